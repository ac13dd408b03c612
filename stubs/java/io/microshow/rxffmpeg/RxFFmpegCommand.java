/*
 * Part of the stand-in for RxFFmpeg (io.microshow.rxffmpeg), which is not served here. The real
 * library answers runCommandRxJava with an Rx stream; callers only subscribe to it, so this
 * stand-in answers with this small object instead. subscribe starts the command on a background
 * thread and reports to the subscriber on the main thread, until the subscriber is disposed.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

public class RxFFmpegCommand {

    private final RxFFmpegInvoke invoke;
    private final String[] command;

    RxFFmpegCommand(RxFFmpegInvoke invoke, String[] command) {
        this.invoke = invoke;
        this.command = command;
    }

    public void subscribe(final RxFFmpegSubscriber subscriber) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder lastLine = new StringBuilder();
                final int rc = invoke.execute(command, subscriber, mainHandler, lastLine);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber.isDisposed()) {
                            return;
                        }
                        if (rc == 0) {
                            subscriber.onFinish();
                        } else {
                            subscriber.onError("ffmpeg failed with exit code " + rc
                                    + (lastLine.length() > 0 ? ": " + lastLine : ""));
                        }
                    }
                });
            }
        }, "RxFFmpeg");
        worker.start();
    }
}
