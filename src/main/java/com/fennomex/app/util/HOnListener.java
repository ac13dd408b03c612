package com.fennomex.app.util;

/**
 * Hands one value of type T back to whoever set the listener (e.g. the tapped item of a list).
 */
public interface HOnListener<T> {
    void onListen(T t);
}
