package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.fennomex.app.TestSupport;
import com.fennomex.app.util.CmdUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** CmdUtil's rectangle commands: view pixels to source pixels, the picture's edges, a player not ready. */
@RunWith(RobolectricTestRunner.class)
public class CropDelogoRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Each side is divided by its own ratio; the crop stays inside the picture and even. */
    @Test
    public void cropFrameBecomesSourcePixels() throws Exception {
        File video = VideoSteps.video(tmp.newFile("in.mp4"), "640x360", null);
        Object[][] table = {
                // frame in view pixels, ratioW, ratioH, the size that comes out
                {new Rect(10, 20, 110, 70), 0.25f, 0.5f, 400, 100},
                {new Rect(250, 150, 330, 190), 0.5f, 0.5f, 140, 60}, // overhangs right and bottom
                {new Rect(3, 3, 104, 54), 1f, 1f, 100, 50}, // odd sizes
        };
        for (Object[] row : table) {
            File out = tmp.newFile();
            assertEquals(0, run(CmdUtil.cutSizeVideo(video.getPath(), out.getPath() + ".mp4", (Rect) row[0],
                    (float) row[1], (float) row[2])));
            JSONObject v = TestSupport.probe(new File(out.getPath() + ".mp4")).getJSONArray("streams").getJSONObject(0);
            assertEquals(row[0].toString(), (int) row[3], v.getInt("width"));
            assertEquals(row[0].toString(), (int) row[4], v.getInt("height"));
        }
    }

    /**
     * A frame at the picture's corner is taken (delogo alone refuses it), in a photo and in a video; the
     * size stays and a mark outside the frame is left.
     */
    @Test
    public void delogoTakesAFrameAtThePicturesEdges() throws Exception {
        String marks = "drawbox=x=0:y=0:w=40:h=30:c=white:t=fill,drawbox=x=200:y=160:w=40:h=30:c=white:t=fill";
        File photo = tmp.newFile("in.jpg");
        TestSupport.ffmpeg("-f", "lavfi", "-i", "color=c=gray:s=320x240," + marks, "-frames:v", "1", photo.getPath());
        File video = VideoSteps.video(tmp.newFile("in.mp4"), "320x240", marks);
        Rect frame = new Rect(0, 0, 25, 20); // shown at half size: 50x40 source pixels from the corner
        File outPhoto = new File(tmp.getRoot(), "out.jpg");
        File outVideo = new File(tmp.getRoot(), "out.mp4");
        assertEquals(0, run(CmdUtil.photoDelogo(photo.getPath(), outPhoto.getPath(), frame, 0.5f, 0.5f)));
        assertEquals(0, run(CmdUtil.videoDelogo(video.getPath(), outVideo.getPath(), frame, 0.5f, 0.5f)));
        BufferedImage[] outs = {ImageIO.read(outPhoto), VideoTiles.frame(outVideo, 0.5)};
        for (BufferedImage out : outs) {
            assertEquals(320, out.getWidth());
            assertEquals(240, out.getHeight());
            assertEquals(40 * 30, VideoSteps.count(out.getSubimage(190, 150, 60, 50), 0xffffff), 60);
            assertTrue(VideoSteps.count(out.getSubimage(0, 0, 50, 40), 0xffffff) < 40 * 30 * 2 / 3);
        }
        assertEquals(2, TestSupport.probe(outVideo).getJSONArray("streams").length());
    }

    /** Before the player is ready (ratios 0) no rectangle is known and ffmpeg refuses the command. */
    @Test
    public void anUnfittedFrameFails() throws Exception {
        File video = VideoSteps.video(tmp.newFile("in.mp4"), "320x240", null);
        Rect frame = new Rect(80, 60, 240, 180);
        String out = new File(tmp.getRoot(), "out.mp4").getPath();
        assertNotEquals(0, run(CmdUtil.cutSizeVideo(video.getPath(), out, frame, 0f, 0f)));
        assertNotEquals(0, run(CmdUtil.videoDelogo(video.getPath(), out, frame, 0f, 0f)));
        assertNotEquals(0, run(CmdUtil.photoDelogo(video.getPath(), out + ".jpg", frame, 0f, 1f)));
    }

    private static int run(String[] command) {
        return RxFFmpegInvoke.getInstance().runFFmpegCmd(command);
    }
}
