package com.fennomex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the app's tests: the server stand-in, the main looper, ffmpeg-made media. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in on the port of R.string.api_base_url (once per test JVM). */
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /**
     * FileProvider keeps its roots per authority for the JVM, but each Robolectric test gets new storage
     * folders: forget the roots so that they are read again for this test.
     */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    public static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper (and its clock) until the condition holds, failing after the timeout. */
    public static void idleUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity, long timeoutMs) {
        Intent[] found = new Intent[1];
        idleUntil("an activity started from " + activity.getClass().getSimpleName(), timeoutMs, () -> {
            found[0] = shadowOf(activity).getNextStartedActivity();
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the activity named by the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Runs Debian's ffmpeg (quiet, overwriting) and fails on a non-zero exit. */
    public static void ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        assertEquals("ffmpeg " + cmd, 0, run(cmd).exit);
    }

    /** A short test video (picture and tone) of the given size and length. */
    public static File makeVideo(File file, String size, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.getAbsolutePath());
        return file;
    }

    /** A tone of the given length; the container follows the file's extension. */
    public static File makeAudio(File file, int seconds, int frequency) throws Exception {
        file.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds, file.getAbsolutePath());
        return file;
    }

    /** ffprobe's JSON of the file's format and streams. */
    public static JSONObject probe(File file) throws Exception {
        Result r = run(Arrays.asList("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams",
                file.getAbsolutePath()));
        assertEquals("ffprobe " + file, 0, r.exit);
        return new JSONObject(r.out);
    }

    public static double duration(File file) throws Exception {
        return probe(file).getJSONObject("format").getDouble("duration");
    }

    private static final class Result {
        int exit;
        String out;
    }

    private static Result run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        Result r = new Result();
        r.exit = p.waitFor();
        r.out = out.toString("UTF-8");
        return r;
    }
}
