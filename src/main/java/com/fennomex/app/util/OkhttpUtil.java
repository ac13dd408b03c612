package com.fennomex.app.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain OkHttp requests whose results reach a CallBackUtil on the main thread.
 */
public class OkhttpUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Downloads url with a GET into the file named by callBack. A failed connection, an
     * unsuccessful HTTP status or a write error ends in onFailure; a bad url too.
     */
    public static void okHttpDownloadFile(String url, CallBackUtil.CallBackFile callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            callBack.onError(null, e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callBack.onError(call, new IOException("HTTP " + response.code()));
                    return;
                }
                callBack.onSuccess(call, response);
            }
        });
    }
}
