/*
 * Tests the short-video link screen reached from the Video tab's first tile. openFromTile goes
 * through MainActivity to reach it. The member test accepts clipboard share text and waits for the
 * stub server's video address. It then stops the server to force a failed download, restarts it,
 * and checks the saved file. The other test taps fetch with no text and expects the screen's tip.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.fennomex.app.MainActivity;
import com.fennomex.app.Member;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.photo.VideoParseActivity;
import com.fennomex.app.util.FileUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;

import stubserver.StubServer;

/** The short-video link: the Video tab's first tile, the share text, the server's address, the download. */
@RunWith(RobolectricTestRunner.class)
public class VideoParseTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void clipboardShareTextIsFetchedAndSavedIntoTheVideoFolder() throws Exception {
        Member.becomeMember(); // fetching is for members
        // The link sits in the middle of other words in the share text.
        String share = "Look at this https://v.example.com/s/Vd1001/ copy the link and open the app";
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", share));
        Activity parse = openFromTile();
        // On opening, the screen offers the clipboard text in a dialog; the positive button
        // accepts it.
        TestSupport.idleUntil("the clipboard dialog", 5000, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View save = parse.findViewById(R.id.btn_commit);
        // The save button becomes visible once the address has been fetched, so the test waits up
        // to 20 s for it.
        TestSupport.idleUntil("the video address", 20000, save::isShown);
        String address = shadowOf((VideoView) parse.findViewById(R.id.video_loader)).getVideoPath();
        // The address must point at the stub server's file for v1001.
        assertEquals("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/video/v1001.mp4", address);

        // with the server gone the download fails: the saving dialog closes and the user is told
        StubServer.stop();
        // The finally block restarts the server even if an assertion fails, so the download below
        // has a server to reach.
        try {
            save.performClick();
            TestSupport.idleUntil("the failure", 10000, () -> parse.getString(R.string.video_remove_watermark_fail).equals(VideoSteps.toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(parse.isFinishing());
        } finally {
            TestSupport.startServer();
        }

        save.performClick();
        // With the server back, the download completes and the screen finishes.
        TestSupport.idleUntil("the download", 30000, parse::isFinishing);
        // The saved file's path is taken from what was handed to the media scanner.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        File file = new File(saved);
        // Paths are compared in canonical form, so relative or linked forms of the same folder
        // still match.
        assertEquals(new File(FileUtil.videoPath).getCanonicalPath(), file.getParentFile().getCanonicalPath());
        assertTrue(file.getName().startsWith(parse.getString(R.string.short_video_remove_watermark_)));
        // stubs/server/data.json: v1001 is 2 s of 320x240 with a tone
        JSONArray streams = TestSupport.probe(file).getJSONArray("streams");
        // Two streams: picture and sound.
        assertEquals(2, streams.length());
        assertEquals(320, streams.getJSONObject(0).getInt("width"));
        assertEquals(240, streams.getJSONObject(0).getInt("height"));
        assertEquals(2.0, TestSupport.duration(file), 0.2);
        VideoSteps.leave(parse);
    }

    @Test
    public void emptyTextGetsTheScreensMessage() throws Exception {
        Activity parse = openFromTile();
        parse.findViewById(R.id.collectBtn).performClick();
        // Tapping fetch with no text shows only the tip; nothing starts and no dialog opens.
        assertEquals(parse.getString(R.string.tip1), VideoSteps.toast());
        assertNull(shadowOf(parse).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        VideoSteps.leave(parse);
    }

    /**
     * Grants storage, opens MainActivity, switches to the video tab and waits until its first tile
     * exists. It then taps the tile, checks that the started intent targets VideoParseActivity,
     * and launches that intent.
     */
    private static Activity openFromTile() throws Exception {
        TestSupport.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_video);
        TestSupport.idleUntil("the video tab", 5000, () -> main.findViewById(R.id.home_iv1) != null);
        main.findViewById(R.id.home_iv1).performClick();
        Intent next = TestSupport.nextStarted(main, 5000);
        assertEquals(VideoParseActivity.class.getName(), next.getComponent().getClassName());
        return TestSupport.launch(next);
    }
}
