/*
 * Previews the video given by the "path" intent extra and, on commit, runs the command that
 * CmdUtil.muteVideo builds through RxFFmpegInvoke, writing the result to a new file in
 * FileUtil.cachePath. The commit handler sets outPath and shows the LoadingDialog, then
 * silenceVideo starts the job. On finish, the subscriber opens VideoPreActivity with outPath and
 * closes this screen. On error, onFailed removes any partial file and cancels the dialog.
 * VideoRunnable holds the same step as a blocking call with its result posted to the UI thread.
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

public class VideoSilencingActivity extends BaseActivity {
    TextView btnCommit;
    ZVideoView mVideoView;
    ImageView mPlayView;
    private String path;
    /**
     * Byte length of the source file, 0 if it does not exist. Its only consumer is LoadingDialog.
     */
    private long len;
    private String end="mp4";
    /**
     * Set anew by each commit tap. The asynchronous callbacks read the field when they fire, not
     * when the job starts.
     */
    private String outPath="";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * Stays null when path is empty, because only init assigns it, and that only for a non-empty
     * path.
     */
    private LoadingDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_silence));
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        btnCommit.setText(getString(R.string.video_silence));
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoSilencingActivity.this.finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the prefix string, ten timestamp digits (month, day, hour, minute,
                // second) and ".mp4". Commits in the same second map to the same file.
                outPath=FileUtil.cachePath+getString(R.string.video_silence_)+dateFormat.format(new Date(System.currentTimeMillis()))+"."+end;
                if (dialog!=null) {
                    dialog.show(getString(R.string.video_silencing));
                }
                // Starts the job and returns at once. The outcome comes back through the
                // subscriber in silenceVideo.
                silenceVideo();
            }
        });
        mVideoView = view.findViewById(R.id.video_loader);
        path = getIntent().getStringExtra("path");
        // Listeners are registered before init sets the video URI, so the prepared callback is
        // ready when loading finishes.
        setUpListeners();
        setContentView(view);
        init();
    }
    private void init(){
        // For an empty or null path, nothing is loaded and no dialog is made.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file=new File(path);
            if (file.exists()) {
                len = file.length();
            }
            // The done callback cancels the dialog, shows the success toast and finishes the
            // activity.
            dialog=new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_silence_succeeded));
                    finish();
                }
            });

        }
    }
    private void silenceVideo() {
        // The command is built from the fixed input path and the outPath chosen on the latest
        // commit.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.muteVideo(path, outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The preview starts before finish, so the new file is shown as this
                        // screen closes.
                        Intent intent = new Intent(VideoSilencingActivity.this, VideoPreActivity.class);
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
    /**
     * The argument equals the field outPath. Removing the partial output means a failed run leaves
     * no file in the cache folder, and the screen stays open.
     */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_silence_fail));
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
            // Runs synchronously on the calling thread. Exit code 0 opens the preview, and any
            // other code goes to onFailed, both on the UI thread.
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(CmdUtil.muteVideo(path, outPath));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoSilencingActivity.this, VideoPreActivity.class);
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
                // Fit-to-view scaling is set before the rewind in videoPrepared.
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
        // At the end of playback, the icon reverts to play.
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
        // The icon follows isPlaying as read after the toggle.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }
    private void videoPrepared(MediaPlayer mp) {
        // Rewinds to the start after loading. Playback waits for a tap on the play icon.
        mVideoView.seekTo(0);
    }
}
