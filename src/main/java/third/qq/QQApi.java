/*
 * Wraps the QQ SDK for login, link sharing and logout using static state, so init must run first
 * to create the shared Tencent instance, or every other method fails on a null. Login keeps its
 * listener in mListener because the authorization result comes back through the host activity,
 * which must forward it to onActivityResult. That listener stores the openid and token on the
 * Tencent instance and then chains to getUserInfo, which finally reports loginSuccess and drops
 * mListener.
 */
package third.qq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fennomex.app.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import third.ShareCallBack;

public class QQApi {
    private static Tencent mTencent;//腾讯
    private static IUiListener mListener;//登录授权回调

    public static void init(Context context, String appId) {
        // The file provider authority handed to the SDK is the app's package name plus
        // ".fileprovider".
        mTencent = Tencent.createInstance(appId, context, context.getPackageName() + ".fileprovider");

    }

    /**
     * QQ登录
     */
    public static void login(FragmentActivity context, ShareCallBack callBack) {
        // Without a QQ client the user sees a toast and the callback is never called.
        boolean qq = mTencent.isQQInstalled(context);
        if (!qq) {
            Toast.makeText(context, context.getString(R.string.qq_no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        // Held in a static field rather than only passed to login, so onActivityResult can route
        // the returned data to it later.
        mListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                //登录成功,获取用户信息
                //解析授权后官方返回的qq信息
                JSONObject jsonObject = (JSONObject) response;
                // optString yields an empty string for a missing key, so a malformed response
                // still proceeds with empty values.
                String openId = jsonObject.optString("openid");
                String accessToken = jsonObject.optString("access_token");
                String expires = jsonObject.optString("expires_in");
                //将授权码赋值给腾讯
                mTencent.setOpenId(openId);
                // The openid and token must be set before getUserInfo, which reads them back
                // through getQQToken and getOpenId.
                mTencent.setAccessToken(accessToken, expires);

                //注意:获取到基本信息调用登陆接口
                getUserInfo(context, callBack);
            }

            @Override
            public void onError(UiError uiError) {
                if (null != callBack) {
                    callBack.Fail(uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (null != callBack) {
                    callBack.Cancel();
                }
            }

            @Override
            public void onWarning(int i) {

            }
        };
        //QQ官方授权
        mTencent.login(context, "all", mListener);
    }

    /**
     * QQ分享文本
     *
     * @param title 标题
     * @param des   内容描述
     * @param url   文本url链接 需要拼接app下载页
     * @param path  图片地址
     */

    public static void webShare(FragmentActivity context, String title, String des, String url, String path, ShareCallBack callBack) {
        boolean qq = mTencent.isQQInstalled(context);
        if (!qq) {
            Toast.makeText(context, context.getString(R.string.qq_no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", des);
        bundle.putString("targetUrl", url);
        bundle.putString("imageUrl", path);
        // Results go to a new BaseUiListener, so they map onto shareSuccess, Fail or Cancel of
        // callBack.
        mTencent.shareToQQ(context, bundle, new BaseUiListener(callBack));
    }

    //回调接口
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101 results go to the pending login listener, 10103 results are forwarded with a null
        // listener, and any other code is ignored. After mListener has been cleared, 11101 also
        // passes null.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
            //requestCode是qq_login_id时，证明是QQ授权登录的返回
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }

    }

    //退出
    public static void logout(Context context) {
        mTencent.logout(context);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Context context, ShareCallBack callBack) {
        // Builds the request from the token stored during login, so this must follow a successful
        // authorization.
        UserInfo mInfo = new UserInfo(context, mTencent.getQQToken());
        mInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                //用户资料昵称
                String nickName = json.optString("nickname");
                //头像
                String headImg = json.optString("figureurl_qq_1");
                //性别
                String gender = json.optString("gender_type");
                // A gender_type of "2" becomes "1"; anything else, including a missing value read
                // as an empty string, becomes "0".
                String genders = gender.equals("2") ? "1" : "0";
                if (null != callBack) {
                    callBack.loginSuccess(mTencent.getOpenId(), nickName, genders, headImg);
                }
                // mListener is cleared only on success; an error or cancel here leaves it set
                // until the next login replaces it.
                if (mListener != null){
                    mListener=null;
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (null != callBack) {
                    callBack.Fail(uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (null != callBack) {
                    callBack.Cancel();
                }
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }
}
