package com.fennomex.app.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennomex.app.MainActivity;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.home.VoicePreActivity;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.StoragePaths;
import com.fennomex.app.view.DocRecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Doc tab lists the save folder, opens, plays and deletes its files, and follows DOC_SWITCH. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DocTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void emptySaveFolder() throws Exception {
        startEmpty();
    }

    @Test
    public void listsOpensPlaysDeletesAndRefreshesOnDocSwitch() throws Exception {
        File dir = new File(StoragePaths.saveDir);
        TestSupport.makeAudio(new File(dir, "sub/inner.mp3"), 1, 440);
        File older = TestSupport.makeAudio(new File(dir, "older.mp3"), 2, 440);
        File newer = TestSupport.makeAudio(new File(dir, "newer.wav"), 1, 660);
        older.setLastModified(System.currentTimeMillis() - 60_000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DocRecyclerView list = openDocTab(main, 3);

        // the folder first, then the files newest first
        assertEquals(Arrays.asList("sub", "newer.wav", "older.mp3"), names(list));
        assertEquals(CommonUtils.formatSize(newer.length()), text(row(list, 1), R.id.tv_size));
        assertEquals(View.GONE, main.findViewById(R.id.null_tv).getVisibility());

        // tap -> the audio preview, opened from the Doc tab: the file stays after leaving
        row(list, 1).findViewById(R.id.layout).performClick();
        Intent pre = TestSupport.nextStarted(main, 2000);
        assertEquals(VoicePreActivity.class.getName(), pre.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), pre.getStringExtra("path"));
        Robolectric.buildActivity(VoicePreActivity.class, pre).setup().pause().stop().destroy();
        assertTrue(newer.exists());

        // inline play; the other file stops the first; the play icon comes back at the end
        row(list, 1).findViewById(R.id.image_dian).performClick();
        TestSupport.idleUntil("newer.wav playing", 2000, () -> icon(list, 1) == R.mipmap.play_pause_icon2);
        row(list, 2).findViewById(R.id.image_dian).performClick();
        TestSupport.idleUntil("older.mp3 playing", 2000, () -> icon(list, 2) == R.mipmap.play_pause_icon2);
        assertEquals(R.mipmap.play_continue_icon2, icon(list, 1));
        TestSupport.idleUntil("older.mp3 played to its end", 10000,
                () -> icon(list, 2) == R.mipmap.play_continue_icon2);

        // menu -> delete -> confirm: the file goes and the list follows
        row(list, 2).findViewById(R.id.right_v).performClick();
        Thread.sleep(900); // the user's pace: the menu and its item share one fast-click guard
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_btn4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TestSupport.idleUntil("older.mp3 gone from the list", 5000, () -> !names(list).contains("older.mp3"));
        assertFalse(older.exists());

        // a tool's save posts DOC_SWITCH: the new file shows on top of the files
        TestSupport.makeAudio(new File(dir, "saved.m4a"), 1, 500);
        EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
        TestSupport.idleUntil("saved.m4a listed", 5000, () -> names(list).indexOf("saved.m4a") == 1);
    }

    /**
     * The app's folders are computed once per test JVM, while Robolectric gives each test its own external
     * storage: point the latter at the save folder's parent (as on a device, where they agree), and empty it.
     */
    static void startEmpty() throws Exception {
        File save = new File(StoragePaths.saveDir);
        ShadowEnvironment.setExternalStorageDirectory(save.getParentFile().toPath());
        TestSupport.forgetFileProviderRoots();
        deleteTree(save);
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Selects the Doc tab and waits for the storage scan to list count rows. */
    static DocRecyclerView openDocTab(MainActivity main, int count) {
        TestSupport.grantStorage();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        TestSupport.idleUntil("the Doc tab", 2000, () -> main.findViewById(R.id.scan_view) != null);
        DocRecyclerView list = main.findViewById(R.id.scan_view);
        TestSupport.idleUntil(count + " rows", 5000, () -> list.getCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    static List<String> names(DocRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getAdapter().getList().get(i).name);
        }
        return names;
    }

    static View row(DocRecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(DocRecyclerView list, int position) {
        ImageView play = row(list, position).findViewById(R.id.image_dian);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }
}
