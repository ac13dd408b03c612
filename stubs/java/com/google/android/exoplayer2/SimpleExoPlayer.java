/*
 * Stand-in for ExoPlayer's SimpleExoPlayer (com.google.android.exoplayer2), which is not served
 * here. It makes no sound: it keeps the play state and the position, which advances with
 * SystemClock.elapsedRealtime() while playWhenReady is set and is capped at the media's duration.
 * The duration is read with the system's /usr/bin/ffprobe when the player is prepared (a file that
 * cannot be probed has duration 0). As in ExoPlayer, reaching the end leaves playWhenReady set and
 * the position at the duration; stop() freezes the position and release() ends the player.
 * Used from the main thread only, like the real player.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SimpleExoPlayer {

    private static final String TAG = "SimpleExoPlayer";
    private static final String FFPROBE = "/usr/bin/ffprobe";

    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;
    private long durationMs;
    /** Position at anchorRealtime. */
    private long positionMs;
    /** elapsedRealtime() when positionMs was last set. */
    private long anchorRealtime;

    private SimpleExoPlayer() {
    }

    public static final class Builder {

        public Builder(Context context) {
            // Nothing to configure: the stand-in has no renderers, and media sources carry their own context.
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    /**
     * Loads the source's duration and starts at position 0. Probing blocks for the few
     * milliseconds ffprobe takes.
     */
    public void prepare(MediaSource mediaSource) {
        if (released) {
            throw new IllegalStateException("player is released");
        }
        durationMs = probeDurationMs(mediaSource);
        positionMs = 0;
        anchorRealtime = SystemClock.elapsedRealtime();
        prepared = true;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        anchorRealtime = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
    }

    /** Position in milliseconds. */
    public long getCurrentPosition() {
        if (!prepared || !playWhenReady) {
            return positionMs;
        }
        long now = SystemClock.elapsedRealtime();
        return Math.min(durationMs, positionMs + Math.max(0, now - anchorRealtime));
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, Math.min(durationMs, positionMs));
        anchorRealtime = SystemClock.elapsedRealtime();
    }

    /** Stops playback; the position stays where it was until the player is prepared again. */
    public void stop() {
        positionMs = getCurrentPosition();
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
    }

    private static long probeDurationMs(MediaSource source) {
        Uri uri = source.getUri();
        String scheme = uri.getScheme();
        InputStream content = null;
        String input;
        try {
            if (scheme == null) {
                // A plain path, handed to Uri.parse by the caller.
                input = uri.toString();
            } else if ("file".equals(scheme)) {
                input = uri.getPath();
            } else if ("content".equals(scheme)) {
                content = source.getContext().getContentResolver().openInputStream(uri);
                if (content == null) {
                    return 0;
                }
                input = "pipe:0";
            } else {
                Log.w(TAG, "unsupported uri " + uri);
                return 0;
            }
            return runProbe(input, content);
        } catch (IOException e) {
            Log.w(TAG, "cannot open " + uri, e);
            return 0;
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (IOException ignored) {
                    // Only read from; nothing is lost.
                }
            }
        }
    }

    /** Runs ffprobe on input (a path, or "pipe:0" fed from content) and returns the duration in ms. */
    private static long runProbe(String input, final InputStream content) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(FFPROBE, "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", input);
        builder.redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")));
        if (content == null) {
            builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        }
        final Process process = builder.start();
        Thread feeder = null;
        if (content != null) {
            feeder = new Thread(new Runnable() {
                @Override
                public void run() {
                    try (OutputStream out = process.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = content.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        // ffprobe may stop reading once it knows enough; the rest is not needed.
                    }
                }
            }, "ffprobe-feed");
            feeder.start();
        } else {
            process.getOutputStream().close();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        try {
            int rc = process.waitFor();
            if (feeder != null) {
                feeder.join();
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            if (rc != 0 || text.isEmpty()) {
                Log.w(TAG, "ffprobe exited with " + rc + " for " + input);
                return 0;
            }
            // Same conversion as the callers apply to ffprobe's seconds, so the end matches theirs.
            return (long) (Double.parseDouble(text) * 1000);
        } catch (NumberFormatException e) {
            // "N/A": the duration is unknown.
            return 0;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return 0;
        }
    }
}
