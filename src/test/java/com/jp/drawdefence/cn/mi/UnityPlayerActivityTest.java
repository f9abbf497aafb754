/*
 * Checks, through Robolectric, how the launcher activity hosts Unity's player. The tests cover the
 * command line handed to the player, the window and view set up around it, and the order in which
 * lifecycle steps, input and system events reach the player and the lifecycle manager. Both are
 * observed only through what they log: calls() gathers those lines from ShadowLog under their two
 * tags, and each test asserts on that ordered text. A subclass exercises the command-line hook,
 * and a last test reads a permission from the manifest.
 */
package com.jp.drawdefence.cn.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Overrides the activity's command-line hook so a test can see that the hook's return value,
     * not the raw intent value, is what the player gets and what is written back to the intent.
     */
    public static class AdjustedActivity extends UnityPlayerActivity {
        @Override
        protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine + " -adjusted";
        }
    }

    /**
     * The intent the package manager would use to start the app, so every test launches the
     * activity the manifest marks as launcher.
     */
    private static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** What the player and the lifecycle manager logged, in order, as "tag: message". */
    private static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only these two tags are kept, because logs from other components would break the
            // exact-order comparison in lifecycleReachesPlayerThenManager.
            if (item.tag.equals("UnityPlayer") || item.tag.equals("LifeCycleManger")) {
                calls.add(item.tag + ": " + item.msg);
            }
        }
        return calls;
    }

    /**
     * Counts logged calls that start with prefix; for example, count("UnityPlayer: injectEvent")
     * is 5 after the five inputs in inputEventsReachPlayer.
     */
    private static long count(String prefix) {
        return calls().stream().filter(call -> call.startsWith(prefix)).count();
    }

    @Test
    public void launchWritesBackCommandLineAndShowsFocusedPlayer() {
        Intent launch = launcherIntent();
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        // The extra named unity carries the command line. Without it the player is expected to log
        // "command line: null", as the lifecycle test's first line shows.
        launch.putExtra("unity", "-batch");

        // Robolectric creates the class passed here, so the override applies even though the
        // launcher intent names UnityPlayerActivity.
        UnityPlayerActivity activity = Robolectric.buildActivity(AdjustedActivity.class, launch).setup().get();

        // Traced: "-batch" goes through the override, becomes "-batch -adjusted", and is stored
        // back in the same intent extra, which is also what the player logs.
        assertEquals("-batch -adjusted", activity.getIntent().getStringExtra("unity"));
        assertTrue(calls().contains("UnityPlayer: command line: -batch -adjusted"));
        // The activity is expected to drop the title bar, make the player the first child of the
        // content view and give it focus.
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertTrue(calls().contains("LifeCycleManger: onCreate"));
    }

    @Test
    public void lifecycleReachesPlayerThenManager() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, launcherIntent()).setup();
        // newIntent is expected to replace the activity's intent, so getIntent afterwards returns
        // this very object.
        Intent next = new Intent(launcherIntent()).putExtra("unity", "next");
        controller.newIntent(next);
        assertSame(next, controller.get().getIntent());
        controller.pause().stop().destroy();

        // The exact expected order: each lifecycle step reaches the player first and the manager
        // second. A new intent reaches only the manager. The first line shows null because no
        // unity extra was set.
        assertEquals(Arrays.asList(
                "UnityPlayer: command line: null", "LifeCycleManger: onCreate",
                "UnityPlayer: start", "LifeCycleManger: onStart",
                "UnityPlayer: resume", "LifeCycleManger: onResume",
                "LifeCycleManger: onNewIntent: " + next,
                "UnityPlayer: pause", "LifeCycleManger: onPause",
                "UnityPlayer: stop", "LifeCycleManger: onStop",
                "UnityPlayer: destroy", "LifeCycleManger: onDestroy"), calls());
    }

    @Test
    public void backExitsThroughManagerWithoutReachingPlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launcherIntent()).setup().get();

        // Back returns true, meaning it was handled. Finishing is left to the manager's onExit,
        // and the player gets no injected event for it.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        assertTrue(activity.isFinishing());
        assertTrue(calls().contains("LifeCycleManger: onExit"));
        assertEquals(0, count("UnityPlayer: injectEvent"));
    }

    @Test
    public void inputEventsReachPlayer() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launcherIntent()).setup().get();
        // Five inputs, each expected to give exactly one injectEvent: key down, key up, a
        // multiple-character key event built from the text "text", a touch, and a mouse scroll
        // sent as a generic motion event.
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        // The scroll is marked as coming from a mouse so that it is a pointer-source generic
        // motion event rather than a touch.
        scroll.setSource(InputDevice.SOURCE_MOUSE);

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "text", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(activity.dispatchGenericMotionEvent(scroll));

        assertEquals(5, count("UnityPlayer: injectEvent"));
        // Ordinary keys, unlike back, must not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void systemEventsReachPlayer() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, launcherIntent()).setup();
        UnityPlayerActivity activity = controller.get();

        // RUNNING_LOW is expected not to count as low memory. Only RUNNING_CRITICAL and
        // onLowMemory each give one lowMemory, so the total is 2.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, count("UnityPlayer: lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(2, count("UnityPlayer: lowMemory"));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity instance must survive the rotation. Robolectric recreates an activity
        // unless its manifest declares the change as handled, so the manifest must list
        // orientation among the changes the activity handles itself.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(1, count("UnityPlayer: configurationChanged"));

        // Losing focus must be passed on together with its value, logged as false.
        controller.windowFocusChanged(false);
        assertTrue(calls().contains("UnityPlayer: windowFocusChanged: false"));
    }

    @Test
    public void appDeclaresBroadcastPermission() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The permission must be defined by the app's own package, not merely requested, so its
        // PermissionInfo names this package.
        PermissionInfo info = context.getPackageManager()
                .getPermissionInfo(com.sollarex.demo.Manifest.permission.KW_SDK_BROADCAST, 0);
        assertNotNull(info);
        assertEquals(context.getPackageName(), info.packageName);
    }
}
