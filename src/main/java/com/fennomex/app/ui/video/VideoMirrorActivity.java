/*
 * Flips one video horizontally or vertically with ffmpeg and hands the result to VideoPreActivity.
 * onCreate shows the direction radio group on the shared frame_video_complex layout, reads the
 * "path" extra and wires the player listeners. Then init loads the clip into ZVideoView and builds
 * the progress dialog from the file size. A commit tap requires a direction, fixes a timestamped
 * outPath and calls mirrorVideo, which picks the mirror command from the checked button and runs
 * it asynchronously. Success opens the preview and closes this screen; an error runs onFailed, which
 * deletes the partial output.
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
import android.widget.RadioButton;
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

/**
 * 视频镜像
 */

public class VideoMirrorActivity extends BaseActivity {


    TextView btnCommit;
    ImageView mPlayView;
    /**
     * When checked, CmdUtil.mirrorHorVideo is used; otherwise the vertical flip command is used
     * instead.
     */
    RadioButton horizotalBtn;
    RadioButton verticalBtn;

    private String end = "mp4";
    /**
     * path is the source from the intent and may be null; outPath starts empty and is rebuilt on
     * each commit tap.
     */
    private String path, outPath = "";

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    private LoadingDialog dialog;
    /**
     * Source file size in bytes for LoadingDialog; it is 0 if the file is missing.
     */
    private long len;
    ZVideoView mVideoView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_mirror));
        view.findViewById(R.id.radioGroup).setVisibility(View.VISIBLE);
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        btnCommit.setText(getString(R.string.video_mirror));

        horizotalBtn = view.findViewById(R.id.horizotalBtn);
        verticalBtn = view.findViewById(R.id.verticalBtn);

        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With neither button checked, the tap stops here with a toast, so mirrorVideo
                // can treat "not horizontal" as vertical.
                if (!horizotalBtn.isChecked() && !verticalBtn.isChecked()) {
                    ToastUtil.showShortToast(getString(R.string.choose_flip_direction));
                    return;
                }
                // Same naming scheme as the merge screen but with the mirror prefix, e.g.
                // cachePath + prefix + "0314153045" + ".mp4".
                outPath = FileUtil.cachePath + getString(R.string.video_mirror_) + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end;
                if (dialog != null) {
                    dialog.show(getString(R.string.video_mirroring));
                }
                mirrorVideo();
            }
        });

        mVideoView = view.findViewById(R.id.video_loader);

        path = getIntent().getStringExtra("path");
        // Listeners are attached before init sets the video URI, so the prepared and completion
        // callbacks are registered before the clip starts loading.
        setUpListeners();
        setContentView(view);
        init();
    }


    private void init() {
        // With an empty path nothing loads and dialog stays null; the null checks on dialog cover
        // that case.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();

            File file = new File(path);
            if (file.exists())
                len = file.length();

            // onDone cancels the dialog, toasts success and closes without opening a preview; the
            // ffmpeg callbacks use dismiss instead.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_mirror_succeeded));
                    finish();
                }
            });
        }
    }

    class VideoRunnable implements Runnable {

        @Override
        public void run() {
            String[] cmd;
            // Same direction choice as mirrorVideo; a non-zero exit code from the synchronous
            // run goes to onFailed.
            if (horizotalBtn.isChecked()) {
                cmd = CmdUtil.mirrorHorVideo(path, outPath);
            } else {
                cmd = CmdUtil.mirrorVflipVideo(path, outPath);
            }
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoMirrorActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null)
                            dialog.dismiss();
                        finish();
                    } else {
                        onFailed(outPath);
                    }
                }
            });
        }
    }

    /**
     * Builds the flip command from the checked radio button and runs it through RxFFmpegInvoke;
     * the subscriber callbacks decide between preview and cleanup.
     */
    private void mirrorVideo() {
        String[] cmd;
        if (horizotalBtn.isChecked()) {
            cmd = CmdUtil.mirrorHorVideo(path, outPath);
        } else {
            cmd = CmdUtil.mirrorVflipVideo(path, outPath);
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd)
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    // Hand-off: VideoPreActivity deletes this cached file on destroy, keeping only
                    // a copy the user saves.
                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(VideoMirrorActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null)
                            dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                        // A cancel only closes the dialog; any partial output stays.
                        if (dialog != null)
                            dialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        onFailed(outPath);
                    }
                });
    }

    /**
     * Shows the failure toast, removes any partial output at outPath, then cancels the dialog
     * rather than dismissing it.
     */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_mirror_fail));
        File file = new File(outPath);
        if (file.exists())
            file.delete();
        if (dialog != null)
            dialog.cancel();
    }


    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.
                OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared(mp);
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoCompleted();
            }
        });

        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoOrPause();
            }
        });
    }


    /**
     * The end of playback resets the button to the play icon.
     */
    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    private void setPlayPauseViewIcon(boolean playing) {
        mPlayView.setImageResource(playing ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }

    /**
     * Toggles playback, then reads isPlaying again, so the icon reflects the player's actual state
     * rather than the intended one.
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    /**
     * Seeks to position 0 once the clip is prepared, so playback starts from the beginning.
     */
    private void videoPrepared(MediaPlayer mp) {
        mVideoView.seekTo(0);
    }
}
