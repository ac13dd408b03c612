/*
 * Loads the video named by the "path" intent extra for preview and, on commit, runs the FFmpeg
 * command from CmdUtil.compressVideo on it. It reuses the frame_video_complex layout and retitles
 * it and its button as compression. The commit click builds a timestamped output path under
 * FileUtil.cachePath, shows the loading dialog and launches the command through RxFFmpeg.
 * Completion opens VideoPreActivity on the new file and closes this screen. Errors delete the
 * partial output via onFailed. path, outPath and dialog are the state shared between the click
 * handler, the asynchronous callbacks and the cleanup.
 */
package com.fennomex.app.ui.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.ZVideoView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoCompressActivity extends BaseActivity {
    TextView btnCommit;
    ImageView mPlayView;
    ZVideoView mVideoView;
    private String path;
    /**
     * Extension used for every output file name.
     */
    private String end = "mp4";
    /**
     * Reassigned on each commit; callbacks and onFailed use whatever value the field holds when they
     * run.
     */
    private String outPath = "";
    private LoadingDialog dialog;
    /**
     * Byte length of the input file, or 0 if it is missing; passed only into the LoadingDialog
     * constructor.
     */
    private long len;
    /**
     * Month, day, hour, minute, second: ten digits, so commits in the same second collide on one
     * output name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same layout as the splice screen; the title and button text are overwritten just below
        // to relabel it.
        View contentview = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        TextView mTitle = contentview.findViewById(R.id.title);
        mTitle.setText(getString(R.string.Video_compression));
        btnCommit = contentview.findViewById(R.id.btn_commit);
        mPlayView = contentview.findViewById(R.id.icon_video_play);
        btnCommit.setText(getString(R.string.Video_compression));
        contentview.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Target is cache directory + localized compression prefix + timestamp + ".mp4",
                // fixed here before compressVideo reads it.
                outPath = FileUtil.cachePath + getString(R.string.video_compression_) + dateFormat.format(new Date(System.currentTimeMillis()))
                        + "." + end;
                // dialog is null when no input path was supplied, since init only builds it for a
                // non-empty path.
                if (dialog != null) {
                    dialog.show(getString(R.string.video_compressing));
                }
                compressVideo();
            }
        });
        mVideoView = contentview.findViewById(R.id.video_loader);
        // Can be null when the extra is absent; init skips loading in that case.
        path = getIntent().getStringExtra("path");
        // Registered before init assigns the URI, so the prepared event always finds its listener.
        setUpListeners();
        setContentView(contentview);
        init();
    }

    private void init() {
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file = new File(path);
            if (file.exists()) {
                len = file.length();
            }
            // On onDone the dialog is cancelled, a compression-succeeded toast is shown and the
            // screen finishes.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_compression_succeeded));
                    finish();
                }
            });
        }
    }


    /**
     * Starts CmdUtil.compressVideo(path, outPath) on RxFFmpeg without blocking; results arrive in
     * the subscriber methods.
     */
    private void compressVideo() {
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.compressVideo(path, outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(VideoCompressActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Errors route to onFailed with the current output path so the partial file
                        // is removed.
                        onFailed(outPath);
                    }
                });
    }


    /**
     * Toasts the compression failure, deletes the output file when it exists, and cancels the
     * dialog if it was created.
     */
    private void onFailed(String path) {
        ToastUtil.showLongToast(getString(R.string.video_compression_fail));
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Fit scaling shows the whole frame within the view bounds.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared(mediaPlayer);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoCompleted();
            }
        });
        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideoOrPause();
            }
        });
    }


    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    /**
     * Synchronous variant: runFFmpegCmd blocks the calling thread, and the result is handled on
     * the UI thread through runOnUiThread.
     */
    class VideoRunnable implements Runnable {
        @Override
        public void run() {
            final int execute = RxFFmpegInvoke.getInstance()
                    .runFFmpegCmd(CmdUtil.compressVideo(path, outPath));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exit code 0 is treated as success, mirroring onFinish; every other code is
                    // handled as a failure.
                    if (execute == 0) {
                        Intent intent = new Intent(VideoCompressActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    } else {
                        onFailed(outPath);
                    }
                }
            });
        }
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {
        mPlayView
                .setImageResource(isPlaying ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }

    /**
     * Toggles playback, then reads isPlaying again so the icon matches the player's real state.
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    private void videoPrepared(MediaPlayer mediaPlayer) {
        // Showing frame 0 right after preparation gives the preview a visible first frame.
        mVideoView.seekTo(0);
    }
}
