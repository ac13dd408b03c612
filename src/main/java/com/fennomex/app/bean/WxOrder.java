/*
 * An order the server placed for wxPlaceAnOrder: outTradeNo is its number; appId, partnerId,
 * prepayId, packageValue, nonceStr, timeStamp and sign fill a WeChat PayReq, and body is the
 * order string handed to the Alipay task.
 */
package com.fennomex.app.bean;

public class WxOrder {

    private String outTradeNo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String body;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public String getBody() {
        return body;
    }
}
