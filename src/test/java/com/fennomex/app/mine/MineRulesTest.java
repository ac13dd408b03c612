/*
 * Robolectric tests of the membership and sign-in rules. They cover Utils.isVip as read from the
 * memberStatus and expireTime preferences, and the order in which Save on a gated video preview
 * sends a user to sign-in, then to membership, or lets the save through. They also check the exact
 * parameters VipActivity sends when placing an order, and what VipActivity.finishPayProcess does
 * with each pay result code. State is set up through SaveUtils preferences and the Member helpers
 * before each step. The order test swaps ApiUtil's static loginApi for a recording proxy and puts
 * the real one back in a finally block.
 */
package com.fennomex.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fennomex.app.Member;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.api.LoginApi;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.ui.video.VideoPreActivity;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The rules that membership and sign-in rest on: isVip, the save gate's order, the order request, the pay answers. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), added to or subtracted from
     * System.currentTimeMillis() to build expiry times ahead of or behind now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void isVipNeedsMemberStatusOneAndAnExpiryAhead() {
        long now = System.currentTimeMillis();
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Each row is {memberStatus, expireTime text, expected isVip}. The rows cover a date-time
        // a day ahead and one a minute behind, status 0 with a future expiry, a date-only value
        // for today, seconds since the epoch a day ahead, milliseconds a second in the past, empty
        // text and unparseable text.
        Object[][] cases = {
                {1, full.format(new Date(now + DAY)), true},
                {1, full.format(new Date(now - 60000)), false},
                {0, full.format(new Date(now + DAY)), false},
                {1, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now)), true},
                {1, String.valueOf((now + DAY) / 1000), true},
                {1, String.valueOf(now - 1000), false},
                {1, "", false},
                {1, "soon", false},
        };
        for (Object[] c : cases) {
            // Both keys are rewritten on every row so no earlier row's value carries over, and
            // Arrays.toString(c) names the failing row in the assertion message.
            SaveUtils.putPreferences("memberStatus", (int) c[0]);
            SaveUtils.putPreferences("expireTime", (String) c[1]);
            assertEquals(Arrays.toString(c), c[2], Utils.isVip());
        }
    }

    @Test
    public void gateAsksForSignInFirstThenMembershipAndPassesAPaidMember() throws Exception {
        Member.agreePrivacy();
        // a stored membership does not stand in for the sign-in
        SaveUtils.putPreferences("memberStatus", 1);
        // Membership is stored with an expiry a day ahead before any sign-in, yet the gate is
        // still expected to open LoginActivity.
        SaveUtils.putPreferences("expireTime", String.valueOf(System.currentTimeMillis() + DAY));
        assertEquals(LoginActivity.class.getName(), gate());
        // Status goes back to 0 so that after signing in the gate meets a signed-in non-member.
        SaveUtils.putPreferences("memberStatus", 0);

        Member.signIn();
        assertEquals(VipActivity.class.getName(), gate());
        // With IS_OPEN_VIP false, a signed-in non-member's Save goes through. The flag is set back
        // to true right after so the membership step is checked again.
        SaveUtils.putPreferences(SaveUtils.IS_OPEN_VIP, false);
        assertNull(gate());
        SaveUtils.putPreferences(SaveUtils.IS_OPEN_VIP, true);

        // a paid answer (test-only billing switches) refreshes the user from the server
        Member.becomeMember();
        // The default of 0 means a missing key fails here just as status 0 would.
        assertEquals(1, SaveUtils.getPreferences("memberStatus", 0));
        assertNull(gate());
    }

    /** Taps Save behind the gate; returns the screen it opened, or null when it saved. */
    private static String gate() throws Exception {
        // A fresh preview screen per call, so the started-activity record from an earlier tap
        // cannot be read again.
        VideoPreActivity pre = gateScreen();
        pre.findViewById(R.id.btn_commit).performClick();
        // The condition is true at once, so this call waits on no state; it gives the click's
        // posted work a turn before the screen is inspected.
        TestSupport.idleUntil("the gate", 2000, () -> true);
        Intent next = shadowOf(pre).getNextStartedActivity();
        // No started activity means the save path, and then the screen must also be finishing or
        // the assertion fails.
        if (next == null) {
            assertTrue("saved and closed", pre.isFinishing());
            return null;
        }
        return next.getComponent().getClassName();
    }

    /** A video preview screen whose Save is behind the gate: a real video, isFree false. */
    static VideoPreActivity gateScreen() throws Exception {
        // A real small video in the app cache gives the preview a real path; isFree false is what
        // puts Save behind the gate.
        File video = TestSupport.makeVideo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.mp4"),
                "160x120", 1);
        return TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), VideoPreActivity.class)
                .putExtra("path", video.getAbsolutePath()).putExtra("isFree", false));
    }

    @Test
    public void orderRequestCarriesTheChosenProductAndTheAccount() throws Exception {
        Member.signIn();
        // loginApi is a private static field of ApiUtil, reached by reflection so it can be
        // replaced for this test and restored afterwards.
        Field field = ApiUtil.class.getDeclaredField("loginApi");
        field.setAccessible(true);
        // The real instance is kept both to forward every proxied call and to be written back in
        // the finally block.
        LoginApi real = ApiUtil.getLoginApi();
        List<Map<String, String>> sent = new ArrayList<>();
        // The proxy records each wxPlaceAnOrder call's first argument, then forwards every method
        // to the real instance so the screen still gets server answers.
        field.set(null, Proxy.newProxyInstance(LoginApi.class.getClassLoader(), new Class<?>[]{LoginApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("wxPlaceAnOrder")) {
                        @SuppressWarnings("unchecked")
                        Map<String, String> params = (Map<String, String>) args[0];
                        // A copy is stored so later changes to the caller's map do not alter what
                        // was recorded.
                        sent.add(new HashMap<>(params));
                    }
                    return method.invoke(real, args);
                }));
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        try {
            VipActivity vip = controller.get();
            TextView amount = vip.findViewById(R.id.tv_payment_amount2);
            // The price text ending in 元 is the sign that the product list has loaded; the wait
            // gives up after 20000 ms.
            TestSupport.idleUntil("the product list", 20000, () -> amount.getText().toString().endsWith("元"));
            // rl_2 selects the second product, which must show 30.00元.
            vip.findViewById(R.id.rl_2).performClick();
            assertEquals("30.00元", amount.getText().toString());
            vip.findViewById(R.id.open).performClick();
            TestSupport.idleUntil("the order", 20000, () -> !sent.isEmpty());
        } finally {
            // Restoring in finally keeps later tests on the real api even when a wait above times
            // out.
            field.set(null, real);
            controller.pause().stop().destroy();
        }
        // soleMark fills both myMark and capiSignParam in the expected map, and it must not be
        // empty.
        String mark = SaveUtils.getPreferences("soleMark", "");
        Map<String, String> expected = new HashMap<>();
        expected.put("wxId", SaveUtils.getPreferences("wxID", ""));
        expected.put("body", "季度会员");
        expected.put("totalFee", "30.00");
        expected.put("myMark", mark);
        expected.put("capiSignParam", mark);
        expected.put("proId", "2");
        expected.put("payChannel", "3");
        expected.put("payAmount", "30.00");
        expected.put("orderType", "0");
        expected.put("iosProductId", "fennomex.vip.quarter");
        // Comparing whole lists demands exactly one order call, with exactly these ten keys and
        // values.
        assertEquals(Arrays.asList(expected), sent);
        assertFalse(mark.isEmpty());
    }

    @Test
    public void payAnswersMapToFailureNothingOrARefreshOfTheUser() throws Exception {
        Member.signIn();
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = controller.get();
        String failed = vip.getString(R.string.payment_failed);
        // the stand-in's failure and the other codes the app does not list show the failure
        for (int code : new int[]{-18003, -18004}) {
            ShadowToast.reset();
            vip.finishPayProcess(code, "o1");
            TestSupport.idleUntil("the failure toast", 2000, () -> ShadowToast.getLatestToast() != null);
            assertEquals(failed, ShadowToast.getTextOfLatestToast());
        }
        // the codes it lists as nothing to do
        ShadowToast.reset();
        // These five codes must neither show a toast nor close the screen.
        for (int code : new int[]{-3201, -1001, -4002, -4206, -4005}) {
            vip.finishPayProcess(code, "o1");
        }
        TestSupport.idleUntil("the answers", 1000, () -> true);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(vip.isFinishing());
        // "paid" refreshes the user from the server, which knows of no payment: no membership
        vip.finishPayProcess(-4006, "o1");
        TestSupport.idleUntil("the refresh", 20000, vip::isFinishing);
        assertFalse(Utils.isVip());
        assertEquals(0, SaveUtils.getPreferences("memberStatus", -1));
        // Teardown happens only on success; no finally guards it here.
        controller.pause().stop().destroy();
    }
}
