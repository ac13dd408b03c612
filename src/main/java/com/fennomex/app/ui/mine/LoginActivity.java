/*
 * Sign-in screen, opened by the save gates when IS_LOGIN is not set. The user must tick the
 * agreement box first; then WeChat (WXApi), QQ (QQApi) or Xiaomi (MiCommplatform) signs in. A
 * signed-in account is registered with the server through getUserInfo, and the answer is stored
 * the way MainActivity stores it, plus IS_LOGIN and the account id as "wxID"; the screen then
 * closes so the gate can go on.
 */
package com.fennomex.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.User;
import com.fennomex.app.databinding.ActivityLoginBinding;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.livedata.ApiResponse;
import com.fennomex.app.http.livedata.BaseObserver;
import com.fennomex.app.http.livedata.BaseObserverCallBack;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.SaveUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;
import java.util.Map;

import third.ShareCallBack;
import third.qq.QQApi;
import third.wx.WXApi;

public class LoginActivity extends BaseActivity implements View.OnClickListener, OnLoginProcessListener {

    /** The code MiCommplatform.miLogin reports for a signed-in account (as VipActivity reads it). */
    private static final int MI_LOGIN_SUCCESS = -3007;

    private ActivityLoginBinding binding;
    private boolean isRead = false;

    /** Receives the WeChat and QQ sign-in results. */
    private final ShareCallBack loginCallBack = new ShareCallBack() {
        @Override
        public void loginSuccess(String openid, String name, String sex, String icon) {
            onSignedIn(openid);
        }

        @Override
        public void shareSuccess(String val) {
            // A share answer cannot come from a login request; it is not a sign-in.
            showToast("登录失败");
        }

        @Override
        public void Fail(String error) {
            showToast("登录失败：" + error);
        }

        @Override
        public void Cancel() {
            showToast("登录已取消");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.isReadIv.setOnClickListener(this);
        binding.yonghuxieyiBtn.setOnClickListener(this);
        binding.yinsiBtn.setOnClickListener(this);
        binding.weixinLogin.setOnClickListener(this);
        binding.qqLogin.setOnClickListener(this);
        binding.xiaomiLogin.setOnClickListener(this);
        showReadState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.isReadIv) {
            isRead = !isRead;
            showReadState();
        } else if (id == R.id.yonghuxieyi_btn) {
            ActivityLauncher.startActivityWithAnimation(this, AgreementActivity.class);
        } else if (id == R.id.yinsi_btn) {
            ActivityLauncher.startActivityWithAnimation(this, PrivacyActivity.class);
        } else if (id == R.id.weixin_login || id == R.id.qq_login || id == R.id.xiaomi_login) {
            if (!isRead) {
                showToast("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (id == R.id.weixin_login) {
                WXApi.login(this, loginCallBack);
            } else if (id == R.id.qq_login) {
                QQApi.login(this, loginCallBack);
            } else {
                MiCommplatform.getInstance().miLogin(this, this, 0, "app",
                        SaveUtils.getPreferences("soleMark", ""));
            }
        }
    }

    private void showReadState() {
        binding.isReadIv.setImageResource(isRead ? R.mipmap.sec_gou1 : R.mipmap.sec_gou);
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo account) {
        if (code == MI_LOGIN_SUCCESS && account != null) {
            onSignedIn(String.valueOf(account.getUid()));
        } else {
            showToast("登录失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ's authorisation answers through the activity that started it.
        QQApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the signed-in account with the server and keeps the server's user record.
     *
     * @param accountId the SDK's account id (WeChat / QQ openid, Xiaomi uid)
     */
    private void onSignedIn(final String accountId) {
        showLoadingDialog("登录中...");
        Map<String, String> map = new HashMap<>();
        map.put("soleMark", SaveUtils.getPreferences("soleMark", ""));
        map.put("wxId", accountId);
        ApiUtil.getLoginApi().getUserInfo(map).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<User>>() {
            @Override
            public void onSuccess(ApiResponse<User> data) {
                dismissDialog();
                User user = data.getData();
                if (user == null) {
                    showToast("登录失败");
                    return;
                }
                SaveUtils.putPreferences("soleMark", user.getSoleMark());
                SaveUtils.putPreferences("status", user.getStatus());
                SaveUtils.putPreferences("surplusnum", user.getSurplusNum());
                SaveUtils.putPreferences("memberStatus", user.getMemberStatus());
                SaveUtils.putPreferences("expireTime", user.getExpireTime());
                SaveUtils.putPreferences("wxID", accountId);
                SaveUtils.putPreferences(SaveUtils.IS_LOGIN, true);
                showToast("登录成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                dismissDialog();
                showToast("登录失败：" + msg);
            }
        }));
    }
}
