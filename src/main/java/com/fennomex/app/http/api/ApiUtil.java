/*
 * Builds the one LoginApi the app talks to its server through. The server's base address is the
 * string resource api_base_url, read on first use from AppApplication's context.
 */
package com.fennomex.app.http.api;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.http.livedata.LiveDataCallAdapterFactory;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtil {

    private static final int TIMEOUT_SECONDS = 15;
    private static LoginApi loginApi;

    private ApiUtil() {
    }

    /**
     * Synchronized around the null check, so threads racing on first use build one Retrofit client
     * and every caller shares the same LoginApi.
     */
    public static synchronized LoginApi getLoginApi() {
        if (loginApi == null) {
            Gson gson = new Gson();
            // One 15-second limit applies separately to connecting, to reading and to writing, so
            // a stalled request fails rather than hanging.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
            // AppApplication.mContext must be set before the first call; the same Gson feeds the
            // converter and the adapter factory, so failure answers are read like normal bodies.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppApplication.mContext.getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(LiveDataCallAdapterFactory.create(gson))
                    .build();
            loginApi = retrofit.create(LoginApi.class);
        }
        return loginApi;
    }
}
