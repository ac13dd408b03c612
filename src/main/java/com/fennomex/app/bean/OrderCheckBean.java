/*
 * Single-flag result; success stays false unless something sets it.
 */
package com.fennomex.app.bean;

public class OrderCheckBean {
    public boolean success;
}
