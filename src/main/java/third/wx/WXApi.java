package third.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fennomex.app.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import third.ShareCallBack;

/**
 * Wraps the WeChat SDK for login and for sharing images or videos, keeping all state in static
 * fields. init must run first to store the app id and secret and to create and register the shared
 * IWXAPI. Each login or share call stores its ShareCallBack in the single wxCallBack slot and
 * sends a request. The outcome arrives later through loginCallBack, shareSuccess, shareFail or
 * shareCancel, each of which calls the stored callback once and then clears it.
 */
public class WXApi {
    public static String WX_APP_ID = "";
    public static String WX_APP_SECRET="";
    private static IWXAPI api;
    private static ShareCallBack wxCallBack;

    public static void init(Context context, String app_id, String secret) {
        WX_APP_ID = app_id;
        WX_APP_SECRET = secret;
        // The third argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    /**
     * 微信登陆
     */
    public static void login(FragmentActivity context, ShareCallBack callBack) {
        // Stored before the install check, so with no WeChat client this callback stays pending
        // until the next call overwrites it.
        wxCallBack = callBack;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wx_no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ai";
        api.sendReq(req);
    }

    /**
     * 微信登陆回调
     */
    public static void loginCallBack(String openid, String name, String sex, String icon) {
        if (null != wxCallBack) {
            wxCallBack.loginSuccess(openid, name, sex, icon);
            // Cleared after delivery, so a second result for the same request reaches no one.
            wxCallBack = null;
        }
    }

    /**
     * 分享失败回调
     */
    public static void shareFail(String error) {
        if (null != wxCallBack) {
            wxCallBack.Fail(error);
            wxCallBack = null;
        }
    }

    /**
     * 分享成功
     */
    public static void shareSuccess(String msg) {
        if (null != wxCallBack) {
            wxCallBack.shareSuccess(msg);
            wxCallBack = null;
        }
    }

    /**
     * 分享取消
     */
    public static void shareCancel() {
        if (null != wxCallBack) {
            wxCallBack.Cancel();
            wxCallBack = null;
        }
    }

    /**
     * 读取本地图片
     */
    public static Bitmap openImage(String cover) {
        BufferedInputStream inputStream = null;
        Bitmap bitmap = null;
        // Returns null when the file cannot be opened or BitmapFactory cannot decode it; a missing
        // file throws FileNotFoundException, which is caught here as an IOException.
        try {
            inputStream = new BufferedInputStream(new FileInputStream(cover));
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 分享图片原图
     *
     * @param scene         分享场景，传给 req.scene
     * @param cover         图片地址
     * @param wxShareCallBack 回调
     */
    public static void shareImg(FragmentActivity context, int scene, String cover, final ShareCallBack wxShareCallBack) {
        wxCallBack = wxShareCallBack;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wx_no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        // If the image cannot be read, no request is sent and the callback hears of the failure.
        if (openImage(cover) != null) {
            WXImageObject imgObj = new WXImageObject(openImage(cover));
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // scene is copied unchanged from the caller into the request.
            req.scene = scene;
            api.sendReq(req);
        } else {
            shareFail("cannot read image " + cover);
        }
    }

    /**
     * 分享视频
     *
     * @param scene   分享场景，传给 req.scene
     * @param videoUrl   视频地址
     * @param title   标题
     * @param des     描述
     * @param wxShareCallBack 回调
     */
    public static void shareVideo(FragmentActivity context, int scene, String videoUrl, String title, String des, final ShareCallBack wxShareCallBack) {
        wxCallBack = wxShareCallBack;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wx_no_client), Toast.LENGTH_SHORT).show();
            return;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        // The video is given only as videoUrl; the title and description sit on the message that
        // wraps it.
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = des;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }


    /**
     * Builds a transaction id from the type plus the current epoch milliseconds, so "video"
     * becomes "video" followed by the millisecond count, and a null type gives the digits alone.
     * Two calls with the same type in the same millisecond get the same id.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
