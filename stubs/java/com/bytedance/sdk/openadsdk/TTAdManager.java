/*
 * Stand-in for the Pangle / CSJ ad SDK's TTAdManager (com.bytedance.sdk.openadsdk), which is not
 * served here. The ad loaders it makes never fill an ad: each load answers onError on the main
 * thread, with the SDK's "no ad" code, or with a not-initialised error before TTAdSdk.init.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdManager {

    private static final String TAG = "TTAdSdk";
    /** The SDK's "no ad to return" code. */
    private static final int NO_AD = 20001;
    private static final int NOT_INITIALISED = 4000;

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(errorCode(), errorMessage(adSlot));
                    }
                });
            }

            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(errorCode(), errorMessage(adSlot));
                    }
                });
            }
        };
    }

    private static int errorCode() {
        return TTAdSdk.isInitSuccess() ? NO_AD : NOT_INITIALISED;
    }

    private static String errorMessage(AdSlot adSlot) {
        TTAdConfig config = TTAdSdk.getConfig();
        String message = config == null
                ? "ad sdk not initialised"
                : "no ad for code id " + adSlot.getCodeId() + ": no ad network is reachable from this build";
        if (config != null && config.isDebug()) {
            Log.d(TAG, "request " + adSlot + " for app " + config.getAppId() + " (" + config.getAppName() + "): " + message);
        }
        return message;
    }
}
