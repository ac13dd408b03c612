package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennomex.app.Member;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Remove watermark: tile -> frame over the player -> delogo over that part of the source. */
@RunWith(RobolectricTestRunner.class)
public class DelogoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void delogoTileClearsTheLogoUnderTheFrame() throws Exception {
        Member.becomeMember(); // the screen runs only for members
        // a white logo inside the frame's start (the middle half: 160,90 to 480,270 in source pixels)
        // and a white mark outside it
        File video = VideoSteps.video(tmp.newFile("in.mp4"), "640x360",
                "drawbox=x=280:y=160:w=80:h=40:c=white:t=fill,drawbox=x=20:y=20:w=40:h=20:c=white:t=fill");
        Activity tool = VideoTiles.openTool(R.id.home_iv1_01, video);
        VideoSteps.videoReady(tool, video);
        File out = VideoTiles.commitToPreview(tool, tool.findViewById(R.id.btn_commit));
        JSONArray streams = TestSupport.probe(out).getJSONArray("streams");
        assertEquals(2, streams.length());
        assertEquals(640, streams.getJSONObject(0).getInt("width"));
        assertEquals(360, streams.getJSONObject(0).getInt("height"));
        assertEquals(80 * 40 + 40 * 20, VideoSteps.count(VideoTiles.frame(video, 0.5), 0xffffff), 100);
        assertEquals(40 * 20, VideoSteps.count(VideoTiles.frame(out, 0.5), 0xffffff), 100);
        VideoSteps.leave(tool);
    }
}
