/*
 * Bridges a game plugin to the ad SDK's AdManager for banner, interstitial, rewarded and native
 * ads, and also forwards a few static SDK calls for event logging, group id, device id and
 * attribution data. One shared instance holds a single AdManager, the last non-null Activity given
 * to any call, and one game-supplied listener per ad kind. init must run first, because every
 * instance delegate goes through the AdManager it creates; before that, those delegates throw on
 * the null manager, which all of them except hideBanner catch and print. Ad events from the SDK
 * pass through internal forwarder listeners. These hand each event to the game listener or, for
 * banner, interstitial and reward ads, post it to Unity by method name. Because each guarded
 * delegate catches Throwable, a failure shows only as a printed stack trace and a default return
 * value.
 */
package com.talnenix.adobebridge;

import android.app.Activity;
import android.util.Log;

import com.talnenix.adobebridge.utils.AdobePluginUtils;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.coresdk.core.AdManager;
import com.talnenix.coresdk.listener.InitAdapterListener;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * Adobe calls Talnenix SDK methods
 */
public class AdobeAdManager {
    /**
     * Shared by every log call in the class, including the static talnenixEventLog, so it has to
     * stay static.
     */
    private static String TAG = "AdobeAdManager";
    /**
     * Null until init runs, and only init assigns it. Every instance delegate dereferences it, so
     * calling init again replaces the manager and later calls go to the new one.
     */
    private AdManager mAdManager;
    /**
     * Holds the last non-null Activity passed to any method here. A method given null reuses it,
     * so callers may pass null once an Activity has been supplied; if none ever was, the SDK
     * receives null.
     */
    private Activity mActivity;
    /**
     * The four game listeners are set only by the matching setXListener method and may be null.
     * When one is null, banner, interstitial and reward events are sent to Unity instead, while
     * native events are logged and then dropped.
     */
    private MyAdListener gameBannerAdListener;
    private MyAdListener gameInterstitialAdListener;
    private MyRewardListener gameRewardListener;
    private MyAdListener gameNativeListener;

    // Internal Listeners
    private MyAdListener myBannerAdListener = new MyAdListener() {
        // Each banner event goes either to gameBannerAdListener or, when none is set, to the Unity
        // object "TalneNixAdverManager" as the method "setBannerListener_<event>". Those method
        // names are what the Unity side listens for; renaming one means that event no longer
        // arrives there. The null check runs on every event, so replacing or clearing the game
        // listener takes effect on the next callback without registering again with the SDK.
        @Override
        public void onAdLoaded() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdLoaded start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLoaded", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdLoaded end");
                gameBannerAdListener.onAdLoaded();
            }
        }

        // errMsg is handed to Unity unchanged as the message payload. Events that carry no data
        // send an empty string, so the Unity side must tell events apart by method name, not by
        // payload.
        @Override
        public void onAdFailedToLoad(String errMsg) {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdFailedToLoad start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdFailedToLoad", errMsg);
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdFailedToLoad end");
                gameBannerAdListener.onAdFailedToLoad(errMsg);
            }

        }

        @Override
        public void onAdOpened() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdOpened start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdOpened", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdOpened end");
                gameBannerAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdLeftApplication() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdLeftApplication start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdLeftApplication", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdLeftApplication end");
                gameBannerAdListener.onAdLeftApplication();
            }
        }

        @Override
        public void onAdClosed() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdClosed start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onAdClosed", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onAdClosed end");
                gameBannerAdListener.onAdClosed();
            }
        }

        // The click type string travels as the payload in both routes, so the game listener and
        // Unity see the same value.
        @Override
        public void onClick(String type) {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onClick start:" + type);
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onClick", type);
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onClick end");
                gameBannerAdListener.onClick(type);
            }
        }

        @Override
        public void onRequestAd() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onRequestAd start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onRequestAd", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onRequestAd end");
                gameBannerAdListener.onRequestAd();
            }
        }

        @Override
        public void onReadyAd() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onReadyAd start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onReadyAd", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onReadyAd end");
                gameBannerAdListener.onReadyAd();
            }
        }

        // msg goes through unchanged, as with onAdFailedToLoad. Only the failure events and
        // onClick carry data to Unity in this forwarder.
        @Override
        public void onShowFailed(String msg) {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onShowFailed start:" + msg);
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowFailed", msg);
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onShowFailed end");
                gameBannerAdListener.onShowFailed(msg);
            }
        }

        @Override
        public void onShowSuccess() {
            Log.e(TAG, "AdobeAdManager gameBannerAdListener onShowSuccess start");
            if (gameBannerAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setBannerListener_onShowSuccess", "");
            } else {
                Log.e(TAG, "AdobeAdManager gameBannerAdListener onShowSuccess end");
                gameBannerAdListener.onShowSuccess();
            }
        }
    };
    /**
     * Routes interstitial events exactly as the banner forwarder routes banner events, checking
     * gameInterstitialAdListener on every event. Unity method names here start with
     * "setInterstitialListener_", and onAdLeftApplication is the only event in this block that is
     * not logged.
     */
    private MyAdListener myInterstitialAdListener = new MyAdListener() {
        @Override
        public void onAdLoaded() {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdLoaded start");
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLoaded", "");
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdLoaded end");
                gameInterstitialAdListener.onAdLoaded();
            }
        }

        // The error text is both logged and forwarded unchanged, so an empty or null errMsg
        // reaches Unity as given.
        @Override
        public void onAdFailedToLoad(String errMsg) {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdFailedToLoad start:" + errMsg);
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdFailedToLoad", errMsg);
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdFailedToLoad end");
                gameInterstitialAdListener.onAdFailedToLoad(errMsg);
            }
        }

        @Override
        public void onAdOpened() {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdOpened start");
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdOpened", "");
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdOpened end");
                gameInterstitialAdListener.onAdOpened();
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdLeftApplication", "");
            } else {
                gameInterstitialAdListener.onAdLeftApplication();
            }
        }

        @Override
        public void onAdClosed() {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdClosed start");
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onAdClosed", "");
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onAdClosed end");
                gameInterstitialAdListener.onAdClosed();
            }
        }

        @Override
        public void onClick(String type) {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onClick start:" + type);
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onClick", type);
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onClick end");
                gameInterstitialAdListener.onClick(type);
            }
        }

        @Override
        public void onRequestAd() {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onRequestAd start");
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onRequestAd", "");
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onRequestAd end");
                gameInterstitialAdListener.onRequestAd();
            }
        }

        @Override
        public void onReadyAd() {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onReadyAd start");
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onReadyAd", "");
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onReadyAd end");
                gameInterstitialAdListener.onReadyAd();
            }
        }

        @Override
        public void onShowFailed(String msg) {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onShowFailed start:" + msg);
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowFailed", msg);
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onShowFailed end");
                gameInterstitialAdListener.onShowFailed(msg);
            }
        }

        @Override
        public void onShowSuccess() {
            Log.e(TAG, "AdobeAdManager myInterstitialAdListener onShowSuccess start");
            if (gameInterstitialAdListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setInterstitialListener_onShowSuccess", "");
            } else {
                Log.e(TAG, "AdobeAdManager myInterstitialAdListener onShowSuccess end");
                gameInterstitialAdListener.onShowSuccess();
            }
        }
    };
    /**
     * Forwards rewarded-video events to gameRewardListener or to Unity under "setRewardListener_"
     * names. The payload depends on the event: some send nothing, some pass their argument
     * straight through, and onRewarded packs its two values into JSON.
     */
    private MyRewardListener myRewardListener = new MyRewardListener() {
        // Unity receives an empty string here rather than talnenixShowAdReason. Only a game
        // listener gets the reason for the failed open.
        @Override
        public void onRewardedVideoAdOpenFailed(String talnenixShowAdReason) {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdOpenFailed start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpenFailed", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdOpenFailed end");
                gameRewardListener.onRewardedVideoAdOpenFailed(talnenixShowAdReason);
            }
        }

        // A Unity message carries one string, so type and amount are packed into a JSON object.
        // For example, type "coin" and amount "10" send {"type":"coin","amount":"10"}.
        // JSONObject.put drops a key whose value is null, so the Unity side must cope with a
        // missing field.
        @Override
        public void onRewarded(String type, String amount) {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewarded start type:" + type + "  amount:" + amount);
            if (gameRewardListener == null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("amount", amount);
                } catch (JSONException e) {
                    // The message is still sent after a failed put, carrying only the keys added
                    // before the failure.
                    e.printStackTrace();
                }
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewarded", jsonObject.toString());
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewarded end");
                gameRewardListener.onRewarded(type, amount);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdLeftApplication start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLeftApplication", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdLeftApplication end");
                gameRewardListener.onRewardedVideoAdLeftApplication();
            }
        }

        // rewardStatus is passed as the payload unchanged, so Unity and a game listener receive
        // the same status text.
        @Override
        public void onRewardedVideoAdClosed(String rewardStatus) {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdClosed start:" + rewardStatus);
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdClosed", rewardStatus);
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdClosed end");
                gameRewardListener.onRewardedVideoAdClosed(rewardStatus);
            }
        }

        // The string concatenation turns a null errorCode into the text "null" for Unity, whereas
        // a game listener receives the original value, null included.
        @Override
        public void onRewardedVideoAdFailedToLoad(String errorCode) {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdFailedToLoad start:" + errorCode);
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdFailedToLoad", "" + errorCode);
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdFailedToLoad end");
                gameRewardListener.onRewardedVideoAdFailedToLoad(errorCode);
            }
        }

        // The Unity method name for this event is "setRewardListener_onRewardedVideoAdLoaded",
        // which differs from the callback's own name. The Unity side must listen for that name,
        // not one derived from the callback.
        @Override
        public void onRewardedVideoCampaignLoaded() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoCampaignLoaded start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdLoaded", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoCampaignLoaded end");
                gameRewardListener.onRewardedVideoCampaignLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdOpened start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoAdOpened", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoAdOpened end");
                gameRewardListener.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoStarted start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoStarted", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoStarted end");
                gameRewardListener.onRewardedVideoStarted();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoCompleted start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoCompleted", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoCompleted end");
                gameRewardListener.onRewardedVideoCompleted();
            }
        }

        @Override
        public void onRewardedVideoClickAd() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoClickAd start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedVideoClickAd", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedVideoClickAd end");
                gameRewardListener.onRewardedVideoClickAd();
            }
        }

        @Override
        public void onRewardedReadyAd() {
            Log.e(TAG, "AdobeAdManager myRewardListener onRewardedReadyAd start");
            if (gameRewardListener == null) {
                AdobePluginUtils.sendMessageToUnity("TalneNixAdverManager", "setRewardListener_onRewardedReadyAd", "");
            } else {
                Log.e(TAG, "AdobeAdManager myRewardListener onRewardedReadyAd end");
                gameRewardListener.onRewardedReadyAd();
            }
        }
    };
    /**
     * Unlike the other three forwarders, this one has no Unity fallback. With no
     * gameNativeListener set, each native event only writes its start log line and is then
     * discarded.
     */
    private MyAdListener myNativeListener = new MyAdListener() {
        @Override
        public void onAdLoaded() {
            Log.e(TAG, "AdobeAdManager myNativeListener onAdLoaded start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onAdLoaded end");
                gameNativeListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(String errorCode) {
            Log.e(TAG, "AdobeAdManager myNativeListener onAdFailedToLoad start:" + errorCode);
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onAdFailedToLoad end");
                gameNativeListener.onAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onAdOpened() {
            Log.e(TAG, "AdobeAdManager myNativeListener onAdOpened start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onAdOpened end");
                gameNativeListener.onAdOpened();
            }
        }

        @Override
        public void onAdLeftApplication() {
            Log.e(TAG, "AdobeAdManager myNativeListener onAdLeftApplication start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onAdLeftApplication end");
                gameNativeListener.onAdLeftApplication();
            }
        }

        @Override
        public void onAdClosed() {
            Log.e(TAG, "AdobeAdManager myNativeListener onAdClosed start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onAdClosed end");
                gameNativeListener.onAdClosed();
            }
        }

        @Override
        public void onClick(String type) {
            Log.e(TAG, "AdobeAdManager myNativeListener onClick start:" + type);
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onClick end");
                gameNativeListener.onClick(type);
            }
        }

        @Override
        public void onRequestAd() {
            Log.e(TAG, "AdobeAdManager myNativeListener onRequestAd start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onRequestAd end");
                gameNativeListener.onRequestAd();
            }
        }

        @Override
        public void onReadyAd() {
            Log.e(TAG, "AdobeAdManager myNativeListener onReadyAd start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onReadyAd end");
                gameNativeListener.onReadyAd();
            }
        }

        @Override
        public void onShowFailed(String msg) {
            Log.e(TAG, "AdobeAdManager myNativeListener onShowFailed start:" + msg);
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onShowFailed end");
                gameNativeListener.onShowFailed(msg);
            }
        }

        @Override
        public void onShowSuccess() {
            Log.e(TAG, "AdobeAdManager myNativeListener onShowSuccess start");
            if (gameNativeListener != null) {
                Log.e(TAG, "AdobeAdManager myNativeListener onShowSuccess end");
                gameNativeListener.onShowSuccess();
            }
        }
    };

    /**
     * Private, so the single instance created in StaticClassHold is the only one.
     */
    private AdobeAdManager() {
    }

    /**
     * The holder class is initialised by the JVM on first access, so the instance is created
     * lazily and exactly once, and class initialisation serialises concurrent first calls.
     */
    public static AdobeAdManager getInstance() {
        return AdobeAdManager.StaticClassHold.instance;
    }

    /**
     * Builds a fresh AdManager on each call and passes it the key, version id, ad config and the
     * caller's init listener. If the constructor throws, the previous manager (or null) remains in
     * place. If AdManager.init throws, the new manager stays assigned even though its init did not
     * finish.
     */
    public void init(Activity activity, String sdkKey, String versionId, String adCfg, InitAdapterListener initAdapterListener) {
        try {
            Log.e(TAG, "===init-----------" + sdkKey);
            mActivity = activity;
            mAdManager = new AdManager();
            mAdManager.init(mActivity, sdkKey, versionId, adCfg, initAdapterListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * position arrives as text and is parsed to an int here; for example, "1" becomes 1. An empty
     * or non-numeric value throws NumberFormatException, which the catch swallows, so the banner
     * stays uninitialised and only a stack trace shows it.
     */
    public void initBanner(Activity activity, String unitid, String position) {
        try {
            Log.e(TAG, "init banner");
            // Each delegate repeats this step: a null Activity keeps the stored one, so the SDK is
            // still called with the last Activity seen.
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===initBanner-----------unitid:" + unitid + "  position:" + position);
            mAdManager.initBanner(mActivity, unitid, Integer.parseInt(position));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initInterstitial(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===initInterstitial-----------");
            mAdManager.initInterstitial(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initReward(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===initReward-----------");
            mAdManager.initReward(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initNaitve(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===initNaitve-----------");
            /**初始化*/
            mAdManager.initNative(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Load results come back through myNativeListener, which passes them on only when a game
     * native listener has been set.
     */
    public void loadNative(Activity activity, String unitid) {
        try {
            Log.e(TAG, "AdobeAdManager loadNative");
            if (activity != null) {
                mActivity = activity;
            }
            /**加载*/
            mAdManager.loadNative(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void setBannerAlign(Activity activity, int align) {
        try {
            Log.e(TAG, "AdobeAdManager setBannerAlign :" + align);
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.setBannerAlign(mActivity, align);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike initBanner, this method passes position on as a string without parsing it, and
     * direction goes through unchanged. Load outcomes come back through myBannerAdListener.
     */
    public void loadBanner(Activity activity, int direction, String unitid, String position) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===loadBanner-----------");
            mAdManager.loadBanner(mActivity, direction, unitid, position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitial(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===loadInterstitial-----------");
            mAdManager.loadInterstitial(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadReward(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===loadReward-----------");
            mAdManager.loadReward(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no unit id; the SDK call receives only the Activity.
     */
    public void closeInterstitial(Activity activity) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.closeInterstitial(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * As with closeInterstitial, only the Activity is passed on, so there is no way here to target
     * a single unit id.
     */
    public void destroyInterstitial(Activity activity) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.destroyInterstitial(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showInterstitial(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===showInterstitial-----------");
            mAdManager.showInterstitial(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showBanner(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.showBanner(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The four floats reach the SDK exactly as given, with no range checks at this layer.
     */
    public void showNative(Activity activity, String unitid, float x, float y, float width, float height) {
        try {
            Log.e(TAG, "===AdobeAdManager showNative-----------");
            if (activity != null) {
                mActivity = activity;
            }
            /**显示，位置和宽高均为屏幕的比例*/
            mAdManager.showNative(mActivity, unitid, x, y, width, height);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * unitid is accepted but not forwarded; the SDK call gets only the Activity.
     */
    public void hideNative(Activity activity, String unitid) {
        try {
            Log.e(TAG, "===AdobeAdManager hideNative-----------");
            if (activity != null) {
                mActivity = activity;
            }
            /** 隐藏*/
            mAdManager.hideNative(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false whenever the SDK call throws, including before init, so a false here does not
     * distinguish "not loaded" from "not initialised".
     */
    public boolean isReadyNative(Activity activity, String unitid) {
        boolean ready = false;
        try {
            Log.e(TAG, "===AdobeAdManager isReadyNative-----------");
            if (activity != null) {
                mActivity = activity;
            }
            ready = mAdManager.isReadyNative(mActivity, unitid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ready;
    }

    /**
     * Unlike the other delegates, this method has no try block, so any exception from the SDK
     * call, or from the null manager before init, propagates to the caller. unitid is not
     * forwarded.
     */
    public void hideBanner(Activity activity, String unitid) {
        if (activity != null) {
            mActivity = activity;
        }
        Log.e(TAG, "===hideBanner-----------");
        mAdManager.hideBanner(mActivity);
    }

    /**
     * Only the Activity reaches the SDK; unitid is not used.
     */
    public void destroyNative(Activity activity, String unitid) {
        try {
            Log.e(TAG, "===AdobeAdManager destroyNative-----------");
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.destroyNative(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * As with destroyNative, unitid is accepted but only the Activity is passed on.
     */
    public void destroyBanner(Activity activity, String unitid) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.destroyBanner(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * type is handed to the SDK unchanged. The reward itself arrives later through
     * myRewardListener.onRewarded, as a type and amount pair.
     */
    public void showReward(Activity activity, String unitid, String type) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            Log.e(TAG, "===showReward-----------");
            mAdManager.showReward(mActivity, unitid, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the SDK by unit id alone, with no ad kind named. The result is false if the call
     * throws, and it is logged only when the call returns normally.
     */
    public boolean isReady(Activity activity, String unitid) {
        boolean isReady = false;
        try {
            if (activity != null) {
                mActivity = activity;
            }
            isReady = mAdManager.isReady(mActivity, unitid);
            Log.e(TAG, "===isready-----------" + isReady);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isReady;
    }

    /**
     * Follows the same false-on-throw rule as isReady, so callers should read false as "do not
     * show now" rather than as a definite load state.
     */
    public boolean isReadyInterstitial(Activity activity, String unitid) {
        boolean isReady = false;
        try {
            if (activity != null) {
                mActivity = activity;
            }
            isReady = mAdManager.isReadyInterstitial(mActivity, unitid);
            Log.e(TAG, "===isReadyInterstitial-----------" + isReady);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isReady;
    }


    /**
     * Same pattern as isReadyInterstitial, but checks the banner unit instead.
     */
    public boolean isReadyBanner(Activity activity, String unitid) {
        boolean isReady = false;
        try {
            if (activity != null) {
                mActivity = activity;
            }
            isReady = mAdManager.isReadyBanner(mActivity,unitid);
            Log.e(TAG, "===isReadyBanner-----------" + isReady);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isReady;
    }


    /**
     * Takes no unit id; the SDK receives only the Activity.
     */
    public void destroyReward(Activity activity) {
        try {
            if (activity != null) {
                mActivity = activity;
            }
            mAdManager.destroyReward(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The game listener is stored before registration, and the SDK is always given the internal
     * myBannerAdListener, never the game's object. Passing null therefore keeps the SDK
     * registration while sending events to Unity. Because the field is set first, it stays set
     * even if registration throws, for example before init. The parameters shadow the fields,
     * which is why this. is needed.
     */
    public void setBannerListener(Activity mActivity, String adType, MyAdListener gameBannerAdListener) {
        try {
            this.gameBannerAdListener = gameBannerAdListener;
            if (mActivity != null) {
                this.mActivity = mActivity;
            }
            // this.mActivity already holds either the new Activity or the kept one, so
            // registration never sees a null that overwrote a stored value.
            mAdManager.setBannerListener(this.mActivity, adType, myBannerAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as setBannerListener. The SDK always gets myInterstitialAdListener, and a
     * null game listener routes interstitial events to Unity.
     */
    public void setInterstitialListener(Activity mActivity, String adType, MyAdListener gameInterstitialAdListener) {
        try {
            this.gameInterstitialAdListener = gameInterstitialAdListener;
            if (mActivity != null) {
                this.mActivity = mActivity;
            }
            Log.e(TAG, "AdobeAdManager setInterstitialListener");
            mAdManager.setInterstitialListener(this.mActivity, adType, myInterstitialAdListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for rewarded video. With a null game listener, Unity receives the reward as the
     * JSON payload built in onRewarded.
     */
    public void setRewardListener(Activity mActivity, String adType, MyRewardListener gameRewardListener) {
        try {
            this.gameRewardListener = gameRewardListener;
            if (mActivity != null) {
                this.mActivity = mActivity;
            }
            mAdManager.setRewardListener(this.mActivity, adType, myRewardListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, except that a null game listener makes native events disappear, because
     * myNativeListener has no Unity fallback.
     */
    public void setNativeListener(Activity mActivity, String adType, MyAdListener gameNativeListener) {
        try {
            Log.e(TAG, "AdobeAdManager setNativeListener");
            this.gameNativeListener = gameNativeListener;
            if (mActivity != null) {
                this.mActivity = mActivity;
            }
            /**设置回调*/
            mAdManager.setNativeListener(this.mActivity, adType, myNativeListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and backed by AdManager's static method, so it needs neither getInstance nor init.
     * The four strings are passed through unchanged, and logging goes through LogUtils rather than
     * Log.
     */
    public static void talnenixEventLog(Activity mContext, String eventSort, String eventType, String eventPosition, String eventExtra) {
        try {
            LogUtils.e(TAG, "===AdobeAdManager talnenixEventLog-----------eventSort:" + eventSort + " eventType:" +
                    eventType + "  eventPosition:" + eventPosition + "  eventExtra:" + eventExtra);
            AdManager.talnenixEventLog(mContext, eventSort, eventType, eventPosition, eventExtra);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a static AdManager method, so it does not depend on mAdManager or init. The end log
     * line appears only when the SDK call returns normally.
     */
    public void ReceiveGameGroupId(Activity context, String groupId) {
        try {
            Log.e(TAG, "AdobeAdManager ReceiveGameGroupId start:" + groupId);
            AdManager.ReceiveGameGroupId(context, groupId);
            Log.e(TAG, "AdobeAdManager ReceiveGameGroupId end:" + groupId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //Get jpid
    public String GetDeviceID(Activity context) {
        // devids starts as an empty string, so a throwing SDK call yields "" instead of an
        // exception. Otherwise the SDK's value is returned as is.
        Log.e(TAG, "AdobeAdManager getJPID start");
        String devids = "";
        try {
            devids = AdManager.getJPID(context);
            Log.e(TAG, "getJPID :" + devids);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return devids;
    }


    /**
     * Passes the data string to a static SDK method unchanged. Like ReceiveGameGroupId, it does
     * not use mAdManager, and the end log line shows only on normal return.
     */
    public void ReceiveAdJustData(Activity context, String adJustData) {
        try {
            Log.e(TAG, "AdobeAdManager ReceiveAdJustData start:" + adJustData);
            AdManager.ReceiveAdJustData(context, adJustData);
            Log.e(TAG, "AdobeAdManager ReceiveAdJustData end:" + adJustData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This holder is loaded on the first getInstance call, which gives lazy, once-only creation
     * without explicit locking.
     */
    private static class StaticClassHold {
        public static AdobeAdManager instance = new AdobeAdManager();
    }

}
