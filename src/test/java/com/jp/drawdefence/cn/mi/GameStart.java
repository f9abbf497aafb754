/*
 * Runs the whole app under Robolectric as a printed smoke run with no assertions. It seeds a
 * random device id, launches whatever activity the manifest marks as launcher, drives the
 * rewarded-video and OAID calls in the order the game uses, and ends with back. The log goes to
 * standard output so that the printed sequence can be read by eye.
 */
package com.jp.drawdefence.cn.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.talnenix.adobebridge.AdobeAdManager;
import com.talnenix.oaidplugin.MiitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.SecureRandom;

/**
 * Starts the app as its hosts would: Android launches the launcher activity, then the game's
 * Unity scripts show a rewarded video and ask for the OAID, and the player presses back.
 * What the stand-ins log, the messages Unity receives among it, is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Routing the log to standard output first means the launch's own lines are printed too.
        // The random 16-hex-digit id below matters: the OAID lookup reads this setting, and
        // MiitHelperTest shows that without one its listener is never called.
        ShadowLog.stream = System.out;
        // The device: every device carries an ANDROID_ID of its own.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, String.format("%016x", new SecureRandom().nextLong()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is looked up from the manifest rather than named, so the run follows
        // whatever activity the app really starts with.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        AdobeAdManager ads = AdobeAdManager.getInstance();
        // init must come first: AdobeAdManagerTest shows that calls made before it only print an
        // error or do nothing.
        ads.init(activity, "sdk-key", "1.0", "{}", null);
        // No game listener is passed, so the reward events are expected to go to Unity as
        // messages, and those messages are what the log shows.
        ads.setRewardListener(activity, "reward", null);
        // The order matters: the unit must be initialised before it is loaded and loaded before it
        // is shown, or the show reports an open failure instead of a reward.
        ads.initReward(activity, "reward-unit");
        ads.loadReward(activity, "reward-unit");
        ads.showReward(activity, "reward-unit", "coin");

        MiitHelper miit = new MiitHelper();
        miit.initSDK(activity);
        miit.getOAID(activity, oaid -> System.out.println("OAID: " + oaid));
        // The id supplier reaches the helper through a post to the main looper, so the looper must
        // be drained or the OAID line never prints.
        shadowOf(Looper.getMainLooper()).idle();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Expected to print true, because back is handled by the lifecycle manager's onExit, which
        // finishes the activity.
        System.out.println("finishing after back: " + activity.isFinishing());
    }
}
