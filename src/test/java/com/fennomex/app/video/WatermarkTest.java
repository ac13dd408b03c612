package com.fennomex.app.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.photo.PicPreActivity;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.view.picker.ColorPicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Photo watermark with the photo preview's save, and video watermark: stickers burnt into the result. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void photoTileSavesTheStickersIntoAJpegThatThePreviewSaves() throws Exception {
        File photo = VideoSteps.picture(tmp.newFile("photo.jpg"), "red", "640x480");
        Activity tool = VideoTiles.openTool(R.id.home_iv4, photo);
        TestSupport.idleUntil("the fitted photo", 5000, () -> tool.findViewById(R.id.crop_img).getHeight() == 240);

        tool.findViewById(R.id.text_water).performClick();
        TestSupport.idleUntil("the text dialog", 5000, () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.content);
        ColorPicker picker = dialog.findViewById(R.id.picker);
        int first = text.getCurrentTextColor();
        touch(picker, picker.getWidth() / 2f, picker.getHeight() - 2f);
        assertNotEquals(first, text.getCurrentTextColor());
        assertEquals(picker.getColor(), text.getCurrentTextColor());
        text.setText("Fennomex");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // a sticker larger than the photo's top margin in the layer, so that it shows in the saved area under
        // Robolectric's legacy graphics too (which draw every sticker at the layer's origin)
        VideoSteps.pickImage(tool, R.id.image_water, VideoSteps.picture(tmp.newFile("mark.png"), "blue", "300x200"));

        tool.findViewById(R.id.btn_commit).performClick();
        Intent next = TestSupport.nextStarted(tool, 10000);
        assertEquals(PicPreActivity.class.getName(), next.getComponent().getClassName());
        File jpeg = new File(next.getStringExtra("path"));
        JSONObject v = TestSupport.probe(jpeg).getJSONArray("streams").getJSONObject(0);
        assertEquals("mjpeg", v.getString("codec_name"));
        assertEquals(320, v.getInt("width"));
        assertEquals(240, v.getInt("height"));
        assertTrue(VideoSteps.count(ImageIO.read(jpeg), 0xff0000) > 1000);
        assertTrue(VideoSteps.count(ImageIO.read(jpeg), 0x0000ff) > 10000);

        Activity preview = TestSupport.launch(next);
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        preview.findViewById(R.id.btn_commit).performClick();
        File saved = new File(FileUtil.photoPath, jpeg.getName());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertTrue(preview.isFinishing());
        VideoSteps.leave(preview);
    }

    @Test
    public void videoTileBurnsTheStickerLayerIn() throws Exception {
        // shown at its own size (Robolectric's legacy graphics scale no bitmap through a matrix)
        File video = VideoSteps.video(tmp.newFile("in.mp4"), "320x180", null);
        Activity tool = VideoTiles.openTool(R.id.home_iv5, video);
        tool.findViewById(R.id.btn_commit).performClick(); // before the player is ready
        assertEquals(tool.getString(R.string.video_add_watermark_fail), VideoSteps.toast());
        VideoSteps.videoReady(tool, video);
        VideoSteps.pickImage(tool, R.id.image_water, VideoSteps.picture(tmp.newFile("mark.png"), "lime", "80x60"));
        File out = VideoTiles.commitToPreview(tool, tool.findViewById(R.id.btn_commit));
        JSONArray streams = TestSupport.probe(out).getJSONArray("streams");
        assertEquals(2, streams.length());
        assertEquals(320, streams.getJSONObject(0).getInt("width"));
        assertEquals(180, streams.getJSONObject(0).getInt("height"));
        assertEquals(0, VideoSteps.count(VideoTiles.frame(video, 0.5), 0x00ff00));
        // the sticker is burnt in; the rest of the layer is transparent and leaves the grey picture
        BufferedImage frame = VideoTiles.frame(out, 0.5);
        int marked = VideoSteps.count(frame, 0x00ff00);
        assertTrue("sticker pixels " + marked, marked > 80 * 60 * 9 / 10 && marked < 80 * 60 * 11 / 10);
        assertTrue(VideoSteps.count(frame, 0x808080) > 320 * 180 - 80 * 60 * 12 / 10);
    }

    private static void touch(android.view.View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
