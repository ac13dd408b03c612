/*
 * Tests the speed and compress tools. The screen tests go from tile to preview and check length,
 * stream count or size. Other tests call the CmdUtil command builders directly and run the command
 * with ffmpeg. One test reads the speed bar's mapping from progress to factor off its label.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoSpeedActivity;
import com.fennomex.app.util.CmdUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/** Video speed and compress: tile -> tool screen -> re-timed / smaller video -> VideoPreActivity. */
@RunWith(RobolectricTestRunner.class)
public class SpeedCompressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void speedTileAtTheTopOfTheBarPlaysTwiceAsFast() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 4);
        Locale locale = Locale.getDefault();
        // The tool runs while this locale is in force, and the 2x run must still give the right
        // length; the old locale is put back after the commit.
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        Activity speed = VideoTiles.openTool(R.id.home_iv7, video);
        ((SeekBar) speed.findViewById(R.id.seekBar)).setProgress(20);
        File out = VideoTiles.commitToPreview(speed, speed.findViewById(R.id.btn_commit));
        Locale.setDefault(locale);
        // A 4 s input at 2x must last 2 s.
        assertEquals(2.0, TestSupport.duration(out), 0.15);
        // Two streams means the sound is kept alongside the picture.
        assertEquals(2, TestSupport.probe(out).getJSONArray("streams").length());
    }

    @Test
    public void compressTileBringsTheLongSideTo1280() throws Exception {
        // 1920x1080 must become 1280x720: 1080 * 1280 / 1920 = 720, so the ratio is kept.
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "1920x1080", 1);
        Activity compress = VideoTiles.openTool(R.id.home_iv8, video);
        File out = VideoTiles.commitToPreview(compress, compress.findViewById(R.id.btn_commit));
        JSONObject v = TestSupport.probe(out).getJSONArray("streams").getJSONObject(0);
        assertEquals(1280, v.getInt("width"));
        assertEquals(720, v.getInt("height"));
        // The compressed file must be smaller in bytes.
        assertTrue(out.length() < video.length());
    }

    /** The bar starts at 1.0x and spans 0.5x..2.0x: 0.05 a step below 10, 0.1 a step above. */
    @Test
    public void speedBarMapsProgressToFactor() throws Exception {
        // The path points at no file; only the bar and its label are used.
        Activity speed = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), VideoSpeedActivity.class)
                .putExtra("path", "/nowhere.mp4"));
        SeekBar bar = speed.findViewById(R.id.seekBar);
        TextView label = speed.findViewById(R.id.db_tv);
        assertEquals(20, bar.getMax());
        assertEquals(10, bar.getProgress());
        assertTrue(label.getText().toString().endsWith("1.0x"));
        // Below 10 the factor is 0.5 + 0.05p (4 gives 0.7x); above 10 it is 1.0 + 0.1(p − 10) (15
        // gives 1.5x, 20 gives 2.0x).
        int[] progress = {0, 4, 10, 11, 15, 20};
        String[] factor = {"0.5x", "0.7x", "1.0x", "1.1x", "1.5x", "2.0x"};
        for (int i = 0; i < progress.length; i++) {
            bar.setProgress(progress[i]);
            assertTrue(label.getText() + " at " + progress[i], label.getText().toString().endsWith(factor[i]));
        }
    }

    /** Speed changes both streams' length, beyond the 0.5..2 of one atempo too; 0 or less leaves it. */
    @Test
    public void speedCommandRetimesPictureAndSound() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "160x120", 2);
        // A 2 s input: 0.5x gives 4 s, 4.0x gives 0.5 s, and 0 leaves it at 2 s.
        double[] speeds = {0.5, 4.0, 0};
        double[] lengths = {4.0, 0.5, 2.0};
        for (int i = 0; i < speeds.length; i++) {
            File out = new File(tmp.getRoot(), "speed" + i + ".mp4");
            // The first element of the built command is dropped; the rest are handed to
            // TestSupport.ffmpeg as its arguments.
            String[] cmd = CmdUtil.speedVideo(video.getAbsolutePath(), speeds[i], out.getAbsolutePath());
            TestSupport.ffmpeg(Arrays.copyOfRange(cmd, 1, cmd.length));
            JSONArray streams = TestSupport.probe(out).getJSONArray("streams");
            // Every stream, picture and sound, must have the expected length.
            for (int s = 0; s < streams.length(); s++) {
                assertEquals("speed " + speeds[i], lengths[i], streams.getJSONObject(s).getDouble("duration"), 0.15);
            }
        }
    }

    /** Compression caps the long side whichever way it lies, keeps even sizes, and leaves small videos' size. */
    @Test
    public void compressCommandCapsTheLongSideOnly() throws Exception {
        // Portrait 720x1440 becomes 640x1280, and 1282x722 becomes 1280x720 (722 * 1280 / 1282 ≈
        // 720.9, kept even as 720). 320x240 is under the cap and keeps its size.
        String[] sizes = {"720x1440", "1282x722", "320x240"};
        int[][] expected = {{640, 1280}, {1280, 720}, {320, 240}};
        for (int i = 0; i < sizes.length; i++) {
            File video = TestSupport.makeVideo(new File(tmp.getRoot(), "in" + i + ".mp4"), sizes[i], 1);
            File out = new File(tmp.getRoot(), "small" + i + ".mp4");
            String[] cmd = CmdUtil.compressVideo(video.getAbsolutePath(), out.getAbsolutePath());
            TestSupport.ffmpeg(Arrays.copyOfRange(cmd, 1, cmd.length));
            JSONObject v = TestSupport.probe(out).getJSONArray("streams").getJSONObject(0);
            assertEquals(sizes[i], expected[i][0], v.getInt("width"));
            assertEquals(sizes[i], expected[i][1], v.getInt("height"));
        }
    }
}
