/*
 * Robolectric tests of the format tool. One test commits a conversion and destroys the screen at
 * once, then checks for several seconds that no preview is started from it. The other opens the
 * format bottom sheet, picks each of its six rows in turn and commits. It then checks the output's
 * extension, the container name ffprobe reports, the ISO major brand where one applies and the
 * stream count. The first round uses the screen from openTool, and each later round launches a
 * fresh screen from a copy of its intent, because committing leaves the screen.
 */
package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoFormatActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The Format tile -> VideoFormatActivity -> each format of the bottom sheet gives that container. */
@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Leaving while the conversion runs stops it: no preview opens from the closed screen later. */
    @Test
    public void leavingDuringTheConversionStopsIt() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 2);
        Activity tool = VideoTiles.openTool(R.id.home_iv1_02, video);
        // A second screen built from the tool's intent under a controller, so it can be destroyed
        // while its conversion runs.
        ActivityController<VideoFormatActivity> format = Robolectric.buildActivity(VideoFormatActivity.class, tool.getIntent()).setup();
        format.get().findViewById(R.id.btn_commit).performClick();
        format.pause().stop().destroy();
        // Four seconds covers a conversion that itself takes under one, so a late start of the
        // preview would be seen.
        long end = System.currentTimeMillis() + 4000; // the conversion itself takes under a second
        while (System.currentTimeMillis() < end) {
            TestSupport.idleUntil("a moment", 1000, () -> true);
            assertNull(shadowOf(format.get()).getNextStartedActivity());
            Thread.sleep(100);
        }
    }

    @Test
    public void eachFormatInTheSheetGivesThatContainer() throws Exception {
        File video = TestSupport.makeVideo(tmp.newFile("in.mp4"), "320x240", 1);
        // Names follow the sheet's order; index i must match adapter position i.
        String[] names = {"mp4", "m4v", "mkv", "mov", "avi", "flv"};
        // ffprobe's format name, and for the ISO family the brand the muxer writes
        String[][] containers = {{"mp4", "isom"}, {"mp4", "M4V "}, {"matroska,webm", null}, {"mp4", "qt  "},
                {"avi", null}, {"flv", null}};
        Activity format = VideoTiles.openTool(R.id.home_iv1_02, video);
        // A copy of the intent is kept so every later round can launch a fresh screen with the
        // same extras.
        Intent again = new Intent(format.getIntent());
        for (int i = 0; i < names.length; i++) {
            if (i > 0) {
                format = TestSupport.launch(new Intent(again));
            }
            format.findViewById(R.id.choose_format).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            TestSupport.idleUntil("the format sheet", 2000, sheet::isShowing);
            RecyclerView list = sheet.findViewById(R.id.list);
            // Measuring and laying out the list at 1000x2000 makes it create view holders for all
            // six rows, so findViewHolderForAdapterPosition does not return null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView name = row.itemView.findViewById(R.id.item_format_str);
            assertEquals(names[i], name.getText().toString());
            row.itemView.performClick();
            assertEquals(names[i], ((TextView) format.findViewById(R.id.format_name)).getText().toString());

            File out = VideoTiles.commitToPreview(format, format.findViewById(R.id.btn_commit));
            // The output file's extension must equal the chosen format name.
            assertEquals(names[i], out.getName().substring(out.getName().lastIndexOf('.') + 1));
            JSONObject probed = TestSupport.probe(out).getJSONObject("format");
            // ffprobe reports the whole ISO family as mov,mp4,m4a,3gp,3g2,mj2, so the mp4, m4v and
            // mov rows are told apart only by their major brand.
            assertEquals(names[i], containers[i][0].equals("mp4") ? "mov,mp4,m4a,3gp,3g2,mj2" : containers[i][0],
                    probed.getString("format_name"));
            if (containers[i][1] != null) {
                assertEquals(names[i], containers[i][1], probed.getJSONObject("tags").getString("major_brand"));
            }
            // Both the video and audio streams must survive each conversion.
            assertEquals(names[i], 2, TestSupport.probe(out).getJSONArray("streams").length());
        }
    }
}
