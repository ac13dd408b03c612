/*
 * Lets the user play the video whose location arrives in the "path" intent extra, then run an
 * FFmpeg command built by CmdUtil.complexVideo on it. onCreate wires the views and click handlers,
 * and init() loads the video and creates the progress dialog. A commit click picks a fresh output
 * file in FileUtil.cachePath, shows the dialog and starts the command through RxFFmpeg. On success
 * the output path goes to VideoPreActivity and this screen closes. On error, onFailed removes
 * whatever output was written. The shared fields path, outPath and dialog tie the click, the
 * callbacks and the cleanup together.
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

public class VideoComplexActivity extends BaseActivity {
    TextView btnCommit;
    ImageView mPlayView;
    ZVideoView mVideoView;
    private String path;
    /**
     * Extension appended to every output file name built in the commit handler.
     */
    private String end = "mp4";
    /**
     * Rebuilt on each commit click; the FFmpeg callbacks and onFailed read this field when they
     * fire, not the value it had when the command was started.
     */
    private String outPath = "";
    private LoadingDialog dialog;
    /**
     * Size in bytes of the input file, left at 0 when the file does not exist; its only use is as
     * an argument to the LoadingDialog.
     */
    private long len;
    /**
     * Produces ten digits down to the second, so two commits within the same second yield the same
     * output name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated by hand so its views can be looked up and wired before
        // setContentView attaches it.
        View contentview = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        btnCommit = contentview.findViewById(R.id.btn_commit);
        mPlayView = contentview.findViewById(R.id.icon_video_play);
        contentview.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Output name is cache directory + localized prefix + timestamp + ".mp4"; it is
                // computed before complexVideo so the command and all callbacks share one target.
                outPath = FileUtil.cachePath + getString(R.string.video_splice_) + dateFormat.format(new Date(System.currentTimeMillis()))
                        + "." + end;
                // dialog stays null when no path was passed, because init only creates it for a
                // non-empty path.
                if (dialog != null) {
                    dialog.show(getString(R.string.video_stitching));
                }
                complexVideo();
            }
        });
        mVideoView = contentview.findViewById(R.id.video_loader);
        // May be null; init and the null checks on dialog cover that case.
        path = getIntent().getStringExtra("path");
        // Listeners are attached before init sets the video URI, so the prepared callback cannot
        // fire before it has a handler.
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
            // The listener's onDone cancels the dialog, shows the success toast and closes the
            // screen.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_splice_succeeded));
                    finish();
                }
            });
        }
    }


    /**
     * Runs CmdUtil.complexVideo(path, outPath) asynchronously and reacts to its outcome through
     * the subscriber callbacks below.
     */
    private void complexVideo() {
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.complexVideo(path, outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(VideoComplexActivity.this, VideoPreActivity.class);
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
                        // Any FFmpeg error goes through the shared failure path with the current
                        // output name.
                        onFailed(outPath);
                    }
                });
    }


    /**
     * Shows the failure toast, deletes the output file if FFmpeg left one behind, and cancels the
     * dialog when it exists.
     */
    private void onFailed(String path) {
        ToastUtil.showLongToast(getString(R.string.video_splice_fail));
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
                // Scale-to-fit keeps the whole frame visible inside the view.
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
     * Blocking alternative to complexVideo: runs the same command on the calling thread, then hops
     * to the UI thread to act on the exit code.
     */
    class VideoRunnable implements Runnable {
        @Override
        public void run() {
            final int execute = RxFFmpegInvoke.getInstance()
                    .runFFmpegCmd(CmdUtil.complexVideo(path, outPath));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An exit code of 0 takes the same success path as onFinish; any other code
                    // goes to onFailed.
                    if (execute == 0) {
                        Intent intent = new Intent(VideoComplexActivity.this, VideoPreActivity.class);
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
     * The icon is set from isPlaying after start or pause, so it shows the state the player
     * actually reached.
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
        // Seeking to 0 once prepared shows the first frame instead of a blank view.
        mVideoView.seekTo(0);
    }
}
