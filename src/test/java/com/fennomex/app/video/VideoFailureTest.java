/*
 * Feeds each tool a file of plain text that ffmpeg cannot read. After the commit, each tool must
 * show its own failure string, start nothing, stay open, and leave the count of .mp4 files in
 * FileUtil.cachePath unchanged.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoComplexActivity;
import com.fennomex.app.ui.video.VideoCompressActivity;
import com.fennomex.app.ui.video.VideoFormatActivity;
import com.fennomex.app.ui.video.VideoMergeActivity;
import com.fennomex.app.ui.video.VideoSpeedActivity;
import com.fennomex.app.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** A file ffmpeg cannot read: each tool says it failed, leaves no partial output and stays open. */
@RunWith(RobolectricTestRunner.class)
public class VideoFailureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anUnreadableVideoGetsTheToolsFailureMessage() throws Exception {
        File broken = tmp.newFile("broken.mp4");
        Files.write(broken.toPath(), "not a video".getBytes("UTF-8"));
        // Each row pairs a tool screen with its failure string.
        Object[][] table = {
                {VideoSpeedActivity.class, R.string.video_speed_fail},
                {VideoCompressActivity.class, R.string.video_compression_fail},
                {VideoComplexActivity.class, R.string.video_splice_fail},
                {VideoFormatActivity.class, R.string.video_format_fail},
                {VideoMergeActivity.class, R.string.video_merge_fail},
        };
        for (Object[] row : table) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), (Class<?>) row[0]);
            if (row[0] == VideoMergeActivity.class) {
                // The merge screen takes a string list under "path", here two copies of the broken
                // file.
                intent.putStringArrayListExtra("path", new ArrayList<>(Collections.nCopies(2, broken.getAbsolutePath())));
            } else {
                intent.putExtra("path", broken.getAbsolutePath());
            }
            Activity tool = TestSupport.launch(intent);
            // The toast is cleared after launch, so only a toast from the commit ends the wait
            // below.
            ShadowToast.reset();
            // The cache is counted before the run so any output left behind shows as a change.
            int before = videosIn(FileUtil.cachePath);
            tool.findViewById(R.id.btn_commit).performClick();
            TestSupport.idleUntil("the failure", 30000, () -> ShadowToast.getLatestToast() != null);
            assertEquals(tool.getString((int) row[1]),
                    ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            assertNull(shadowOf(tool).getNextStartedActivity());
            assertFalse(tool.isFinishing());
            // An unchanged count means the failed run left no partial .mp4.
            assertEquals(((Class<?>) row[0]).getSimpleName(), before, videosIn(FileUtil.cachePath));
        }
    }

    /**
     * Counts files ending in .mp4 directly inside the folder; when listFiles returns null (missing
     * folder or not a directory) the count is 0.
     */
    private static int videosIn(String folder) {
        File[] found = new File(folder).listFiles((dir, name) -> name.endsWith(".mp4"));
        return found == null ? 0 : found.length;
    }
}
