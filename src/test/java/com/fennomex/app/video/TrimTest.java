/*
 * Tests the trim screen, whose seekBarLayout holds a start bar (child 0) and an end bar (child 1)
 * in milliseconds. One test sets a range from the tile and checks the cut length. The other checks
 * that the bars cannot cross, and that a range shorter than 0.1 s gets the screen's message
 * instead of a run.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoTrimmerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The Trim tile -> VideoTrimmerActivity -> the picked range -> VideoPreActivity. */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void thePickedRangeIsCut() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 4);
        VideoTrimmerActivity trim = (VideoTrimmerActivity) VideoTiles.openTool(R.id.home_iv6, video);
        ViewGroup bars = trim.findViewById(R.id.seekBarLayout);
        SeekBar start = (SeekBar) bars.getChildAt(0);
        SeekBar end = (SeekBar) bars.getChildAt(1);
        // For a 4 s video the end bar's maximum is about 4000 ms, within 100.
        assertEquals(4000, end.getMax(), 100);
        // A range of 1000 to 2500 ms must give a 1.5 s output.
        start.setProgress(1000);
        end.setProgress(2500);

        File out = VideoTiles.commitToPreview(trim, trim.findViewById(R.id.finishBtn));
        assertEquals(1.5, TestSupport.duration(out), 0.15);
    }

    /** Neither bar passes the other, and a range under 0.1 s gets the screen's message instead of a run. */
    @Test
    public void theRangeStaysOrderedAndMustNotBeEmpty() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "160x120", 2);
        VideoTrimmerActivity trim = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                VideoTrimmerActivity.class).putExtra("path", video.getAbsolutePath()));
        ViewGroup bars = trim.findViewById(R.id.seekBarLayout);
        SeekBar start = (SeekBar) bars.getChildAt(0);
        SeekBar end = (SeekBar) bars.getChildAt(1);
        // With the end at 800, a start of 1500 must be held at 800.
        end.setProgress(800);
        start.setProgress(1500);
        assertEquals(800, start.getProgress());
        start.setProgress(300);
        // With the start at 300, an end of 100 must be held at 300.
        end.setProgress(100);
        assertEquals(300, end.getProgress());
        // This leaves 350 − 300 = 50 ms, under the 0.1 s minimum.
        end.setProgress(350);

        trim.findViewById(R.id.finishBtn).performClick();
        TestSupport.idleUntil("the message", 2000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择有效的裁剪区间", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // No run means no preview is started and the screen stays open.
        assertNull(shadowOf(trim).getNextStartedActivity());
        assertFalse(trim.isFinishing());
    }
}
