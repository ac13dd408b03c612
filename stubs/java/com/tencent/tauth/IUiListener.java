/*
 * Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), which is not served here: the result
 * of a QQ login, share or user-info request.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
