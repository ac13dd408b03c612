/*
 * Robolectric tests of the crop, mute and watermark tools. Each test opens a tool from a home tile
 * with VideoTiles.openTool, commits it with commitToPreview and inspects the output with
 * TestSupport.probe and extracted frames. A local server is started once for the whole class. The
 * crop test moves the overlay's corner with synthetic touches, and the failure test runs one table
 * row per tool, checking its toast and that nothing opens.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

/** Crop and mute: tile -> tool screen -> the result in the preview. */
@RunWith(RobolectricTestRunner.class)
public class CropMuteTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        // Started once before any test, since it is static and runs under @BeforeClass.
        TestSupport.startServer();
    }

    /** The frame dragged on a 640x360 video shown 320 wide (ratio 0.5) crops those pixels of the source. */
    @Test
    public void cropTileCutsTheFramedPartInSourcePixels() throws Exception {
        // a red mark where the dragged frame will start in source pixels (40, 30)
        File video = VideoSteps.video(tmp.newFile("in.mp4"), "640x360", "drawbox=x=40:y=30:w=20:h=20:c=red:t=fill");
        Activity crop = VideoTiles.openTool(R.id.home_iv2, video);
        VideoSteps.videoReady(crop, video);
        View frame = crop.findViewById(R.id.view_overlay);
        // An overlay of 320x180 for a 640x360 source is the 0.5 display ratio that later maps view
        // pixels back to source pixels.
        assertEquals(320, frame.getWidth());
        assertEquals(180, frame.getHeight());
        // the frame starts as the middle half (80,45)-(240,135); its top-left corner goes to (20,15)
        drag(frame, 80, 45, 20, 15);
        File out = VideoTiles.commitToPreview(crop, crop.findViewById(R.id.btn_commit));
        JSONObject v = TestSupport.probe(out).getJSONArray("streams").getJSONObject(0);
        // 220x120 view pixels divided by the 0.5 ratio gives 440x240, starting at source (40,30).
        assertEquals(440, v.getInt("width"));
        assertEquals(240, v.getInt("height"));
        BufferedImage picture = VideoTiles.frame(out, 0.5);
        // The red 20x20 mark at source (40,30) lands at output (0,0), so pixel (8,8) is red and
        // (30,30) lies past its edge.
        assertEquals(1, VideoSteps.count(picture.getSubimage(8, 8, 1, 1), 0xff0000));
        assertEquals(0, VideoSteps.count(picture.getSubimage(30, 30, 1, 1), 0xff0000));
    }

    @Test
    public void muteTileLeavesNoAudioStream() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 2);
        Activity mute = VideoTiles.openTool(R.id.home_iv3, video);
        File out = VideoTiles.commitToPreview(mute, mute.findViewById(R.id.btn_commit));
        JSONArray streams = TestSupport.probe(out).getJSONArray("streams");
        assertEquals(1, streams.length());
        assertEquals("video", streams.getJSONObject(0).getString("codec_type"));
        // Durations must agree within 0.1, so removing the audio must not shorten or lengthen the
        // video.
        assertEquals(TestSupport.duration(video), TestSupport.duration(out), 0.1);
    }

    /**
     * Committing before the video is ready (crop, watermark) or on a file ffmpeg cannot read (mute) gets
     * the tool's own failure message; nothing opens.
     */
    @Test
    public void aFailedCommitGetsTheToolsMessage() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 1);
        File broken = tmp.newFile("broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes("UTF-8"));
        // Rows are {tile id, input file, expected message}; the crop and watermark rows use a
        // valid video that is never made ready, and the mute row uses a text file.
        Object[][] table = {
                {R.id.home_iv2, video, R.string.video_cut_fail},
                {R.id.home_iv5, video, R.string.video_add_watermark_fail},
                {R.id.home_iv3, broken, R.string.video_silence_fail},
        };
        for (Object[] row : table) {
            Activity tool = VideoTiles.openTool((int) row[0], (File) row[1]);
            tool.findViewById(R.id.btn_commit).performClick();
            TestSupport.idleUntil("the message", 30000, () -> VideoSteps.toast() != null);
            assertEquals(tool.getString((int) row[2]), VideoSteps.toast());
            assertNull(shadowOf(tool).getNextStartedActivity());
            assertFalse(tool.isFinishing());
            // Clearing toasts keeps the next row's wait from being satisfied by this row's
            // message.
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    /**
     * Down at the start point, one move to the end point and up there, 50 ms apart; only the DOWN
     * must be consumed or the assertion fails.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0)));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
