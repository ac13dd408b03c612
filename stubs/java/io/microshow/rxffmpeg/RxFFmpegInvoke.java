/*
 * Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), which is not served here. The
 * real library runs an ffmpeg linked into the app; this stand-in hands the same argv (whose first
 * element is the program name, "ffmpeg") to the system's /usr/bin/ffmpeg. runFFmpegCmd blocks and
 * returns ffmpeg's exit code; runCommandRxJava runs it in the background and reports through an
 * RxFFmpegSubscriber.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {

    private static final String TAG = "RxFFmpeg";
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");

    private static volatile RxFFmpegInvoke instance;

    private volatile boolean debug;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /**
     * With debug on, each command and every line ffmpeg writes are logged.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Runs the command on the calling thread and returns ffmpeg's exit code (0 on success).
     */
    public int runFFmpegCmd(String[] command) {
        return execute(command, null, null, new StringBuilder());
    }

    /**
     * Returns the command unstarted; it runs once a subscriber is attached.
     */
    public RxFFmpegCommand runCommandRxJava(String[] command) {
        return new RxFFmpegCommand(this, command);
    }

    /**
     * Runs ffmpeg and waits for it. When a subscriber is given, progress (from the "time=" of the
     * status lines against the first "Duration:" ffmpeg prints) is posted to it through handler.
     * The last line ffmpeg printed is left in lastLine for error messages. A process that cannot
     * be started gives -1.
     */
    int execute(String[] command, final RxFFmpegSubscriber subscriber, Handler handler, StringBuilder lastLine) {
        if (command == null || command.length == 0) {
            lastLine.append("empty command");
            return -1;
        }
        List<String> argv = new ArrayList<>(Arrays.asList(command));
        // argv[0] is the program name, as in ffmpeg's own main(); the system binary takes its place.
        argv.set(0, FFMPEG);
        if (debug) {
            Log.d(TAG, "run: " + argv);
        }
        ProcessBuilder builder = new ProcessBuilder(argv);
        builder.redirectErrorStream(true);
        // No terminal: ffmpeg must not wait for keyboard answers (it refuses to overwrite instead).
        builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            lastLine.append(e.getMessage());
            Log.e(TAG, "cannot start " + FFMPEG, e);
            return -1;
        }
        if (subscriber != null) {
            subscriber.started(process);
        }
        long durationMs = -1;
        int lastPercent = -1;
        try (Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                // Status lines end in '\r', the others in '\n'.
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                if (line.length() == 0) {
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                lastLine.setLength(0);
                lastLine.append(text.trim());
                if (debug) {
                    Log.d(TAG, text);
                }
                if (durationMs < 0) {
                    Matcher d = DURATION.matcher(text);
                    if (d.find()) {
                        durationMs = toMillis(d);
                    }
                }
                Matcher t = TIME.matcher(text);
                if (subscriber != null && handler != null && durationMs > 0 && t.find()) {
                    final long timeMs = toMillis(t);
                    final int percent = (int) Math.min(100, timeMs * 100 / durationMs);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!subscriber.isDisposed()) subscriber.onProgress(percent, timeMs);
                            }
                        });
                    }
                }
            }
            if (line.length() > 0) {
                lastLine.setLength(0);
                lastLine.append(line.toString().trim());
            }
        } catch (IOException e) {
            Log.w(TAG, "reading ffmpeg output failed", e);
        }
        try {
            int rc = process.waitFor();
            if (debug || rc != 0) {
                Log.d(TAG, "ffmpeg exit code " + rc + (rc != 0 ? ": " + lastLine : ""));
            }
            return rc;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            lastLine.setLength(0);
            lastLine.append("interrupted");
            return -1;
        }
    }

    private static long toMillis(Matcher m) {
        long hours = Long.parseLong(m.group(1));
        long minutes = Long.parseLong(m.group(2));
        double seconds = Double.parseDouble(m.group(3));
        return (hours * 3600 + minutes * 60) * 1000 + (long) (seconds * 1000);
    }
}
