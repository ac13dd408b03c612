/*
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg), which is not served here.
 * The callbacks a caller receives for one command started through
 * RxFFmpegInvoke.runCommandRxJava(...).subscribe(subscriber). All of them arrive on the main
 * thread: onProgress while ffmpeg runs, then exactly one of onFinish (exit code 0) or onError.
 * onCancel belongs to the interface callers implement; nothing in this stand-in calls it. dispose
 * stops the command's ffmpeg and drops every callback still to come.
 */
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {

    public abstract void onFinish();

    /**
     * @param progress     percent of the input duration written so far (0..100)
     * @param progressTime media time written so far, in milliseconds
     */
    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    private volatile boolean disposed;
    private volatile Process process;

    public void dispose() {
        disposed = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** Called with the command's ffmpeg once it runs; one disposed before that is ended at once. */
    void started(Process running) {
        process = running;
        if (disposed) {
            running.destroy();
        }
    }
}
