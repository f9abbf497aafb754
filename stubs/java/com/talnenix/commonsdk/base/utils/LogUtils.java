/*
 * Stand-in for the ad SDK's log helper: writes to android.util.Log.
 */
package com.talnenix.commonsdk.base.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
