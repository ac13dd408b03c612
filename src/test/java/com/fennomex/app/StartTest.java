package com.fennomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fennomex.app.ui.doc.DocFragment;
import com.fennomex.app.ui.home.HomeFragment;
import com.fennomex.app.ui.mine.MineFragment;
import com.fennomex.app.ui.video.VideoFragment;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.SettingsStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first run: through the privacy dialog to the main screen and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void agreeingStoresTheServerSwitchesAndOpensTheFourTabs() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.ok_btn).performClick();
        // Checked straight after the click and before any wait, so the flag must be stored
        // synchronously.
        assertTrue(SettingsStore.getFlag(RuntimeEnvironment.getApplication(), "privacy_msg"));
        Intent next = TestSupport.nextStarted(loading, 20000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // stubs/server/data.json: both pay switches on, no ads
        assertTrue(SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, false));
        // As in the line above, each default is the opposite of the expected value, so the check
        // passes only when a value was actually stored.
        assertFalse(SaveUtils.getPreferences("avdSwitch", true));
        assertTrue(SaveUtils.getPreferences("wxpaySwitch", false));
        assertTrue(loading.isFinishing());

        MainActivity main = TestSupport.launch(next);
        // WXS defaults to empty, so the wait ends once MainActivity has stored a value from the
        // version info, with a limit of 20000 ms.
        TestSupport.idleUntil("version info", 20000, () -> !SaveUtils.getPreferences("WXS", "").isEmpty());
        assertEquals("fennomex_help", SaveUtils.getPreferences("WXS", ""));
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
        // The two arrays are paired by index in the menu's order: the id selected at i must show
        // the fragment class at i.
        int[] ids = {R.id.navigation_home, R.id.navigation_video, R.id.navigation_dashboard, R.id.navigation_notifications};
        Class<?>[] screens = {HomeFragment.class, VideoFragment.class, DocFragment.class, MineFragment.class};
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        for (int i = 0; i < ids.length; i++) {
            nav.setSelectedItemId(ids[i]);
            TestSupport.idleUntil("tab " + i, 5000, () -> true);
            // The primary navigation fragment in the host's child manager is the destination shown
            // at that moment.
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(screens[i], shown.getClass());
            assertNotNull(shown.getView());
        }
    }

    @Test
    public void decliningThePrivacyDialogFinishes() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.cancel_btn).performClick();
        // Checked right after the click, so finishing does not wait on the server.
        assertTrue(loading.isFinishing());
        assertFalse(SettingsStore.getFlag(RuntimeEnvironment.getApplication(), "privacy_msg"));
    }
}
