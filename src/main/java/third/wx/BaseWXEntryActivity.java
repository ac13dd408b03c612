/*
 * Base of the app's WeChat entry activity (wxapi.WXEntryActivity). WeChat starts it with the
 * answer to a request sent through WXApi; the activity hands that intent to the SDK, which calls
 * onResp, and then closes itself. A login answer carries a one-time code, which is exchanged at
 * WeChat's open API (sns/oauth2/access_token with the app id and secret, then sns/userinfo) for
 * the openid and profile handed to WXApi.loginCallBack. A share answer goes to WXApi.shareSuccess,
 * shareCancel or shareFail.
 */
package third.wx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.fennomex.app.util.ExecutorProvider;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /** WeChat's open API, where a login code is exchanged for the account's openid. */
    public static String WX_API_HOST = "https://api.weixin.qq.com/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXApi.WX_APP_ID, true);
        // An intent that is not WeChat's brings no onResp, so nothing would close the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat opening the app by itself carries nothing to answer.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            Log.d("tag", "wxResp type " + resp.getType() + " code " + resp.errCode);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (resp instanceof SendAuth.Resp) {
                    fetchAccount(((SendAuth.Resp) resp).code);
                } else {
                    WXApi.shareSuccess(resp.transaction);
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WXApi.shareCancel();
            } else {
                WXApi.shareFail(resp.errStr != null ? resp.errStr : "errCode " + resp.errCode);
            }
        }
        finish();
    }

    /**
     * Exchanges the login code for the openid and the user's profile off the main thread, then
     * reports the result to WXApi on the main thread.
     */
    private static void fetchAccount(final String code) {
        final Handler main = new Handler(Looper.getMainLooper());
        ExecutorProvider.getPool().execute(() -> {
            try {
                JSONObject token = getJson(HttpUrl.get(WX_API_HOST).newBuilder()
                        .addPathSegments("sns/oauth2/access_token")
                        .addQueryParameter("appid", WXApi.WX_APP_ID)
                        .addQueryParameter("secret", WXApi.WX_APP_SECRET)
                        .addQueryParameter("code", code)
                        .addQueryParameter("grant_type", "authorization_code")
                        .build());
                final String openid = token.optString("openid");
                if (openid.isEmpty()) {
                    final String error = token.optString("errmsg", "no openid");
                    main.post(() -> WXApi.shareFail(error));
                    return;
                }
                final JSONObject user = getJson(HttpUrl.get(WX_API_HOST).newBuilder()
                        .addPathSegments("sns/userinfo")
                        .addQueryParameter("access_token", token.optString("access_token"))
                        .addQueryParameter("openid", openid)
                        .build());
                main.post(() -> WXApi.loginCallBack(openid, user.optString("nickname"),
                        String.valueOf(user.optInt("sex")), user.optString("headimgurl")));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                final String error = String.valueOf(e.getMessage());
                main.post(() -> WXApi.shareFail(error));
            }
        });
    }

    private static JSONObject getJson(HttpUrl url) throws IOException, JSONException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " from " + url.encodedPath());
            }
            return new JSONObject(body.string());
        }
    }
}
