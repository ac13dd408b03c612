/*
 * Stand-in for mobile-ffmpeg's FFprobe (com.arthenica.mobileffmpeg), which is not served here. It
 * runs the system's /usr/bin/ffprobe on the file and reads its JSON report. Blocks; returns null
 * when the file cannot be probed, as the real one does.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FFprobe {

    private static final String TAG = "mobile-ffmpeg";
    private static final String FFPROBE = "/usr/bin/ffprobe";

    private FFprobe() {
    }

    public static MediaInformation getMediaInformation(String path) {
        ProcessBuilder builder = new ProcessBuilder(FFPROBE, "-v", "error", "-hide_banner",
                "-print_format", "json", "-show_format", "-show_streams", path);
        builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        builder.redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")));
        try {
            Process process = builder.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            int rc = process.waitFor();
            if (rc != 0) {
                Log.w(TAG, "ffprobe exited with " + rc + " for " + path);
                return null;
            }
            return new MediaInformation(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "probing " + path + " failed", e);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
