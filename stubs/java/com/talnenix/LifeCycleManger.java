/*
 * Plain stand-in for the ad SDK's lifecycle manager, which the activity looks up by reflection.
 * It reports each step through android.util.Log under the tag "LifeCycleManger"; onExit finishes
 * the activity.
 */
package com.talnenix;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class LifeCycleManger {

    private static final String TAG = "LifeCycleManger";
    private static final LifeCycleManger INSTANCE = new LifeCycleManger();

    public static LifeCycleManger getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent: " + intent);
    }

    public void onExit(Activity activity) {
        Log.i(TAG, "onExit");
        activity.finish();
    }
}
