/*
 * Stand-in for the Xiaomi game SDK's OnLoginProcessListener (com.xiaomi.gamecenter.sdk), which is
 * not served here: the result of MiCommplatform.miLogin, delivered on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    /** @param account the signed-in account, or null when code is not a success */
    void finishLoginProcess(int code, MiAccountInfo account);
}
