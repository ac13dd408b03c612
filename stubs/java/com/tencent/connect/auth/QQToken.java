/*
 * Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth), which is not served here: the app
 * id and the openid / access token a QQ login hands back.
 */
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    /** System.currentTimeMillis() at which the access token runs out. */
    private long expireTimeMillis;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** @param expiresIn seconds the token stays valid, as QQ reports it */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty() && openId != null
                && System.currentTimeMillis() < expireTimeMillis;
    }
}
