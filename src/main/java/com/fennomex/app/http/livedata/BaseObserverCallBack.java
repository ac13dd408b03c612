/*
 * What a screen does with one server answer: onSuccess gets the whole answer when it succeeded,
 * onFail gets a message for a server error code or a network failure. The default onFail only
 * logs, so overrides that call super.onFail(msg) add their own handling on top.
 */
package com.fennomex.app.http.livedata;

import android.util.Log;

public abstract class BaseObserverCallBack<T> {

    public abstract void onSuccess(T data);

    public void onFail(String msg) {
        Log.w("BaseObserver", "request failed: " + msg);
    }
}
