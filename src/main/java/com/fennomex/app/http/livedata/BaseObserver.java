/*
 * LiveData observer that sorts a server answer into the callback's onSuccess or onFail. An
 * ApiResponse succeeds when its code is 200; any other code, and a missing answer, goes to onFail
 * with the server's (or the network error's) message, so a screen waiting on the answer always
 * hears back.
 */
package com.fennomex.app.http.livedata;

import androidx.lifecycle.Observer;

public class BaseObserver<T> implements Observer<T> {

    private final BaseObserverCallBack<T> callBack;

    public BaseObserver(BaseObserverCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onChanged(T t) {
        if (t == null) {
            callBack.onFail("no response");
            return;
        }
        if (t instanceof ApiResponse) {
            ApiResponse<?> response = (ApiResponse<?>) t;
            if (!response.isSuccess()) {
                String msg = response.getMsg();
                callBack.onFail(msg != null ? msg : "error " + response.getCode());
                return;
            }
        }
        callBack.onSuccess(t);
    }
}
