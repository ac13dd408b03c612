/*
 * Makes itself available through static fields (the context, a Handler, a log switch and a shared
 * id list) and, on creation, sets up the libraries the rest of the app relies on. RxFFmpeg debug
 * output is turned on and SaveUtils is initialised first. The WeChat, QQ and Utils.initxiaomi
 * setups run only when the stored "privacy_msg" flag is true. TTAdManagerHolder starts only when
 * the stored "avdSwitch" preference is true.
 */
package com.fennomex.app.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.fennomex.app.ad.TTAdManagerHolder;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.SettingsStore;
import com.fennomex.app.util.Utils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;

import third.qq.QQApi;
import third.wx.WXApi;

public class AppApplication extends Application {


    public static int PgType = 1;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String VIDEO_UID = "YOUR_VIDEO_UID";

    /**
     * Shared, static list that only grows: addChoose appends without checking for duplicates, and
     * nothing here removes entries.
     */
    public static ArrayList<String> choose=new ArrayList<>();
    public static void addChoose(String path){
        choose.add(path);
    }
    /**
     * Null until onCreate runs, so anything reading it earlier sees no context.
     */
    public static Context mContext;

    public static boolean isLog = false;//log开关

    public static Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        RxFFmpegInvoke.getInstance().setDebug(true);

        // Called before the "avdSwitch" lookup below, which reads through the same SaveUtils.
        SaveUtils.init(this);

        // 用户同意隐私协议后才初始化第三方SDK
        if (SettingsStore.getFlag(mContext, "privacy_msg")) {
            WXApi.init(mContext, WX_APP_ID, WX_APP_SECRET);//注册微信
            QQApi.init(mContext, "YOUR_QQ_APP_ID");

            Utils.initxiaomi();
        }
        if (SaveUtils.getPreferences("avdSwitch", false)) {
            TTAdManagerHolder.init(this);
        }
    }
}
