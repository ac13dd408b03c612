package com.fennomex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennomex.app.MainActivity;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.video.VideoPreActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Steps the video-tool tests share: tile -> gallery -> tool screen, commit -> preview, frames of a result. */
final class VideoTiles {

    private VideoTiles() {
    }

    /**
     * Opens the Video tab in MainActivity, taps the tile, answers the app's gallery with the given
     * videos and starts the tool screen the fragment asks for.
     */
    static Activity openTool(int tileId, File... videos) throws Exception {
        try {
            TestSupport.startServer();
        } catch (BindException e) {
            // another test run on this machine already serves the same stand-in there
        }
        TestSupport.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_video);
        TestSupport.idleUntil("the video tab", 5000, () -> main.findViewById(tileId) != null);
        PictureSelectionConfig.listener = null;
        // PictureSelector drops a second gallery request within a second in one JVM.
        Thread.sleep(1100);
        main.findViewById(tileId).performClick();
        assertNotNull("the tile opened no gallery", PictureSelectionConfig.listener);
        List<LocalMedia> picked = new ArrayList<>();
        for (File video : videos) {
            LocalMedia media = new LocalMedia();
            media.setPath(video.getAbsolutePath());
            media.setRealPath(video.getAbsolutePath());
            media.setMimeType("video/mp4");
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
        Intent tool;
        do {
            tool = shadowOf(main).getNextStartedActivity();
            assertNotNull("no tool screen started", tool);
        } while (tool.getComponent().getClassName().startsWith("com.luck."));
        // The gallery's own start is left over; drop it so the next start seen is the tool's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return TestSupport.launch(tool);
    }

    /** Taps the commit view and waits for the tool to open the preview; returns the preview's file. */
    static File commitToPreview(Activity tool, View commit) throws Exception {
        commit.performClick();
        Intent next = TestSupport.nextStarted(tool, 60000);
        assertEquals(VideoPreActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tool.isFinishing());
        File out = new File(next.getStringExtra("path"));
        assertTrue(out + " missing", out.length() > 0);
        Activity preview = TestSupport.launch(next);
        assertTrue(preview.findViewById(R.id.btn_commit).isShown());
        return out;
    }

    /** The frame at the given second, decoded by ffmpeg. */
    static BufferedImage frame(File video, double second) throws Exception {
        File png = File.createTempFile("frame", ".png");
        TestSupport.ffmpeg("-ss", String.valueOf(second), "-i", video.getAbsolutePath(), "-frames:v", "1",
                png.getAbsolutePath());
        BufferedImage image = ImageIO.read(png);
        png.delete();
        return image;
    }

    /** Mean difference per colour channel (0..255) between image a and b seen through map (b pixel of a's x, y). */
    static double diff(BufferedImage a, BufferedImage b, PixelMap map) {
        long sum = 0;
        long count = 0;
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                int[] p = map.at(x, y);
                int ca = a.getRGB(x, y);
                int cb = b.getRGB(p[0], p[1]);
                for (int shift = 0; shift <= 16; shift += 8) {
                    sum += Math.abs(((ca >> shift) & 0xff) - ((cb >> shift) & 0xff));
                }
                count += 3;
            }
        }
        return (double) sum / count;
    }

    /** Where a pixel of one image comes from in the other. */
    interface PixelMap {
        int[] at(int x, int y);
    }
}
