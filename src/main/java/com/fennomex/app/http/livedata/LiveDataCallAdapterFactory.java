/*
 * Lets a Retrofit interface method return LiveData<R>: Retrofit asks this factory for an adapter
 * for each such method, and the adapter runs the call when the LiveData is first observed.
 */
package com.fennomex.app.http.livedata;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    private final Gson gson;

    private LiveDataCallAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * The Gson is the one the converter uses; the adapter reads its failure answers with it.
     */
    public static LiveDataCallAdapterFactory create(Gson gson) {
        return new LiveDataCallAdapterFactory(gson);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("LiveData return type must be parameterized, e.g. LiveData<ApiResponse<T>>");
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new LiveDataCallAdapter<>(responseType, gson);
    }
}
