/*
 * Stand-in for the Pangle / CSJ ad SDK's entry point TTAdSdk (com.bytedance.sdk.openadsdk), which
 * is not served here. init records the configuration; getAdManager gives the manager that makes ad
 * loaders. No ad network is reachable from this build, so ads are never filled.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static volatile TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        if (context == null || adConfig == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    static TTAdConfig getConfig() {
        return config;
    }
}
