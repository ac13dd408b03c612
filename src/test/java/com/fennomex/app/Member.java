package com.fennomex.app;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.SettingsStore;
import com.fennomex.app.util.Utils;
import com.xiaomi.gamecenter.sdk.MiPaySwitch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestBilling;

/**
 * Makes the app's user a paying member the way a user would, for the save tests: the first-run
 * privacy dialog (which starts the sign-in SDKs), Xiaomi sign-in on LoginActivity, then the pay
 * button of VipActivity while test-only switches make the billing stand-ins answer paid (Xiaomi pay
 * answers paid, the server stand-in records the order paid). The switches are put back before it
 * returns. Call it first in a test: it takes up the activity starts it causes.
 */
public final class Member {

    private Member() {
    }

    /** Leaves SaveUtils with IS_LOGIN set and Utils.isVip() true. */
    public static void becomeMember() throws Exception {
        signIn();
        MiPaySwitch.setPaid(true);
        TestBilling.setOrdersPaid(true);
        try {
            ActivityController<VipActivity> vip = Robolectric.buildActivity(VipActivity.class).setup();
            TextView amount = vip.get().findViewById(R.id.tv_payment_amount2);
            TestSupport.idleUntil("the product list", 20000, () -> amount.getText().toString().endsWith("元"));
            vip.get().findViewById(R.id.open).performClick();
            TestSupport.idleUntil("the paid membership", 20000, () -> Utils.isVip() && vip.get().isFinishing());
            vip.pause().stop().destroy();
        } finally {
            MiPaySwitch.setPaid(false);
            TestBilling.setOrdersPaid(false);
        }
        drainStarts();
    }

    /** Agrees to the privacy dialog if needed and signs in with Xiaomi; leaves IS_LOGIN set. */
    public static void signIn() throws Exception {
        agreePrivacy();
        if (!SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)) {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            login.get().findViewById(R.id.isReadIv).performClick();
            login.get().findViewById(R.id.xiaomi_login).performClick();
            TestSupport.idleUntil("the sign-in", 20000, () -> SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false));
            login.pause().stop().destroy();
        }
        drainStarts();
    }

    /**
     * Starts the server stand-in and, on a first run, agrees to LoadingActivity's privacy dialog,
     * which starts the WeChat, QQ and Xiaomi SDKs; waits until the server's switches are stored.
     */
    public static void agreePrivacy() throws Exception {
        TestSupport.startServer();
        if (!SettingsStore.getFlag(RuntimeEnvironment.getApplication(), "privacy_msg")) {
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
            TestSupport.nextStarted(loading, 20000);
        }
        drainStarts();
    }

    private static void drainStarts() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the starts these steps caused are not the caller's
        }
    }
}
