/*
 * Stand-in for the Xiaomi game SDK's OnPayProcessListener (com.xiaomi.gamecenter.sdk), which is
 * not served here: the result of MiCommplatform.miUniPay / miSubscribe, delivered on the main
 * thread with the caller's order id.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code, String orderId);
}
