/*
 * Stand-in for RxFFmpeg's RxFFmpegSubscriber (io.microshow.rxffmpeg), which is not served here.
 * The callbacks a caller receives for one command started through
 * RxFFmpegInvoke.runCommandRxJava(...).subscribe(subscriber). All of them arrive on the main
 * thread: onProgress while ffmpeg runs, then exactly one of onFinish (exit code 0) or onError.
 * onCancel belongs to the interface callers implement; nothing in this stand-in cancels a run.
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
}
