/*
 * Switch record whose package-private fields are read only through a few getters. The boolean
 * helpers treat a field as on only when it equals exactly 1, so 0, 2 or any other value counts as
 * off. Fields without a getter, such as sid, cname or status, can be reached only from inside this
 * package.
 */
package com.fennomex.app.bean;

public class FunctionSwitch {

    int id;               //	数据主键
    int sid  ;            //	渠道号
    int spId ;            //	SPID
    String cname;         //	版本号
    String ctab;          //	打点
    int expNum;           //	兑换次数
    String qqs;           //	QQ	群号
    int paySwitch;        //	付费开关，功能开关
    int wxSwitch;         //	微信开关
    int wxloginSwitch;    //	微信登录开关
    int wxpaySwitch;      //	微信支付开关
    int alipaySwitch;     //	支付宝支付开关
    int avdSwitch;        //	广告开关
    int status;           //	状态


    /**
     * Returns the raw int, so callers must apply the "equals 1" rule themselves.
     */
    public int getWxpaySwitch() {
        return wxpaySwitch;
    }

    public int getAlipaySwitch() {
        return alipaySwitch;
    }

    public int getAvdSwitch() {
        return avdSwitch;
    }

    /**
     * For example, a stored value of 1 gives true, while 0 or 2 gives false.
     */
    public boolean isWxloginSwitch() {
        return wxloginSwitch == 1;
    }

    public boolean isWxSwitch() {
        return wxSwitch == 1;
    }

    public boolean isAliSwitch() {
        return alipaySwitch == 1;
    }
}
