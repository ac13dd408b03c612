/*
 * The app server's calls, as Retrofit reads them: each is a form POST of the caller's map to
 * api/<name> under the base address, answered with a JSON ApiResponse envelope (autoQueryOrder
 * answers with the envelope's top-level "success" flag, read as an OrderCheckBean). The call runs
 * when the returned LiveData is first observed.
 */
package com.fennomex.app.http.api;

import androidx.lifecycle.LiveData;

import com.fennomex.app.bean.ChannelSwitchInfo;
import com.fennomex.app.bean.Detection;
import com.fennomex.app.bean.OrderCheckBean;
import com.fennomex.app.bean.Product;
import com.fennomex.app.bean.User;
import com.fennomex.app.bean.WxOrder;
import com.fennomex.app.http.livedata.ApiResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    @FormUrlEncoded
    @POST("api/queryChannelSwitch")
    LiveData<ApiResponse<ChannelSwitchInfo>> queryChannelSwitch(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVersionInfo")
    LiveData<ApiResponse<Detection>> getVersionInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getUserInfo")
    LiveData<ApiResponse<User>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getProductList")
    LiveData<ApiResponse<List<Product>>> getProductList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/wxPlaceAnOrder")
    LiveData<ApiResponse<WxOrder>> wxPlaceAnOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/confirmPayment")
    LiveData<ApiResponse<Object>> confirmPayment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/autoQueryOrder")
    LiveData<OrderCheckBean> autoQueryOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/getVideoUrl")
    LiveData<ApiResponse<String>> getVideoUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/advertiseInfo")
    LiveData<ApiResponse<Object>> advertiseInfo(@FieldMap Map<String, String> params);
}
