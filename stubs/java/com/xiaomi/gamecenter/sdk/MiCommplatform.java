/*
 * Stand-in for the Xiaomi game SDK's MiCommplatform (com.xiaomi.gamecenter.sdk), which is not
 * served here. Sign-in: miLogin signs in a local account kept on this device (a uid made once from
 * a random UUID and stored in SharedPreferences, and a fresh session id per sign-in); it fails
 * until onUserAgreed has recorded the user's consent, as the real SDK does. Billing: no payment
 * can be made through this build, so miUniPay and miSubscribe always answer a payment failure and
 * nothing is ever paid. Results arrive on the main thread.
 * Only tests set payResult (from src/test, never from src/ or stubs/), to check how the app takes
 * a paid answer.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {

    /** The code the app's login callback takes as "signed in". */
    private static final int LOGIN_SUCCESS = -3007;
    private static final int LOGIN_FAILURE = -102;
    private static final int PAY_FAILURE = -18003;

    /** The code miUniPay / miSubscribe answer; only tests change it. */
    static int payResult = PAY_FAILURE;

    private static final String PREFS = "mi_gamecenter_standin";
    private static final String KEY_AGREED = "user_agreed";
    private static final String KEY_UID = "uid";

    private static volatile MiCommplatform instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MiAppInfo appInfo;
    private MiAccountInfo account;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            synchronized (MiCommplatform.class) {
                if (instance == null) {
                    instance = new MiCommplatform();
                }
            }
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        if (context == null || appInfo == null) {
            throw new IllegalArgumentException("context and app info are required");
        }
        getInstance().appInfo = appInfo;
    }

    /** Records that the user accepted the privacy policy; sign-in fails until then. */
    public void onUserAgreed(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, true).apply();
    }

    /** The account signed in during this run, or null. */
    public MiAccountInfo getLoginInfo() {
        return account;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener, int loginType,
                        String scene, String extra) {
        SharedPreferences prefs = prefs(activity);
        final int code;
        if (appInfo == null || !prefs.getBoolean(KEY_AGREED, false)) {
            code = LOGIN_FAILURE;
        } else {
            long uid = prefs.getLong(KEY_UID, 0);
            if (uid == 0) {
                uid = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
                prefs.edit().putLong(KEY_UID, uid).apply();
            }
            String uidText = String.valueOf(uid);
            account = new MiAccountInfo(uid, UUID.randomUUID().toString(),
                    "mi_" + uidText.substring(Math.max(0, uidText.length() - 6)));
            code = LOGIN_SUCCESS;
        }
        final MiAccountInfo result = code == LOGIN_SUCCESS ? account : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, result);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        answerPay(buyInfo, listener);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener,
                         String payType, String extra) {
        answerPay(buyInfo, listener);
    }

    public void miSubscribe(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        answerPay(buyInfo, listener);
    }

    private void answerPay(MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final String orderId = buyInfo != null ? buyInfo.getCpOrderId() : null;
        final int code = payResult;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code, orderId);
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
