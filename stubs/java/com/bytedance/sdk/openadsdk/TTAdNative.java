/*
 * Stand-in for the Pangle / CSJ ad SDK's TTAdNative (com.bytedance.sdk.openadsdk), which is not
 * served here: the ad loader made by TTAdManager.createAdNative, and its load callbacks. In this
 * stand-in no ad is ever filled: every load answers onError on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    /** @param timeout milliseconds the caller is willing to wait for a splash ad */
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
