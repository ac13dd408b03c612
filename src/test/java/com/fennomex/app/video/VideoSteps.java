package com.fennomex.app.video;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Steps of the crop, mute, watermark, de-logo and preview tests: media, a ready player, the image gallery. */
final class VideoSteps {

    private VideoSteps() {
    }

    /** A grey video with a tone; drawbox filters (or null) paint marks on it. */
    static File video(File file, String size, String boxes) throws Exception {
        TestSupport.ffmpeg("-f", "lavfi", "-i", "color=c=gray:s=" + size + ":d=2:r=25"
                        + (boxes == null ? "" : "," + boxes),
                "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getAbsolutePath());
        return file;
    }

    /** A one-colour picture; the format follows the file's extension. */
    static File picture(File file, String colour, String size) throws Exception {
        TestSupport.ffmpeg("-f", "lavfi", "-i", "color=c=" + colour + ":s=" + size, "-frames:v", "1",
                file.getAbsolutePath());
        return file;
    }

    /**
     * Tells the screen's player that the video is ready, as the real player would (onPrepared with
     * the file's own size), and lets the screen fit the player to it.
     */
    static void videoReady(Activity screen, File video) throws Exception {
        JSONObject stream = TestSupport.probe(video).getJSONArray("streams").getJSONObject(0);
        int width = stream.getInt("width");
        int height = stream.getInt("height");
        VideoView view = screen.findViewById(R.id.video_loader);
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        };
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        TestSupport.idleUntil("the fitted player", 5000, () -> view.getLayoutParams().width > 0
                && !view.isLayoutRequested() && view.getWidth() == view.getLayoutParams().width);
    }

    /** Taps the view that opens the app's image gallery and answers it with the picture. */
    static void pickImage(Activity screen, int viewId, File picture) throws Exception {
        PictureSelectionConfig.listener = null;
        // PictureSelector drops a second gallery request within a second in one JVM.
        Thread.sleep(1100);
        screen.findViewById(viewId).performClick();
        assertNotNull("no gallery opened", PictureSelectionConfig.listener);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        PictureSelectionConfig.listener.onResult(picked);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            continue; // the gallery's own start
        }
    }

    /**
     * Ends the screens' lifecycle as leaving them does. The app-wide bus (util.EventBus) outlives a
     * test here, and a screen that observes it through a shared lambda must be gone before the next
     * test opens that screen again.
     */
    static void leave(Activity... screens) {
        for (Activity screen : screens) {
            ((LifecycleRegistry) ((ComponentActivity) screen).getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    static String toast() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** How many pixels lie within 48 of the colour on each channel. */
    static int count(BufferedImage image, int rgb) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int c = image.getRGB(x, y);
                boolean near = true;
                for (int shift = 0; shift <= 16; shift += 8) {
                    near &= Math.abs(((c >> shift) & 0xff) - ((rgb >> shift) & 0xff)) <= 48;
                }
                n += near ? 1 : 0;
            }
        }
        return n;
    }
}
