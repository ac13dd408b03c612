/*
 * Previews the video from the "path" intent extra and rotates it with one of three
 * CmdUtil.transposeVideo commands chosen by the radio buttons btn90, btn180 and btn270. It uses
 * the same shared layout as the other video tools but makes the rotation radio group visible.
 * Commit refuses to start until a button is checked, then sets outPath, shows the LoadingDialog
 * and calls rotationVideo. That method runs the chosen command through RxFFmpegInvoke and either
 * opens VideoPreActivity on the result or calls onFailed, which removes the partial file.
 * VideoRunnable repeats the command choice and runs it as a blocking call whose result is posted
 * to the UI thread.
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

public class VideoRotationActivity extends BaseActivity {
    TextView btnCommit;
    RadioButton btn90;
    RadioButton btn180;
    RadioButton btn270;
    ZVideoView mVideoView;
    ImageView mPlayView;
    private String path;
    /**
     * Source file size in bytes, left at 0 when the file does not exist. It is only handed to
     * LoadingDialog.
     */
    private long len;
    private String end="mp4";
    /**
     * Reassigned on each accepted commit tap. The callbacks and onFailed all read the latest value.
     */
    private String outPath="";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * Created in init only for a non-empty path, so every use is guarded by a null check.
     */
    private LoadingDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_rotation));
        // Only this tool shows the rotation choices in the shared frame_video_complex layout.
        view.findViewById(R.id.radioGroupRotation).setVisibility(View.VISIBLE);
        btn90 = view.findViewById(R.id.btn90);
        btn180 = view.findViewById(R.id.btn180);
        btn270 = view.findViewById(R.id.btn270);
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        btnCommit.setText(getString(R.string.video_rotation));
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRotationActivity.this.finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no direction checked, the tap ends here. No outPath is built, no dialog is
                // shown and no command runs.
                if (!btn90.isChecked() && !btn180.isChecked() && !btn270.isChecked()) {
                    ToastUtil.showShortToast(getString(R.string.choose_rotation_direction));
                    return;
                }
                // The path is the prefix string plus a ten-digit month-day-hour-minute-second
                // stamp plus ".mp4". A second commit within the same second reuses the same name.
                outPath=FileUtil.cachePath+getString(R.string.video_rotation_)+dateFormat.format(new Date(System.currentTimeMillis()))+"."+end;

                if (dialog!=null) {
                    dialog.show(getString(R.string.video_rotationing));
                }
                // rotationVideo reads the radio buttons again, so the choice at this moment
                // decides the command.
                rotationVideo();
            }
        });
        mVideoView = view.findViewById(R.id.video_loader);
        path = getIntent().getStringExtra("path");
        setUpListeners();
        // setUpListeners ran before this and init runs after it, so the player callbacks exist
        // before setVideoURI starts loading.
        setContentView(view);
        init();
    }
    private void init(){
        // An empty or null path leaves both the player and dialog unset.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file=new File(path);
            if (file.exists()) {
                len = file.length();
            }
            // On done, the dialog is cancelled, a success toast is shown and the activity
            // finishes.
            dialog=new LoadingDialog(this,len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_rotation_succeeded));
                    finish();
                }
            });

        }
    }
    /* 视频旋转 */
    private void rotationVideo() {
        // The checks run in a fixed order and each match overwrites command. If several buttons
        // were checked, btn90 would win over btn180, and btn180 over btn270. btn270 passes 2,
        // btn90 passes 1, and btn180 uses the overload without a number. command stays null only
        // if none is checked, which the commit guard prevents.
        String command[] = null;
        if (btn270.isChecked()) {
            command = CmdUtil.transposeVideo(path, 2,outPath);
        }
        if (btn180.isChecked()) {
            command = CmdUtil.transposeVideo(path, outPath);
        }
        if (btn90.isChecked()) {
            command = CmdUtil.transposeVideo(path, 1,outPath);
        }
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // Opening the preview before finish hands the user straight to the rotated
                        // file.
                        Intent intent = new Intent(VideoRotationActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog!=null) {
                            dialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                        if (dialog!=null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        onFailed(outPath);
                    }
                });
    }
/* 失败处理 */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_rotation_fail));
        File file=new File(outPath);
        if (file.exists()) {
            file.delete();
        }
        if (dialog!=null) {
            dialog.cancel();
        }
    }

    class VideoRunnable implements Runnable{
        @Override
        public void run() {
            // This is the same selection order as rotationVideo: a later check overwrites an
            // earlier match.
            String command[] = null;
            if (btn270.isChecked()) {
                command = CmdUtil.transposeVideo(path, 2,outPath);
            }
            if (btn180.isChecked()) {
                command = CmdUtil.transposeVideo(path, outPath);
            }
            if (btn90.isChecked()) {
                command = CmdUtil.transposeVideo(path, 1,outPath);
            }
            // Blocking run on the calling thread. A return value of 0 means success, and anything
            // else is a failure. The outcome is then handled on the UI thread.
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(command);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoRotationActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog!=null) {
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
    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            /* 准备完成 */
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player scales the frame to fit the view before the rewind below.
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
        /* 播放暂停 */
        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideoOrPause();
            }
        });
    }

    /* 暂停 */
    private void videoCompleted() {
        // Once playback completes, the button shows the play icon again.
        setPlayPauseViewIcon(false);
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {
        mPlayView.setImageResource(isPlaying ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }

    /* 播放暂停 */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        // The icon is read from isPlaying after start or pause, so it reflects the player's actual
        // state.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }
    private void videoPrepared(MediaPlayer mp) {
        // Positions at the first frame once loaded. Nothing starts playing until the play icon is
        // tapped.
        mVideoView.seekTo(0);
    }
}
