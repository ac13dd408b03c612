/*
 * Stand-in for the app's server, which can't be had (part of the stub server in this package).
 * Makes the short videos that the stand-in's share links resolve to: on first need, ffmpeg
 * (the "stubserver.ffmpeg" property, default "ffmpeg" on the PATH) renders a test pattern with a
 * tone, as described by the video's data.json entry (seconds, size, tone), into a temporary
 * folder that is removed when the JVM exits.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class VideoStore {

    private static Path dir;

    private VideoStore() {
    }

    /**
     * The mp4 file for this data.json video entry, made now if it is not there yet.
     */
    static synchronized Path file(Map<String, Object> video) throws IOException {
        String id = String.valueOf(video.get("id"));
        if (!id.matches("[A-Za-z0-9_-]+")) {
            throw new IOException("bad video id " + id);
        }
        Path out = folder().resolve(id + ".mp4");
        if (Files.isRegularFile(out) && Files.size(out) > 0) {
            return out;
        }
        String seconds = number(video.get("seconds"), "2");
        String size = String.valueOf(video.getOrDefault("size", "320x240"));
        if (!size.matches("\\d+x\\d+")) {
            throw new IOException("bad video size " + size);
        }
        String tone = number(video.get("tone"), "440");
        Path partial = folder().resolve(id + ".part.mp4");
        List<String> cmd = Arrays.asList(
                System.getProperty("stubserver.ffmpeg", "ffmpeg"),
                "-hide_banner", "-loglevel", "error", "-y",
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + size + ":rate=15",
                "-f", "lavfi", "-i", "sine=frequency=" + tone + ":duration=" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest",
                "-movflags", "+faststart", partial.toString());
        Process process = new ProcessBuilder(cmd)
                .redirectErrorStream(true)
                .redirectOutput(folder().resolve(id + ".log").toFile())
                .start();
        try {
            if (!process.waitFor(60, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("ffmpeg timed out making " + id);
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted making " + id, e);
        }
        if (process.exitValue() != 0 || !Files.isRegularFile(partial)) {
            throw new IOException("ffmpeg failed making " + id + " (exit " + process.exitValue() + ")");
        }
        Files.move(partial, out);
        return out;
    }

    private static String number(Object value, String fallback) throws IOException {
        String s = value == null ? fallback : String.valueOf(value);
        if (!s.matches("\\d+(\\.\\d+)?")) {
            throw new IOException("bad number " + s);
        }
        return s;
    }

    private static Path folder() throws IOException {
        if (dir == null) {
            final Path created = Files.createTempDirectory("stubserver-video");
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                File[] files = created.toFile().listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                created.toFile().delete();
            }));
            dir = created;
        }
        return dir;
    }
}
