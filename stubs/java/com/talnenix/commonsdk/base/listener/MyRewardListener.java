/*
 * Stand-in for the ad SDK's listener of rewarded video ads: the events that AdobeAdManager handles.
 */
package com.talnenix.commonsdk.base.listener;

public interface MyRewardListener {
    void onRewardedVideoAdOpenFailed(String reason);

    void onRewarded(String type, String amount);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdClosed(String rewardStatus);

    void onRewardedVideoAdFailedToLoad(String errorCode);

    void onRewardedVideoCampaignLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewardedVideoClickAd();

    void onRewardedReadyAd();
}
