/*
 * Single-flag result; success stays false unless something sets it. It is autoQueryOrder's
 * answer: the server's top-level "success" says whether the order has been paid.
 */
package com.fennomex.app.bean;

public class OrderCheckBean {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
