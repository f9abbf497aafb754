/*
 * Tests the singleton that connects the game to the SDK's AdManager. Each ad kind is driven
 * through init, load, show, hide and destroy, and the test checks where the resulting events end
 * up. With a game listener they reach only that listener, recorded here through a dynamic proxy;
 * with null, banner and reward events go to Unity as messages, read back from the log tag Unity.
 * What the SDK itself receives is checked under its AdManager log tag.
 */
package com.talnenix.adobebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jp.drawdefence.cn.mi.UnityPlayerActivity;
import com.talnenix.commonsdk.base.listener.MyAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdobeAdManagerTest {

    private final AdobeAdManager ads = AdobeAdManager.getInstance();
    private Activity activity;

    /** The singleton outlives a test in the sandbox: each test starts as a fresh process would. */
    @Before
    public void freshProcess() throws Exception {
        // Nulling mAdManager by reflection is expected to put the manager back in its before-init
        // state. Each test then also gets a new launcher activity.
        Field adManager = AdobeAdManager.class.getDeclaredField("mAdManager");
        adManager.setAccessible(true);
        adManager.set(ads, null);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private void init() {
        // These values reappear joined in the SDK's init log, as initSetsUpSdk checks. The null is
        // the adapter listener, which no test here uses.
        ads.init(activity, "sdk-key", "1.0", "{}", null);
    }

    /** A game listener of the given kind that records the names of the events it hears. */
    private static <T> T recorder(Class<T> type, List<String> heard) {
        // One handler answers every interface method: it records the method name plus its
        // arguments, as in onShowFailed[i1 is not loaded], and returns null, which suits
        // MyAdListener because all its methods return void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                }));
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> unity() {
        return logged("Unity");
    }

    @Test
    public void callsBeforeInitOnlyPrint() {
        // Before init, setNativeListener is expected to print a NullPointerException to standard
        // error rather than throw. The stream is swapped so the print can be read, and restored in
        // finally so later output still reaches the console.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            ads.setNativeListener(activity, "native", null);
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("NullPointerException"));

        // The other calls made before init are expected to do nothing: no exception, no Unity
        // message, no SDK log, and every readiness check false.
        ads.initReward(activity, "r1");
        ads.loadBanner(activity, 0, "b1", "1");
        ads.showReward(activity, "r1", "coin");

        assertFalse(ads.isReady(activity, "r1"));
        assertFalse(ads.isReadyBanner(activity, "b1"));
        assertFalse(ads.isReadyInterstitial(activity, "i1"));
        assertFalse(ads.isReadyNative(activity, "n1"));
        assertEquals(Collections.emptyList(), unity());
        assertEquals(Collections.emptyList(), logged("AdManager"));
    }

    @Test
    public void initSetsUpSdk() {
        init();
        assertEquals(Collections.singletonList("init sdkKey:sdk-key versionId:1.0 adCfg:{}"), logged("AdManager"));
    }

    @Test
    public void bannerEventsReachUnity() {
        init();
        ads.setBannerListener(activity, "banner", null);
        ads.initBanner(activity, "b1", "1");
        ads.loadBanner(activity, 0, "b1", "1");
        assertTrue(ads.isReadyBanner(activity, "b1"));
        ads.setBannerAlign(activity, 2);
        ads.showBanner(activity, "b1");
        ads.hideBanner(activity, "b1");
        ads.destroyBanner(activity, "b1");

        assertFalse(ads.isReadyBanner(activity, "b1"));
        // Load gives onRequestAd and onAdLoaded, show gives onAdOpened and onShowSuccess, and hide
        // gives onAdClosed. setBannerAlign and destroy send nothing, and destroy forgets every
        // banner unit, so isReadyBanner is false afterwards.
        assertEquals(Arrays.asList(
                "TalneNixAdverManager.setBannerListener_onRequestAd()",
                "TalneNixAdverManager.setBannerListener_onAdLoaded()",
                "TalneNixAdverManager.setBannerListener_onAdOpened()",
                "TalneNixAdverManager.setBannerListener_onShowSuccess()",
                "TalneNixAdverManager.setBannerListener_onAdClosed()"), unity());
    }

    @Test
    public void bannerPositionThatIsNotDecimalLeavesItUninitialised() {
        init();
        ads.setBannerListener(activity, "banner", null);
        // The position "top" is not a decimal number, so the banner is expected never to be
        // initialised, and the load reports the unit as not initialised through Unity.
        ads.initBanner(activity, "b1", "top");
        ads.loadBanner(activity, 0, "b1", "top");

        assertFalse(ads.isReadyBanner(activity, "b1"));
        assertEquals(Collections.singletonList(
                "TalneNixAdverManager.setBannerListener_onAdFailedToLoad(b1 is not initialised)"), unity());
    }

    @Test
    public void interstitialEventsReachOnlyGameListenerAndShowUsesItUp() {
        List<String> heard = new ArrayList<>();
        init();
        // With a game listener, interstitial events go only to it, and none reach Unity.
        ads.setInterstitialListener(activity, "interstitial", recorder(MyAdListener.class, heard));
        ads.initInterstitial(activity, "i1");
        ads.loadInterstitial(activity, "i1");
        assertTrue(ads.isReadyInterstitial(activity, "i1"));
        // Traced: the first show removes i1 from the loaded units, so it is no longer ready, and
        // the second show reports onShowFailed. closeInterstitial gives onAdClosed.
        // destroyInterstitial forgets all interstitial units, so the last load fails as not
        // initialised.
        ads.showInterstitial(activity, "i1");
        assertFalse(ads.isReadyInterstitial(activity, "i1"));
        ads.showInterstitial(activity, "i1");
        ads.closeInterstitial(activity);
        ads.destroyInterstitial(activity);
        ads.loadInterstitial(activity, "i1");

        assertEquals(Arrays.asList("onRequestAd", "onAdLoaded", "onAdOpened", "onShowSuccess",
                "onShowFailed[i1 is not loaded]", "onAdClosed", "onAdFailedToLoad[i1 is not initialised]"), heard);
        assertEquals(Collections.emptyList(), unity());
    }

    @Test
    public void rewardReachesUnityAsJsonAndShowUsesItUp() {
        init();
        ads.setRewardListener(activity, "reward", null);
        ads.initReward(activity, "r1");
        ads.loadReward(activity, "r1");
        assertTrue(ads.isReady(activity, "r1"));
        // Showing a reward uses it up: the first show gives opened, rewarded and closed, and the
        // second gives an open failure. A fresh load makes the unit ready again until
        // destroyReward forgets it.
        ads.showReward(activity, "r1", "coin");
        assertFalse(ads.isReady(activity, "r1"));
        ads.showReward(activity, "r1", "coin");
        ads.loadReward(activity, "r1");
        ads.destroyReward(activity);
        ads.loadReward(activity, "r1");

        // The reward type and amount reach Unity as one JSON object of strings, with amount "1"
        // for each finished video. The open failure arrives with empty parentheses, while the load
        // failure keeps its reason.
        assertEquals(Arrays.asList(
                "TalneNixAdverManager.setRewardListener_onRewardedVideoAdLoaded()",
                "TalneNixAdverManager.setRewardListener_onRewardedVideoAdOpened()",
                "TalneNixAdverManager.setRewardListener_onRewarded({\"type\":\"coin\",\"amount\":\"1\"})",
                "TalneNixAdverManager.setRewardListener_onRewardedVideoAdClosed(rewarded)",
                "TalneNixAdverManager.setRewardListener_onRewardedVideoAdOpenFailed()",
                "TalneNixAdverManager.setRewardListener_onRewardedVideoAdLoaded()",
                "TalneNixAdverManager.setRewardListener_onRewardedVideoAdFailedToLoad(r1 is not initialised)"), unity());
    }

    @Test
    public void nativeEventsReachOnlyGameListener() {
        List<String> heard = new ArrayList<>();
        init();
        // Unlike banner and reward, a null native listener sends nothing anywhere, not even to
        // Unity.
        ads.setNativeListener(activity, "native", null);
        ads.initNaitve(activity, "n1");
        ads.loadNative(activity, "n1");
        assertTrue(ads.isReadyNative(activity, "n1"));
        ads.showNative(activity, "n1", 0f, 0.5f, 1f, 0.5f);
        assertEquals(Collections.emptyList(), unity());

        // Setting the listener again replaces the earlier one, so from here on events go to the
        // recorder.
        ads.setNativeListener(activity, "native", recorder(MyAdListener.class, heard));
        ads.showNative(activity, "n1", 0f, 0.5f, 1f, 0.5f);
        ads.hideNative(activity, "n1");
        // showNative does not use the unit up, but destroyNative forgets it, so isReadyNative is
        // false at the end.
        ads.destroyNative(activity, "n1");

        assertFalse(ads.isReadyNative(activity, "n1"));
        assertEquals(Arrays.asList("onAdOpened", "onShowSuccess", "onAdClosed"), heard);
        assertEquals(Collections.emptyList(), unity());
    }

    @Test
    public void eventLogAndGameDataReachSdk() {
        // These three are called without init, so they are expected to reach the SDK's log whether
        // or not it has been set up.
        AdobeAdManager.talnenixEventLog(activity, "level", "start", "menu", "extra");
        ads.ReceiveGameGroupId(activity, "group-7");
        ads.ReceiveAdJustData(activity, "adjust-data");

        assertEquals(Arrays.asList("event sort:level type:start position:menu extra:extra",
                "game group id:group-7", "adjust data:adjust-data"), logged("AdManager"));
    }

    @Test
    public void deviceIdIsKeptForThisInstall() {
        // Expected to give an id, and the same id again on a second call within one install.
        String id = ads.GetDeviceID(activity);
        assertNotEquals("", id);
        assertEquals(id, ads.GetDeviceID(activity));
    }
}
