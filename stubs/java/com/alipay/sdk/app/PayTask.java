/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served here. No payment
 * can be made through this build: payV2 always answers resultStatus "4000" (payment failed) and
 * nothing is ever paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String PAY_FAILED = "4000";

    public PayTask(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is required");
        }
    }

    /**
     * @param orderInfo   the signed order string from the app's server
     * @param showLoading whether the real SDK would show its loading screen
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PAY_FAILED);
        result.put("result", "");
        result.put("memo", orderInfo == null || orderInfo.isEmpty()
                ? "no order" : "Alipay is not available in this build; nothing was paid");
        return result;
    }
}
