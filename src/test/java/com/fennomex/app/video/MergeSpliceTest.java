package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

/** J18 merge and J19 splice: tile -> tool screen -> one video -> VideoPreActivity. */
@RunWith(RobolectricTestRunner.class)
public class MergeSpliceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Three picked videos (the second larger) follow each other in the order picked, at the first one's size. */
    @Test
    public void mergeTileJoinsThePickedVideosInOrder() throws Exception {
        String[] colours = {"red", "lime", "blue"};
        String[] sizes = {"320x240", "640x360", "320x240"};
        int[] seconds = {1, 2, 1};
        File[] videos = new File[3];
        for (int i = 0; i < 3; i++) {
            videos[i] = new File(tmp.getRoot(), "part " + i + ".mp4");
            TestSupport.ffmpeg("-f", "lavfi", "-i", "color=" + colours[i] + ":size=" + sizes[i] + ":rate=25:duration="
                    + seconds[i], "-f", "lavfi", "-i", "sine=duration=" + seconds[i], "-shortest",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", videos[i].getAbsolutePath());
        }
        Activity merge = VideoTiles.openTool(R.id.home_iv9, videos);
        File out = VideoTiles.commitToPreview(merge, merge.findViewById(R.id.btn_commit));
        assertEquals(4.0, TestSupport.duration(out), 0.15);
        JSONObject v = TestSupport.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals(320, v.getInt("width"));
        assertEquals(240, v.getInt("height"));
        double[] at = {0.5, 2.0, 3.5};
        int[] rgb = {0xff0000, 0x00ff00, 0x0000ff};
        for (int i = 0; i < 3; i++) {
            int c = VideoTiles.frame(out, at[i]).getRGB(160, 120) & 0xffffff;
            for (int shift = 0; shift <= 16; shift += 8) {
                assertEquals("part " + i, (rgb[i] >> shift) & 0xff, (c >> shift) & 0xff, 40);
            }
        }
    }

    /** The one picked video is spliced with itself, 2 x 2, in a frame of its own size. */
    @Test
    public void spliceTileTilesTheVideoTwoByTwo() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 2);
        Activity splice = VideoTiles.openTool(R.id.home_iv10, video);
        assertEquals(splice.getString(R.string.video_splice), ((TextView) splice.findViewById(R.id.title)).getText());
        File out = VideoTiles.commitToPreview(splice, splice.findViewById(R.id.btn_commit));
        JSONObject v = TestSupport.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals(320, v.getInt("width"));
        assertEquals(240, v.getInt("height"));
        assertEquals(2.0, TestSupport.duration(out), 0.15);
        BufferedImage before = VideoTiles.frame(video, 0.5);
        BufferedImage after = VideoTiles.frame(out, 0.5);
        double tiled = VideoTiles.diff(after, before, (x, y) -> new int[]{(2 * x) % 320, (2 * y) % 240});
        assertTrue("differs by " + tiled, tiled < 15);
    }
}
