/*
 * Stand-in for the ad SDK's listener of banner, interstitial and native ads: the events that
 * AdobeAdManager handles.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String errMsg);

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onClick(String type);

    void onRequestAd();

    void onReadyAd();

    void onShowFailed(String msg);

    void onShowSuccess();
}
