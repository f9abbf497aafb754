/*
 * Plain stand-in for the OAID SDK's native loader: nothing is loaded here, the call is only logged.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("JLibrary", "InitEntry: " + context.getPackageName());
    }
}
