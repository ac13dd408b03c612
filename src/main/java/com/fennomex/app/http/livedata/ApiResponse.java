/*
 * Envelope of every answer of the app's server: {"code":200,"msg":"ok","data":...}. Code 200 is a
 * success; any other code is a server error whose msg says why. Network and HTTP failures are
 * turned into the same shape by LiveDataCallAdapter, with code -1 or the HTTP status.
 */
package com.fennomex.app.http.livedata;

public class ApiResponse<T> {

    public static final int CODE_OK = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_OK;
    }
}
