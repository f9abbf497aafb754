/*
 * Hosts a Unity player as the activity's whole content and forwards lifecycle, memory,
 * configuration, focus and input events to it. Most lifecycle callbacks also look up
 * com.talnenix.LifeCycleManger by reflection, fetch its instance through the static getInstance
 * and invoke a same-named method with this activity. Any failure in that lookup is caught and
 * printed, so the activity keeps running without it. When that lookup succeeds, the back key goes
 * to the class's onExit instead of Unity. mUnityPlayer is created in onCreate, and every later
 * callback dereferences it.
 */
package com.jp.drawdefence.cn.mi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends Activity {

    /**
     * Assigned only in onCreate; every other callback uses it without a null check, so they rely
     * on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Hook for subclasses to rewrite the command line taken from the "unity" intent extra; the
     * default returns it unchanged, including null when the extra is absent.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes both
        // super.onCreate and setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // Writes the possibly rewritten value back into the intent before the UnityPlayer is
        // constructed, so the intent carries the adjusted arguments.
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // 通过反射通知 LifeCycleManger
        try {
            // If the class is not on the classpath, forName throws and the catch below only prints
            // the stack trace; getInstance is static, hence the null receiver on invoke.
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onCreate = clazz.getDeclaredMethod("onCreate", Activity.class);
            onCreate.invoke(obj, this);


        } catch (Throwable t) {
            t.printStackTrace();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see this one rather than the
        // launching intent.
        setIntent(intent);
        // 通过反射通知 LifeCycleManger
        try {
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onNewIntent = clazz.getDeclaredMethod("onNewIntent", Activity.class, Intent.class);
            onNewIntent.invoke(obj, this, intent);


        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The player is torn down before super.onDestroy, and the reflective notification runs
        // last, after the platform teardown.
        mUnityPlayer.destroy();
        super.onDestroy();
        // 通过反射通知 LifeCycleManger
        try {
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onDestroy = clazz.getDeclaredMethod("onDestroy", Activity.class);
            onDestroy.invoke(obj, this);

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Here the platform callback runs first and the player is paused after it, the reverse of
        // the onDestroy order.
        super.onPause();
        mUnityPlayer.pause();
        // 通过反射通知 LifeCycleManger
        try {
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onPause = clazz.getDeclaredMethod("onPause", Activity.class);
            onPause.invoke(obj, this);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();

        // 通过反射通知 LifeCycleManger
        try {
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onResume = clazz.getDeclaredMethod("onResume", Activity.class);
            onResume.invoke(obj, this);

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();

        // 通过反射通知 LifeCycleManger
        try {
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onStart = clazz.getDeclaredMethod("onStart", Activity.class);
            onStart.invoke(obj, this);

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();

        // 通过反射通知 LifeCycleManger
        try {
            Class clazz = Class.forName("com.talnenix.LifeCycleManger");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object obj = getInstance.invoke(null);

            Method onStop = clazz.getDeclaredMethod("onStop", Activity.class);
            onStop.invoke(obj, this);

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running-level trim is forwarded, as a low-memory signal; other levels
        // reach only the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // A back key press is handed to onExit and consumed by returning true; only if the
            // reflective call throws does it fall through to normal handling. The matching key-up
            // is not intercepted here.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                Class clazz = Class.forName("com.talnenix.LifeCycleManger");
                Method getInstance = clazz.getDeclaredMethod("getInstance");
                Object obj = getInstance.invoke(null);

                Method onExit = clazz.getDeclaredMethod("onExit", Activity.class);
                onExit.invoke(obj, this);
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // ACTION_MULTIPLE events go straight to Unity; other keys take the superclass path, which
        // dispatches to onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Unity's return value decides whether the key counts as handled, so keys Unity ignores
        // can still reach default activity handling.
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
