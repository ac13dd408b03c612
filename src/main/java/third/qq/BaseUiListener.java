/*
 * Adapts QQ SDK share results to a ShareCallBack: completion passes the response's toString to
 * shareSuccess, errors pass the UiError text to Fail, cancel maps to Cancel, and warnings are
 * ignored. A null callback turns every event into a no-op.
 */
package third.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import third.ShareCallBack;

public class BaseUiListener implements IUiListener {

    private final ShareCallBack callBack;

    public BaseUiListener(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onComplete(Object o) {
        if (null != callBack) {
            callBack.shareSuccess(o.toString());
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (null != callBack) {
            callBack.Fail(uiError.toString());
        }
    }

    @Override
    public void onCancel() {
        if (null != callBack) {
            callBack.Cancel();
        }
    }

    @Override
    public void onWarning(int i) {

    }
}
