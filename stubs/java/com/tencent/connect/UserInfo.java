/*
 * Stand-in for the QQ SDK's UserInfo (com.tencent.connect), which is not served here. The real
 * class asks QQ's servers for the signed-in user's profile; this build has no QQ, so the request
 * answers onError on the main thread (saying whether a valid session was there at all).
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final UiError error = token == null || !token.isSessionValid()
                ? new UiError(-1, "not signed in to QQ", null)
                : new UiError(-2, "QQ is not available in this build", "user info request for " + token.getOpenId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
