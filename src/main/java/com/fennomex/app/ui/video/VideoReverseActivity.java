/*
 * Previews the video named by the "path" intent extra and, when the commit button is tapped, runs
 * the command from CmdUtil.reverseVideo through RxFFmpegInvoke to write a new MP4 under
 * FileUtil.cachePath. The commit handler first sets outPath and shows the LoadingDialog, then
 * reverseVideo starts the job. Its subscriber either opens VideoPreActivity on the new file and
 * closes this screen, or calls onFailed, which deletes the partial file and keeps the screen open.
 * VideoRunnable does the same work as a blocking call that posts its result back to the UI thread.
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

public class VideoReverseActivity extends BaseActivity {
    TextView btnCommit;
    ZVideoView mVideoView;
    ImageView mPlayView;
    private String path;
    /**
     * Source file size in bytes. It stays 0 when the file is missing, and its only use is the
     * LoadingDialog constructor.
     */
    private long len;
    private String end="mp4";
    /**
     * Every commit tap overwrites this value. The FFmpeg callbacks read it when they fire, so they
     * use whatever the latest tap set.
     */
    private String outPath="";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * Only init creates this, and only when path is non-empty, which is why every use below checks
     * for null.
     */
    private LoadingDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_reverse));
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        btnCommit.setText(getString(R.string.video_reverse));
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoReverseActivity.this.finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is the prefix string, then ten digits from dateFormat (two each for
                // month, day, hour, minute and second), then ".mp4". Two commits within the same
                // second therefore produce the same path.
                outPath=FileUtil.cachePath+getString(R.string.video_reverse_)+dateFormat.format(new Date(System.currentTimeMillis()))+"."+end;
                if (dialog!=null) {
                    dialog.show(getString(R.string.video_reversing));
                }
                // This call returns at once. Success or failure arrives later through the
                // subscriber in reverseVideo.
                reverseVideo();
            }
        });
        mVideoView = view.findViewById(R.id.video_loader);
        path = getIntent().getStringExtra("path");
        // The listeners are attached before init calls setVideoURI, so the prepared callback is in
        // place when loading completes.
        setUpListeners();
        setContentView(view);
        init();
    }
    private void init(){
        // With no path, the video view stays empty and dialog stays null.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file=new File(path);
            if (file.exists()) {
                len = file.length();
            }
            // When LoadingDialog reports done, this cancels the dialog, shows the success toast
            // and closes the screen.
            dialog=new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_reverse_succeeded));
                    finish();
                }
            });

        }
    }
    /** 反转视频 */
    private void reverseVideo() {
        // The command pairs the fixed source path with the outPath from the latest commit tap. The
        // subscriber turns the outcome into navigation or cleanup.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.reverseVideo(path, outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The preview is started before finish, so it takes over with the new file
                        // while this screen leaves the back stack.
                        Intent intent = new Intent(VideoReverseActivity.this, VideoPreActivity.class);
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
        ToastUtil.showLongToast(getString(R.string.video_reverse_fail));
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
            // This call blocks the calling thread. Exit code 0 counts as success, and any other
            // value goes to onFailed on the UI thread.
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(CmdUtil.reverseVideo(path, outPath));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoReverseActivity.this, VideoPreActivity.class);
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
        // When playback reaches the end, the icon goes back to the play image.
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
        // The icon is set from isPlaying after the toggle, not from the branch that was taken.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }
    private void videoPrepared(MediaPlayer mp) {
        // Rewinds to the start once loaded. Playback itself begins only when the play icon is
        // tapped.
        mVideoView.seekTo(0);
    }
}
