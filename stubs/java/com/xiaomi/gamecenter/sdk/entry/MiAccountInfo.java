/*
 * Stand-in for the Xiaomi game SDK's MiAccountInfo (com.xiaomi.gamecenter.sdk.entry), which is not
 * served here: the account a MiCommplatform.miLogin signed in.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {

    private final long uid;
    private final String sessionId;
    private final String nikename;

    public MiAccountInfo(long uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    public long getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNikename() {
        return nikename;
    }
}
