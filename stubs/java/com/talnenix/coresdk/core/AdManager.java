/*
 * Plain stand-in for the ad SDK's ad manager: no network, no ad is fetched or drawn. It keeps each
 * ad kind's listener and which unit ids are initialised and loaded, fires the listener's events as
 * a served ad would, and reports what it is given through android.util.Log under the tag
 * "AdManager". The device id is made once per install and kept in the app's SharedPreferences.
 */
package com.talnenix.coresdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.coresdk.listener.InitAdapterListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AdManager {

    private static final String TAG = "AdManager";
    private static final String BANNER = "banner";
    private static final String INTERSTITIAL = "interstitial";
    private static final String REWARD = "reward";
    private static final String NATIVE = "native";
    /** Each rewarded video that is watched to the end gives one of the type asked for. */
    private static final String REWARD_AMOUNT = "1";

    private final Map<String, Set<String>> initialised = new HashMap<>();
    private final Map<String, Set<String>> loaded = new HashMap<>();
    private final Map<String, MyAdListener> adListeners = new HashMap<>();
    private MyRewardListener rewardListener;

    public void init(Activity activity, String sdkKey, String versionId, String adCfg, InitAdapterListener initAdapterListener) {
        Log.i(TAG, "init sdkKey:" + sdkKey + " versionId:" + versionId + " adCfg:" + adCfg);
    }

    public void setBannerListener(Activity activity, String adType, MyAdListener listener) {
        adListeners.put(BANNER, listener);
    }

    public void setInterstitialListener(Activity activity, String adType, MyAdListener listener) {
        adListeners.put(INTERSTITIAL, listener);
    }

    public void setNativeListener(Activity activity, String adType, MyAdListener listener) {
        adListeners.put(NATIVE, listener);
    }

    public void setRewardListener(Activity activity, String adType, MyRewardListener listener) {
        rewardListener = listener;
    }

    public void initBanner(Activity activity, String unitid, int position) {
        Log.i(TAG, "banner position:" + position);
        units(initialised, BANNER).add(unitid);
    }

    public void initInterstitial(Activity activity, String unitid) {
        units(initialised, INTERSTITIAL).add(unitid);
    }

    public void initReward(Activity activity, String unitid) {
        units(initialised, REWARD).add(unitid);
    }

    public void initNative(Activity activity, String unitid) {
        units(initialised, NATIVE).add(unitid);
    }

    public void loadBanner(Activity activity, int direction, String unitid, String position) {
        Log.i(TAG, "banner direction:" + direction + " position:" + position);
        loadAd(BANNER, unitid);
    }

    public void loadInterstitial(Activity activity, String unitid) {
        loadAd(INTERSTITIAL, unitid);
    }

    public void loadNative(Activity activity, String unitid) {
        loadAd(NATIVE, unitid);
    }

    public void loadReward(Activity activity, String unitid) {
        boolean found = load(REWARD, unitid);
        if (rewardListener == null) {
            return;
        }
        if (found) {
            rewardListener.onRewardedVideoCampaignLoaded();
        } else {
            rewardListener.onRewardedVideoAdFailedToLoad(unitid + " is not initialised");
        }
    }

    public boolean isReadyBanner(Activity activity, String unitid) {
        return units(loaded, BANNER).contains(unitid);
    }

    public boolean isReadyInterstitial(Activity activity, String unitid) {
        return units(loaded, INTERSTITIAL).contains(unitid);
    }

    public boolean isReadyNative(Activity activity, String unitid) {
        return units(loaded, NATIVE).contains(unitid);
    }

    public boolean isReady(Activity activity, String unitid) {
        return units(loaded, REWARD).contains(unitid);
    }

    public void showBanner(Activity activity, String unitid) {
        showAd(BANNER, unitid, false);
    }

    public void setBannerAlign(Activity activity, int align) {
        Log.i(TAG, "banner align:" + align);
    }

    public void showInterstitial(Activity activity, String unitid) {
        showAd(INTERSTITIAL, unitid, true);
    }

    public void showNative(Activity activity, String unitid, float x, float y, float width, float height) {
        Log.i(TAG, "native at x:" + x + " y:" + y + " width:" + width + " height:" + height);
        showAd(NATIVE, unitid, false);
    }

    public void showReward(Activity activity, String unitid, String type) {
        boolean found = units(loaded, REWARD).remove(unitid);
        if (rewardListener == null) {
            return;
        }
        if (!found) {
            rewardListener.onRewardedVideoAdOpenFailed(unitid + " is not loaded");
            return;
        }
        rewardListener.onRewardedVideoAdOpened();
        rewardListener.onRewarded(type, REWARD_AMOUNT);
        rewardListener.onRewardedVideoAdClosed("rewarded");
    }

    public void hideBanner(Activity activity) {
        close(BANNER);
    }

    public void closeInterstitial(Activity activity) {
        close(INTERSTITIAL);
    }

    public void hideNative(Activity activity) {
        close(NATIVE);
    }

    public void destroyBanner(Activity activity) {
        forget(BANNER);
    }

    public void destroyInterstitial(Activity activity) {
        forget(INTERSTITIAL);
    }

    public void destroyReward(Activity activity) {
        forget(REWARD);
    }

    public void destroyNative(Activity activity) {
        forget(NATIVE);
    }

    public static void talnenixEventLog(Activity activity, String eventSort, String eventType, String eventPosition, String eventExtra) {
        Log.i(TAG, "event sort:" + eventSort + " type:" + eventType + " position:" + eventPosition + " extra:" + eventExtra);
    }

    public static void ReceiveGameGroupId(Activity activity, String groupId) {
        Log.i(TAG, "game group id:" + groupId);
    }

    public static void ReceiveAdJustData(Activity activity, String adJustData) {
        Log.i(TAG, "adjust data:" + adJustData);
    }

    public static String getJPID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String id = preferences.getString("jpid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("jpid", id).apply();
        }
        return id;
    }

    private Set<String> units(Map<String, Set<String>> states, String kind) {
        return states.computeIfAbsent(kind, k -> new HashSet<>());
    }

    private boolean load(String kind, String unitid) {
        Log.i(TAG, "load " + kind + ":" + unitid);
        boolean found = units(initialised, kind).contains(unitid);
        if (found) {
            units(loaded, kind).add(unitid);
        }
        return found;
    }

    private void loadAd(String kind, String unitid) {
        boolean found = load(kind, unitid);
        MyAdListener listener = adListeners.get(kind);
        if (listener == null) {
            return;
        }
        if (found) {
            listener.onRequestAd();
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(unitid + " is not initialised");
        }
    }

    private void showAd(String kind, String unitid, boolean usedUp) {
        Log.i(TAG, "show " + kind + ":" + unitid);
        Set<String> units = units(loaded, kind);
        boolean found = usedUp ? units.remove(unitid) : units.contains(unitid);
        MyAdListener listener = adListeners.get(kind);
        if (listener == null) {
            return;
        }
        if (found) {
            listener.onAdOpened();
            listener.onShowSuccess();
        } else {
            listener.onShowFailed(unitid + " is not loaded");
        }
    }

    private void close(String kind) {
        Log.i(TAG, "close " + kind);
        MyAdListener listener = adListeners.get(kind);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    private void forget(String kind) {
        Log.i(TAG, "destroy " + kind);
        initialised.remove(kind);
        loaded.remove(kind);
    }
}
