/*
 * Stand-in for the QQ SDK's Tencent (com.tencent.tauth), which is not served here. The QQ client
 * cannot be reached from this build, so isQQInstalled answers false, and login and share answer
 * onError on the main thread. The token setters and logout keep the openid / access token as the
 * real class does.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private static final int QQ_NOT_INSTALLED = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** @param authorities the app's FileProvider authority, used by shares of local files */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        reportNoQQ(listener, "login (" + scope + ")");
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNoQQ(listener, "share");
    }

    /**
     * Routes an activity result to the listener. No QQ screen is ever started here, so a result
     * can only be a cancellation or one without QQ's answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(QQ_NOT_INSTALLED, "no answer from QQ", "request " + requestCode));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    private static void reportNoQQ(final IUiListener listener, final String request) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(QQ_NOT_INSTALLED, "QQ is not installed", request));
            }
        });
    }
}
