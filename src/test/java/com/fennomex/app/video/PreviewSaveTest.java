/*
 * Tests the preview screens, the saving step and the member gate, with the stub server started
 * once for the class. One test recreates each preview and checks its file survives until the
 * screen is destroyed. Another runs the home_iv3 tool, plays its result, saves it into
 * FileUtil.videoPath and expects a media scan broadcast. The gate test runs three screens twice,
 * first signed out and then signed in without membership. It then checks a free result is saved.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.VideoView;

import com.fennomex.app.Member;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.home.VoicePreActivity;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.ui.photo.VideoDelogoActivity;
import com.fennomex.app.ui.photo.PicPreActivity;
import com.fennomex.app.ui.photo.VideoParseActivity;
import com.fennomex.app.ui.video.VideoPreActivity;
import com.fennomex.app.util.FileUtil;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

/** The video preview and save, and the gate in front of the member-only steps. */
@RunWith(RobolectricTestRunner.class)
public class PreviewSaveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs once, before any test of this class.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    /** A recreation (a rotation) keeps the file each preview shows; leaving removes it. */
    @Test
    @SuppressWarnings("unchecked")
    public void previewsKeepTheirFileAcrossARecreation() throws Exception {
        // Each row pairs a preview screen class with a file of the kind it shows.
        Object[][] previews = {
                {VideoPreActivity.class, TestSupport.makeVideo(tmp.newFile("v.mp4"), "160x120", 1)},
                {PicPreActivity.class, VideoSteps.picture(tmp.newFile("p.jpg"), "red", "64x64")},
                {VoicePreActivity.class, TestSupport.makeAudio(tmp.newFile("a.mp3"), 1, 440)}};
        for (Object[] preview : previews) {
            Class<? extends Activity> screen = (Class<? extends Activity>) preview[0];
            File file = (File) preview[1];
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("path", file.getPath())).setup();
            // recreate destroys the activity and creates it again, as a rotation would; the file
            // must still exist afterwards.
            controller.recreate();
            assertTrue(screen.getSimpleName(), file.exists());
            // Only a full pause, stop and destroy counts as leaving, and that must delete the
            // file.
            controller.pause().stop().destroy();
            assertFalse(screen.getSimpleName(), file.exists());
        }
    }

    @Test
    public void previewPlaysTheResultAndSavesItIntoTheVideoFolder() throws Exception {
        // The user is made a member so the save step is not gated.
        Member.becomeMember();
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 2);
        Activity mute = VideoTiles.openTool(R.id.home_iv3, video);
        mute.findViewById(R.id.btn_commit).performClick();
        // Waits up to 60000 ms for the activity the tool starts; its "path" extra names the result
        // file.
        Intent next = TestSupport.nextStarted(mute, 60000);
        ActivityController<VideoPreActivity> preview = Robolectric.buildActivity(VideoPreActivity.class, next).setup();
        File result = new File(next.getStringExtra("path"));
        // The bytes are read before saving, so the saved copy can be compared with them.
        byte[] bytes = Files.readAllBytes(result.toPath());

        // ShadowVideoView records the URI given to the player and its play state.
        ShadowVideoView player = shadowOf((VideoView) preview.get().findViewById(R.id.video_loader));
        assertEquals(result.getPath(), player.getVideoURIString());
        preview.get().findViewById(R.id.icon_video_play).performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        preview.get().findViewById(R.id.btn_commit).performClick();
        // The saved copy keeps the result's file name, inside FileUtil.videoPath.
        File saved = new File(FileUtil.videoPath, result.getName());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        // The result's length must match the input's within 0.1 s.
        assertEquals(TestSupport.duration(video), TestSupport.duration(saved), 0.1);
        // The first broadcast must ask the media scanner to scan the saved file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
        // Destroying the preview after saving must also remove the temporary result.
        assertFalse("the temporary result is left", result.exists());
    }

    /**
     * Saving a paid result, removing a logo and fetching a linked video send a signed-out user to
     * LoginActivity and a signed-in non-member to VipActivity; a free result is saved for anyone signed in.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theGateSendsToLoginThenToVip() throws Exception {
        // This result is passed to the preview with isFree false, making it a paid result.
        File result = TestSupport.makeVideo(tmp.newFile("VideoCut_0101000000.mp4"), "160x120", 1);
        Intent[] screens = {
                new Intent(RuntimeEnvironment.getApplication(), VideoPreActivity.class)
                        .putExtra("path", result.getPath()).putExtra("isFree", false),
                new Intent(RuntimeEnvironment.getApplication(), VideoDelogoActivity.class)
                        .putExtra("path", result.getPath()),
                new Intent(RuntimeEnvironment.getApplication(), VideoParseActivity.class),
        };
        // The button to tap on each screen, matched to screens by index.
        int[] commits = {R.id.btn_commit, R.id.btn_commit, R.id.collectBtn};
        // First round, signed out, expects LoginActivity; the second round signs in first and
        // expects VipActivity.
        for (Class<?> expected : new Class<?>[]{LoginActivity.class, VipActivity.class}) {
            if (expected == VipActivity.class) {
                Member.signIn();
            }
            for (int i = 0; i < screens.length; i++) {
                ActivityController<Activity> controller = Robolectric.buildActivity(
                        (Class<Activity>) Class.forName(screens[i].getComponent().getClassName()), screens[i]).setup();
                Activity screen = controller.get();
                // The parse screen needs a link in its text field before its button does anything.
                if (screen instanceof VideoParseActivity) {
                    ((EditText) screen.findViewById(R.id.content)).setText("https://v.example.com/s/Vd1001/");
                }
                screen.findViewById(commits[i]).performClick();
                Intent next = TestSupport.nextStarted(screen, 5000);
                assertEquals(screens[i].getComponent().getClassName(), expected.getName(),
                        next.getComponent().getClassName());
                // A gated screen stays open under the login or member screen.
                assertFalse(screen.isFinishing());
                controller.pause().stop().destroy();
            }
        }
        // Neither round may have saved the paid result.
        assertFalse(new File(FileUtil.videoPath, result.getName()).exists());

        // No isFree extra is set here. The user is still signed in from the loop but is not a
        // member, and the file must still be saved.
        File muted = TestSupport.makeVideo(tmp.newFile("VideoSilence_0101000000.mp4"), "160x120", 1);
        Activity free = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), VideoPreActivity.class)
                .putExtra("path", muted.getPath()));
        free.findViewById(R.id.btn_commit).performClick();
        assertTrue(new File(FileUtil.videoPath, muted.getName()).exists());
    }
}
