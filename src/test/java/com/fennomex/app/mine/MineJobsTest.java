/*
 * Drives the Mine tab, the login screen, the VIP screen and the WeChat entry screens under
 * Robolectric, checking toasts, started intents and saved preferences. Member sets up the sign-in
 * or privacy state, and MineRulesTest.gateScreen supplies a screen whose commit button leads to
 * login when signed out and to VipActivity when signed in. The WeChat test answers token and
 * user-info requests from a loopback HttpServer by pointing BaseWXEntryActivity.WX_API_HOST at it,
 * restoring the host in a finally block. fromWeChat delivers SDK responses through the SDK's
 * channel, and the small helpers at the end read labels, toasts and wall-clock time.
 */
package com.fennomex.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fennomex.app.MainActivity;
import com.fennomex.app.Member;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.mine.AgreementActivity;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.MineFragment;
import com.fennomex.app.ui.mine.PrivacyActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.ui.video.VideoPreActivity;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.Utils;
import com.fennomex.app.wxapi.WXEntryActivity;
import com.fennomex.app.wxapi.WXPayEntryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import third.wx.BaseWXEntryActivity;

/** The Mine tab, sign-in, membership and the WeChat callbacks, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Test
    public void mineTabContactsQqChecksUpdateAndShowsTheTwoTexts() throws Exception {
        // This test starts the shared server itself, since the class has no setup method.
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // A one-element array lets the lambda hand out the fragment it found while polling.
        Fragment[] shown = new Fragment[1];
        TestSupport.idleUntil("the Mine tab", 5000, () ->
                (shown[0] = host.getChildFragmentManager().getPrimaryNavigationFragment()) instanceof MineFragment);
        View mine = shown[0].getView();

        // No QQ client is installed here, so the contact button can only refuse.
        mine.findViewById(R.id.iv3_btn).performClick();
        assertEquals("您的QQ版本过低或您当前未安装Q，请安装最新版QQ后再试！", toast());
        mine.findViewById(R.id.iv5_btn).performClick();
        assertEquals("当前已经是最新版本！", toast());
        // Agreement and privacy pages each open from their button, show their title and text, and
        // close with back.
        openText(main, mine, R.id.iv6_btn, AgreementActivity.class, "用户协议", R.string.agreement_message);
        openText(main, mine, R.id.iv7_btn, PrivacyActivity.class, "隐私政策", R.string.protocol_message);
    }

    @Test
    public void gateOpensLoginWhichNeedsTheTickThenSignsInWithXiaomi() throws Exception {
        Member.agreePrivacy();
        VideoPreActivity pre = MineRulesTest.gateScreen();
        // Signed out, the gate's button leads to the login screen.
        pre.findViewById(R.id.btn_commit).performClick();
        Intent next = TestSupport.nextStarted(pre, 2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = TestSupport.launch(next);

        // Sign-in is refused until the agreement tick is set, but both document links open without
        // it.
        login.findViewById(R.id.xiaomi_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        login.findViewById(R.id.yonghuxieyi_btn).performClick();
        assertEquals(AgreementActivity.class.getName(), TestSupport.nextStarted(login, 2000).getComponent().getClassName());
        login.findViewById(R.id.yinsi_btn).performClick();
        assertEquals(PrivacyActivity.class.getName(), TestSupport.nextStarted(login, 2000).getComponent().getClassName());

        // With the tick set, WeChat and QQ each refuse for lack of a client, and the user stays
        // signed out.
        login.findViewById(R.id.isReadIv).performClick();
        login.findViewById(R.id.weixin_login).performClick();
        assertEquals(login.getString(R.string.wx_no_client), toast());
        login.findViewById(R.id.qq_login).performClick();
        assertEquals(login.getString(R.string.qq_no_client), toast());
        assertFalse(SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false));

        // The MiCommplatform sign-in is polled for up to 20 s; it finishes the screen and stores a
        // mark and the platform's uid as wxID.
        login.findViewById(R.id.xiaomi_login).performClick();
        TestSupport.idleUntil("the sign-in", 20000, () -> SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false));
        assertTrue(login.isFinishing());
        assertFalse(SaveUtils.getPreferences("soleMark", "").isEmpty());
        assertEquals(String.valueOf(MiCommplatform.getInstance().getLoginInfo().getUid()),
                SaveUtils.getPreferences("wxID", ""));

        // Now signed in, the same gate button leads to VipActivity.
        pre.findViewById(R.id.btn_commit).performClick();
        assertEquals(VipActivity.class.getName(), TestSupport.nextStarted(pre, 2000).getComponent().getClassName());
    }

    @Test
    public void vipListsProductsCountsDownAndAnUnpaidAnswerGrantsNothing() throws Exception {
        Member.signIn();
        VideoPreActivity pre = MineRulesTest.gateScreen();
        pre.findViewById(R.id.btn_commit).performClick();
        ActivityController<VipActivity> controller =
                Robolectric.buildActivity(VipActivity.class, TestSupport.nextStarted(pre, 2000)).setup();
        VipActivity vip = controller.get();
        // Waits on the first product's price, which appears once the list has loaded.
        TestSupport.idleUntil("the product list", 20000, () -> text(vip, R.id.tv_payment_amount2).equals("12.00元"));
        // Rows are products, columns are name, price and original price, matched cell by cell
        // against the ids table.
        String[][] shown = {{"月度会员", "12.00元", "原价25.00元"}, {"季度会员", "30.00元", "原价60.00元"},
                {"年度会员", "68.00元", "原价128.00元"}};
        int[][] ids = {{R.id.pname_tv, R.id.tv3, R.id.tv3_1}, {R.id.pname1_tv, R.id.tv4, R.id.tv4_1},
                {R.id.pname2_tv, R.id.tv5, R.id.tv5_1}};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertEquals(shown[i][j], text(vip, ids[i][j]));
            }
        }
        // Waits for the seconds to read 58, then checks that hours and minutes show 23 and 59.
        TestSupport.idleUntil("the countdown", 5000, () -> text(vip, R.id.tv_second).equals("58"));
        assertEquals("23", text(vip, R.id.tv_hour));
        assertEquals("59", text(vip, R.id.tv_minute));

        // Clearing old toasts lets the wait below see only the payment answer's toast.
        ShadowToast.reset();
        vip.findViewById(R.id.open).performClick();
        TestSupport.idleUntil("the pay answer", 20000, () -> ShadowToast.getLatestToast() != null);
        // A failed payment grants no membership and leaves the screen open.
        assertEquals(vip.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.isVip());
        assertFalse(vip.isFinishing());

        vip.findViewById(R.id.back_btn).performClick();
        assertTrue(vip.isFinishing());
        controller.pause().stop().destroy();
        // Waits 1.3 s before recording the label, then checks that it has not changed more than
        // two seconds later, so the countdown stopped with the screen.
        waitMs(1300);
        String stoppedAt = text(vip, R.id.tv_second);
        waitMs(2200);
        assertEquals(stoppedAt, text(vip, R.id.tv_second));
    }

    @Test
    public void weChatAnswersReachWxApiAndThePayChannel() throws Exception {
        Member.agreePrivacy();
        // Port 0 takes any free loopback port; the token path returns an openid only for code c1
        // and the expected appid, and an error otherwise.
        HttpServer weChat = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        weChat.createContext("/sns/oauth2/access_token", ex -> reply(ex,
                ex.getRequestURI().getQuery().contains("code=c1") && ex.getRequestURI().getQuery().contains("appid=YOUR_WX_APP_ID")
                        ? "{\"openid\":\"wx-open-1\",\"access_token\":\"t1\"}" : "{\"errmsg\":\"bad code\"}"));
        weChat.createContext("/sns/userinfo", ex -> reply(ex, "{\"nickname\":\"Wei\",\"sex\":1,\"headimgurl\":\"\"}"));
        weChat.start();
        String host = BaseWXEntryActivity.WX_API_HOST;
        // Points the entry screen's API calls at the local server; the finally block puts the old
        // host back even if an assertion fails.
        BaseWXEntryActivity.WX_API_HOST = "http://127.0.0.1:" + weChat.getAddress().getPort() + "/";
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.isReadIv).performClick();
            // the login request stays pending with WXApi (no WeChat here); WeChat's answers come back
            login.findViewById(R.id.weixin_login).performClick();
            SendAuth.Resp cancel = new SendAuth.Resp();
            cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // A cancelled authorisation still closes the entry screen and shows the cancel toast.
            assertTrue(fromWeChat(cancel, WXEntryActivity.class).isFinishing());
            assertEquals("登录已取消", toast());

            login.findViewById(R.id.weixin_login).performClick();
            SendAuth.Resp ok = new SendAuth.Resp();
            ok.errCode = BaseResp.ErrCode.ERR_OK;
            ok.code = "c1";
            // Code c1 goes through the token and user-info calls and ends signed in as wx-open-1.
            assertTrue(fromWeChat(ok, WXEntryActivity.class).isFinishing());
            TestSupport.idleUntil("the WeChat sign-in", 20000, () -> SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false));
            assertEquals("wx-open-1", SaveUtils.getPreferences("wxID", ""));
        } finally {
            BaseWXEntryActivity.WX_API_HOST = host;
            weChat.stop(0);
        }

        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // A failed payment closes the entry screen, but after half a second VipActivity is still
        // open.
        assertTrue(fromWeChat(failed, WXPayEntryActivity.class).isFinishing());
        waitMs(500);
        assertFalse(controller.get().isFinishing());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(paid, WXPayEntryActivity.class);
        // "we_chat_pay_successful" makes VipActivity refresh the user and close
        TestSupport.idleUntil("VipActivity to close", 20000, controller.get()::isFinishing);
        // A successful payment answer closes VipActivity, yet this user is still not a member
        // afterwards.
        assertFalse(Utils.isVip());
        controller.pause().stop().destroy();
    }

    /** Sends the answer the way WeChat does (the SDK's own channel) and starts the entry screen. */
    private static Activity fromWeChat(BaseResp resp, Class<? extends Activity> entry) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Set after toBundle so it is not overwritten by the response's fields.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package and class route the answer to the chosen entry screen.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send must report success, or no intent reaches the entry screen.
        assertTrue(MMessageActV2.send(app, args));
        // Launches the intent the SDK started, so the entry screen handles the answer in full.
        Activity started = TestSupport.launch(shadowOf(app).getNextStartedActivity());
        TestSupport.idleUntil("the answer", 2000, () -> true);
        return started;
    }

    private static void reply(HttpExchange exchange, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        // The length is the UTF-8 byte count rather than the character count, so non-ASCII replies
        // are not cut short.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void openText(Activity from, View mine, int button, Class<?> screen, String title, int text)
            throws Exception {
        mine.findViewById(button).performClick();
        Intent next = TestSupport.nextStarted(from, 2000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity page = TestSupport.launch(next);
        assertEquals(title, text(page, R.id.title));
        assertEquals(page.getString(text), text(page, R.id.msg));
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, also for ToastUtil's toasts, which show a TextView of their own. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // Falls back to the toast's own TextView when the shadow holds no text.
        return text != null ? text : ((TextView) toast.getView()).getText().toString();
    }

    private static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The timeout is 5 s longer than the wait, so the poll ends on the deadline and not on a
        // timeout.
        TestSupport.idleUntil(ms + " ms", ms + 5000, () -> System.currentTimeMillis() >= end);
    }
}
