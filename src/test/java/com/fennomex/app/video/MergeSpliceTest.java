/*
 * Drives the merge and splice tools end to end under Robolectric. Each test makes its input videos
 * with ffmpeg in a temporary folder, opens a tool through VideoTiles.openTool and commits with
 * VideoTiles.commitToPreview. The result is then checked by probing durations and sizes, sampling
 * single frames, and, for merging, decoding the sound to raw samples. One test launches the merge
 * screen without its list and expects the failure toast.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoMergeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Merge and splice: tile -> tool screen -> one video -> VideoPreActivity. */
@RunWith(RobolectricTestRunner.class)
public class MergeSpliceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Picked videos of other sizes, frame rates, sound formats and containers (one without sound, one
     * named with an apostrophe) follow each other in the order picked, whole, at the first one's size;
     * a 4:3 part is padded, and the sound stays in step with the picture.
     */
    @Test
    public void mergeTileJoinsMixedVideosWholeAndInOrder() throws Exception {
        // Parallel arrays, one entry per input: file name, picture colour, size, frame rate,
        // length in seconds and sound format.
        String[] names = {"red.mp4", "Tom's clip.mov", "silent.mp4", "blue.mkv"};
        String[] colours = {"red", "lime", "yellow", "blue"};
        String[] sizes = {"480x270", "256x144", "320x240", "640x480"};
        String[] rates = {"30", "24", "25", "25"};
        String[] seconds = {"2", "1.5", "1", "1"};
        // Each entry is "sample rate:channels"; null adds no sound input, so silent.mp4 gets a
        // picture stream only.
        String[] sound = {"48000:2", "44100:1", null, "22050:1"};
        File[] videos = new File[4];
        for (int i = 0; i < 4; i++) {
            videos[i] = new File(tmp.getRoot(), names[i]);
            // The lavfi colour source gives a solid frame; the first input, for example, is red
            // 480x270 at 30 fps for 2 s.
            List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i", "color=" + colours[i] + ":size="
                    + sizes[i] + ":rate=" + rates[i] + ":duration=" + seconds[i]));
            if (sound[i] != null) {
                String[] rateChannels = sound[i].split(":");
                args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds[i] + ":sample_rate="
                        + rateChannels[0], "-ac", rateChannels[1], "-c:a", "aac"));
            }
            // The output path comes last, and ffmpeg picks the container from its extension (.mp4,
            // .mov, .mkv).
            args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", videos[i].getAbsolutePath()));
            TestSupport.ffmpeg(args.toArray(new String[0]));
        }
        // All four files are handed to the home_iv9 tool in this order, which is the order the
        // output must follow.
        Activity merge = VideoTiles.openTool(R.id.home_iv9, videos);
        File out = VideoTiles.commitToPreview(merge, merge.findViewById(R.id.btn_commit));
        JSONArray streams = TestSupport.probe(out).getJSONArray("streams");
        // The expected length is the sum of the parts: 2 + 1.5 + 1 + 1 = 5.5 s.
        assertEquals(5.5, TestSupport.duration(out), 0.15);
        // Stream 0 (picture) and stream 1 (sound) must both last 5.5 s, so the silent part has to
        // be filled in the sound track too.
        for (int s = 0; s < 2; s++) {
            assertEquals("stream " + s, 5.5, streams.getJSONObject(s).getDouble("duration"), 0.15);
        }
        // The output takes the first input's size, 480x270.
        assertEquals(480, streams.getJSONObject(0).getInt("width"));
        assertEquals(270, streams.getJSONObject(0).getInt("height"));
        // Each time falls inside one part: 0–2, 2–3.5, 3.5–4.5 and 4.5–5.5 s.
        double[] at = {1.0, 2.75, 4.0, 5.0};
        int[] rgb = {0xff0000, 0x00ff00, 0xffff00, 0x0000ff};
        for (int i = 0; i < 4; i++) {
            BufferedImage frame = VideoTiles.frame(out, at[i]);
            // The centre pixel of a 480x270 frame is (240, 135).
            assertColour("part " + i, rgb[i], frame.getRGB(240, 135));
            // the 4:3 parts are fitted in with black at the sides, not stretched
            assertColour("side of part " + i, i < 2 ? rgb[i] : 0, frame.getRGB(20, 135));
        }
        File pcm = tmp.newFile("sound.raw");
        // The sound is decoded to mono signed 16-bit little-endian at 8000 Hz, so time t maps to
        // sample t*8000 at byte 2*(t*8000).
        TestSupport.ffmpeg("-i", out.getAbsolutePath(), "-ac", "1", "-ar", "8000", "-f", "s16le", pcm.getAbsolutePath());
        ByteBuffer samples = ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Each window stays clear of the joins, for example 2.2–3.3 s inside part 1's 2–3.5 s.
        double[][] windows = {{0.2, 1.8}, {2.2, 3.3}, {3.7, 4.3}, {4.7, 5.3}};
        for (int i = 0; i < 4; i++) {
            double sum = 0;
            // For example, 0.2 s gives sample 1600 and 1.8 s gives 14400.
            int from = (int) (windows[i][0] * 8000);
            int to = (int) (windows[i][1] * 8000);
            for (int n = from; n < to; n++) {
                sum += Math.abs(samples.getShort(2 * n));
            }
            double mean = sum / (to - from);
            // The tone parts must average above 1000 in absolute amplitude; the part without sound
            // must stay below 50.
            assertTrue("sound of part " + i + ": " + mean, sound[i] != null ? mean > 1000 : mean < 50);
        }
    }

    /**
     * Compares the blue, green and red bytes (shifts 0, 8 and 16) separately, each within 40, and
     * ignores alpha. For example, expected 0xffff00 against an actual green of 230 still passes.
     */
    private static void assertColour(String what, int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(what, (expected >> shift) & 0xff, (actual >> shift) & 0xff, 40);
        }
    }

    /** Opened without its list of videos, the screen answers a commit with its failure message. */
    @Test
    public void aCommitWithoutTheListFails() throws Exception {
        // No "path" extra is put on the intent, so the screen has no list of videos.
        Activity merge = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), VideoMergeActivity.class));
        merge.findViewById(R.id.btn_commit).performClick();
        assertEquals(merge.getString(R.string.video_merge_fail), VideoSteps.toast());
    }

    /** The one picked video is spliced with itself, 2 x 2, in a frame of its own size. */
    @Test
    public void spliceTileTilesTheVideoTwoByTwo() throws Exception {
        // A single 2 s 320x240 video.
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
        // The map sends output point (x, y) to input point (2x mod 320, 2y mod 240), so each
        // quadrant is a half-size copy; output (170, 10) maps to input (20, 20).
        double tiled = VideoTiles.diff(after, before, (x, y) -> new int[]{(2 * x) % 320, (2 * y) % 240});
        assertTrue("differs by " + tiled, tiled < 15);
    }
}
