/*
 * Runs the launch screen: it gates startup on a stored privacy consent, may show a splash ad, then
 * fetches channel switches and opens MainActivity. Once consent is given, control runs
 * checkPrivacyConsent, then loadSplashAd, then go, then startMain. State is shared through SaveUtils
 * preferences. go writes avdSwitch and the pay switches. loadSplashAd reads avdSwitch on the next
 * launch, while MainActivity reads it on this one, so a first run with nothing stored shows no ad.
 */
package com.fennomex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fennomex.app.ad.TTAdManagerHolder;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.bean.ChannelSwitchInfo;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.livedata.ApiResponse;
import com.fennomex.app.http.livedata.BaseObserver;
import com.fennomex.app.http.livedata.BaseObserverCallBack;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.SettingsStore;
import com.fennomex.app.util.Utils;
import com.fennomex.app.view.PrivacyDialog;

import java.util.HashMap;

import third.qq.QQApi;
import third.wx.WXApi;

public class LoadingActivity extends AppCompatActivity {

    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    public TTAdNative mTTAdNative;
    public AdSlot adSlot;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_loading);
        checkPrivacyConsent();
    }

    private void loadSplashAd() {
        // avdSwitch defaults to false, so the ad is skipped and the channel query runs at once
        // until an earlier go() has stored a nonzero server value.
        if (!SaveUtils.getPreferences("avdSwitch", false)) {
            go();
            return;
        }
        // The container is looked up before the async load so onSplashAdLoad can test it; if it is
        // null or the activity is finishing, the ad view is dropped and go() runs instead.
        mSplashContainer = findViewById(R.id.splash_container);
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_AD_CODE_ID")
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // onError and onTimeout both fall through to go(), so a missing ad only delays startup;
        // the trailing AD_TIME_OUT is the load timeout handed to the SDK.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("LoadingActivity", "广告 TTAdNative code=" + code + " message=" + message);
                go();
            }

            @Override
            public void onTimeout() {
                go();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("LoadingActivity", "广告 开屏请求成功");
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                if (mSplashContainer != null && !LoadingActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    go();
                }
                // Once the ad is shown, only a skip or the ad's countdown ending moves on to go();
                // clicks and impressions are just logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("LoadingActivity", "广告 onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("LoadingActivity", "广告 onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LoadingActivity", "广告 onAdSkip");
                        go();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LoadingActivity", "广告 onAdTimeOver");
                        go();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed so the user cannot leave before the hand-off to MainActivity; every
        // other key is dispatched normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void go() {
        HashMap<String, String> map = new HashMap<>();
        // Whether the query succeeds or fails, startMain runs, so the server only tunes the stored
        // switches and never blocks launch.
        ApiUtil.getLoginApi().queryChannelSwitch(map)
                .observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<ChannelSwitchInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<ChannelSwitchInfo> data) {
                        ChannelSwitchInfo info = data.getData();
                        if (info != null && info.getAlipaySwitch() != null && info.getWxpaySwitch() != null
                                && info.getAvdSwitch() != null) {
                            // VIP is on when either payment channel is on: alipay 0 with wxpay 1
                            // stores true, and both 0 stores false. Any nonzero int counts as on,
                            // and with null data or a missing switch the earlier stored values are kept.
                            if (data.getData().getAlipaySwitch() == 0 && data.getData().getWxpaySwitch() == 0) {
                                SaveUtils.putPreferences(SaveUtils.IS_OPEN_VIP, false);
                            } else {
                                SaveUtils.putPreferences(SaveUtils.IS_OPEN_VIP, true);
                            }
                            SaveUtils.putPreferences("avdSwitch", data.getData().getAvdSwitch() != 0);
                            SaveUtils.putPreferences("wxpaySwitch", data.getData().getWxpaySwitch() != 0);
                            SaveUtils.putPreferences("alipaySwitch", data.getData().getAlipaySwitch() != 0);
                        }
                        startMain();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        startMain();
                    }
                }));

    }

    private void startMain(){
        // The no-argument Handler binds to the calling thread's looper, the main thread where
        // LiveData observers run; after 800 ms MainActivity starts and finish() drops this screen
        // from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                finish();
            }
        }, 800);
    }

    private void checkPrivacyConsent() {
        // The privacy_msg flag makes the dialog appear until the user agrees once. Declining
        // finishes the activity. Agreeing stores the flag and runs Utils.initxiaomi, WXApi.init
        // and QQApi.init before the ad, so this path only does those inits on the consenting
        // launch.
        if (!SettingsStore.getFlag(AppApplication.mContext, "privacy_msg")) {
            new PrivacyDialog(this, new PrivacyDialog.PickUpListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onAgree() {
                    SettingsStore.putFlag(AppApplication.mContext, "privacy_msg", true);
                    Utils.initxiaomi();
                    WXApi.init(LoadingActivity.this, AppApplication.WX_APP_ID, AppApplication.WX_APP_SECRET);
                    QQApi.init(LoadingActivity.this, "YOUR_QQ_APP_ID");
                    loadSplashAd();
                }
            });
        } else {
            loadSplashAd();
        }
    }
}
