/*
 * Turns one Retrofit Call<R> into a LiveData<R>. The call is enqueued (OkHttp's threads, never
 * the main thread) the first time the LiveData gets an active observer, and its answer is handed
 * over with postValue. A failure (no connection, an HTTP error status, an unreadable body) is
 * posted as an answer of the same type read from {"code":<status or -1>,"msg":<reason>}, so an
 * ApiResponse carries the error code and message, and a flag bean such as OrderCheckBean comes
 * back with its flags off.
 */
package com.fennomex.app.http.livedata;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {

    public static final int CODE_NETWORK_ERROR = -1;

    private final Type responseType;
    private final Gson gson;

    LiveDataCallAdapter(Type responseType, Gson gson) {
        this.responseType = responseType;
        this.gson = gson;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<R> adapt(final Call<R> call) {
        return new LiveData<R>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (!started.compareAndSet(false, true)) {
                    return;
                }
                call.enqueue(new Callback<R>() {
                    @Override
                    public void onResponse(Call<R> c, Response<R> response) {
                        R body = response.body();
                        if (response.isSuccessful() && body != null) {
                            postValue(body);
                        } else {
                            postValue(failure(response.code(), "HTTP " + response.code() + " " + response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<R> c, Throwable t) {
                        String reason = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
                        postValue(failure(CODE_NETWORK_ERROR, reason));
                    }
                });
            }
        };
    }

    private R failure(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        try {
            return gson.fromJson(json, responseType);
        } catch (RuntimeException e) {
            // A type that cannot be read from the error object gets no value; BaseObserver
            // reports a null answer through onFail.
            return null;
        }
    }
}
