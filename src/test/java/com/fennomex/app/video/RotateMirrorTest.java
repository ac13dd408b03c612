/*
 * Checks the rotate and mirror tools by reading the output back. Each test turns or flips a
 * 320x240 video and commits it to the preview. assertPicture then checks the output size and
 * compares a frame at 0.5 s against the input through a pixel map. Further tests run the other
 * choices and a commit with no choice made.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoMirrorActivity;
import com.fennomex.app.ui.video.VideoRotationActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

/** Rotate and mirror: tile -> tool screen -> the chosen turn or flip, read back from the frames. */
@RunWith(RobolectricTestRunner.class)
public class RotateMirrorTest {

    /**
     * The input size; a quarter turn swaps them, so the expected output is H x W.
     */
    private static final int W = 320;
    private static final int H = 240;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rotateTileTurnsTheVideo90Clockwise() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), W + "x" + H, 2);
        Activity rotate = VideoTiles.openTool(R.id.home_iv11, video);
        rotate.findViewById(R.id.btn90).performClick();
        File out = VideoTiles.commitToPreview(rotate, rotate.findViewById(R.id.btn_commit));
        // Output (x, y) shows input (y, H-1-x); for example, output (0, 0) shows the input's
        // bottom-left pixel (0, 239).
        assertPicture(video, out, H, W, (x, y) -> new int[]{y, H - 1 - x});
    }

    @Test
    public void mirrorTileFlipsLeftToRight() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), W + "x" + H, 2);
        Activity mirror = VideoTiles.openTool(R.id.home_iv12, video);
        mirror.findViewById(R.id.horizotalBtn).performClick();
        File out = VideoTiles.commitToPreview(mirror, mirror.findViewById(R.id.btn_commit));
        // Output (x, y) shows input (W-1-x, y); for example, output (0, 0) shows input (319, 0).
        assertPicture(video, out, W, H, (x, y) -> new int[]{W - 1 - x, y});
    }

    /** Each choice gives its own turn or flip; the last button tapped in a group is the one that counts. */
    @Test
    public void eachChoiceGivesItsTransform() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), W + "x" + H, 2);
        // Each row gives a screen, the buttons in tap order, the expected width and height, and
        // the map. Tapping 90 then 180 must give a half turn. 270 maps output (0, 0) to the
        // input's top-right pixel (319, 0). Tapping horizontal then vertical must give a vertical
        // flip only.
        Object[][] table = {
                {VideoRotationActivity.class, new int[]{R.id.btn90, R.id.btn180}, W, H,
                        (VideoTiles.PixelMap) (x, y) -> new int[]{W - 1 - x, H - 1 - y}},
                {VideoRotationActivity.class, new int[]{R.id.btn270}, H, W,
                        (VideoTiles.PixelMap) (x, y) -> new int[]{W - 1 - y, x}},
                {VideoMirrorActivity.class, new int[]{R.id.horizotalBtn, R.id.verticalBtn}, W, H,
                        (VideoTiles.PixelMap) (x, y) -> new int[]{x, H - 1 - y}},
        };
        for (Object[] row : table) {
            Activity tool = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                    (Class<?>) row[0]).putExtra("path", video.getAbsolutePath()));
            // The buttons are clicked in row order, so the last one in a group is the one that
            // counts.
            for (int id : (int[]) row[1]) {
                tool.findViewById(id).performClick();
            }
            File out = VideoTiles.commitToPreview(tool, tool.findViewById(R.id.btn_commit));
            assertPicture(video, out, (int) row[2], (int) row[3], (VideoTiles.PixelMap) row[4]);
        }
    }

    /** Committing before choosing a turn or a flip gets the screen's own message and runs nothing. */
    @Test
    public void committingWithoutAChoiceAsksForOne() throws Exception {
        // One second is enough, since no run is expected.
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), W + "x" + H, 1);
        Object[][] table = {
                {VideoRotationActivity.class, R.string.choose_rotation_direction},
                {VideoMirrorActivity.class, R.string.choose_flip_direction},
        };
        for (Object[] row : table) {
            Activity tool = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                    (Class<?>) row[0]).putExtra("path", video.getAbsolutePath()));
            tool.findViewById(R.id.btn_commit).performClick();
            // The toast may come after a few idle loops, so the test waits up to 2000 ms.
            TestSupport.idleUntil("the message", 2000, () -> ShadowToast.getLatestToast() != null);
            assertEquals(tool.getString((int) row[1]),
                    ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            // No activity may be started.
            assertNull(shadowOf(tool).getNextStartedActivity());
            assertFalse(tool.isFinishing());
            // Without this reset, the previous row's toast would end the next wait at once.
            ShadowToast.reset();
        }
    }

    /**
     * Checks the first stream's width and height, then takes frames at 0.5 s from input and
     * output. The difference VideoTiles.diff reports through the map must be below 8.
     */
    private static void assertPicture(File in, File out, int width, int height, VideoTiles.PixelMap map)
            throws Exception {
        JSONObject v = TestSupport.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals(width, v.getInt("width"));
        assertEquals(height, v.getInt("height"));
        BufferedImage before = VideoTiles.frame(in, 0.5);
        BufferedImage after = VideoTiles.frame(out, 0.5);
        double difference = VideoTiles.diff(after, before, map);
        assertTrue("differs by " + difference, difference < 8);
    }
}
