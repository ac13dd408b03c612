package com.fennomex.app.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fennomex.app.base.AppApplication;

/**
 * Starts the ad SDK once (init) and hands out its manager (get). get works before init too; ad
 * loads then answer the SDK's not-initialised error.
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        Context app = context.getApplicationContext();
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId("YOUR_TT_AD_APP_ID")
                .appName(String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager())))
                .debug(AppApplication.isLog)
                .build());
        sInit = true;
    }
}
