/*
 * Previews the video named by the "path" intent extra, lets the user pick a speed factor on a seek
 * bar, and runs an FFmpeg command through RxFFmpegInvoke that writes a re-timed copy into the
 * cache directory. onCreate wires the views and listeners, then init loads the video and builds
 * the loading dialog from the source file's size. Commit builds a timestamped output path, shows
 * the dialog and starts the command. On finish the result opens in VideoPreActivity and this
 * screen closes; on error the partial output is deleted. The speed and outPath fields are shared
 * state, read when the command is built.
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
import android.widget.SeekBar;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoSpeedActivity extends BaseActivity {

    private String path;

    ZVideoView mVideoView;
    ImageView mPlayView;
    TextView btnCommit;
    // Matches the initial "1.0x" label until the seek bar is moved
    private String speed = "1.0";
    private TextView dbTv;
    private SeekBar seekBar;
    private String end = "mp4";
    private String outPath = "";
    /**
     * Output-name timestamp of month, day, hour, minute and second with no year, so names are
     * distinct only down to the second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * Always one decimal digit and at least one integer digit, so a speed string is "0.5" rather
     * than ".5".
     */
    private DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private LoadingDialog dialog;
    /**
     * Source file size in bytes, handed to LoadingDialog; it stays 0 when the file does not exist.
     */
    private long len;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.frame_video_complex, null);

        TextView titleTV = view.findViewById(R.id.title);
        titleTV.setText(getString(R.string.video_speed));

        btnCommit = view.findViewById(R.id.btn_commit);
        view.findViewById(R.id.ll_speed).setVisibility(View.VISIBLE);
        mPlayView = view.findViewById(R.id.icon_video_play);
        btnCommit.setText(getString(R.string.video_speed));
        seekBar = view.findViewById(R.id.seekBar);
        dbTv = view.findViewById(R.id.db_tv);

        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Built at click time so each commit gets a fresh timestamp; changeSpeed and
                // onFailed read this field, so it must be set before changeSpeed runs.
                outPath = FileUtil.cachePath + getString(R.string.video_speed_)
                        + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end;
                // The dialog is null when init skipped creating it because the path was empty.
                if (dialog != null) {
                    dialog.show(getString(R.string.video_speeding));
                }

                changeSpeed();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Two linear ranges. Above 10, the progress is divided by 10, so 20 gives "2.0".
                // From 0 to 10 the factor rises from 0.5 to 1.0; for example, 4 gives 4*0.5/10+0.5
                // = 0.7. Both formulas give 1.0 at 10.
                if (progress > 10) {
                    speed = df.format(progress / 10.0);
                } else {
                    speed = df.format(progress * 0.5 / 10 + 0.5);
                }


                dbTv.setText(getString(R.string.video_multiple) + speed + "x");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set directly because onProgressChanged only fires once the bar moves.
        dbTv.setText(getString(R.string.video_multiple) + "1.0x");
        mVideoView = view.findViewById(R.id.video_loader);

        path = getIntent().getStringExtra("path");


        // Registers the prepared and completion listeners before init sets the video URI.
        setUpListeners();
        setContentView(view);
        init();
    }

    private void init() {
        // With an empty path no video is loaded and dialog stays null, which is why every dialog
        // use is null-checked.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));//设置视频路径
            mVideoView.requestFocus();

            File file = new File(path);
            if (file.exists()) {
                len = file.length();
            }
            // The onDone callback cancels the dialog, shows the success toast and closes the
            // screen.
            dialog = new LoadingDialog(VideoSpeedActivity.this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_speed_succeeded));
                    finish();
                }
            });
        }
    }

    /**
     * Runs the FFmpeg speed change command and opens the result in the preview
     */
    private void changeSpeed() {
        // The speed string is parsed back to a double for CmdUtil.speedVideo, and the command runs
        // asynchronously; the subscriber callbacks below carry the result.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.speedVideo(path, Double.parseDouble(speed), outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {

                        // On success the new file opens in the preview screen before the dialog is
                        // dismissed and this activity finishes.
                        Intent intent = new Intent(VideoSpeedActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled run only dismisses the dialog; the output file is left in
                        // place and the screen stays open.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Any FFmpeg error goes through onFailed, which removes whatever output was
                        // written.
                        onFailed(outPath);
                    }

                    // Progress updates are ignored, so the dialog is not advanced from here.
                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                });
    }


    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_speed_fail));
        // Deletes a partially written output file, if any, and cancels the dialog while keeping
        // the screen open so the user can retry.
        File file = new File(outPath);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Sets up the various MediaPlayer Listeners
     */
    private void setUpListeners() {

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scales the frame to fit the view, keeping the whole picture visible.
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
     * Sets up the icon for the play pause button
     */
    private void setPlayPauseViewIcon(boolean isPlaying) {
        //if playing then show pause button, else show play button
        int imageResource = isPlaying ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black;
        mPlayView.setImageResource(imageResource);
    }

    /**
     * Toggles the play and pause button
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }

        // Reads isPlaying again after the call so the icon matches the player's actual state.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    /**
     * Once video is completed sets up play pause button for play option
     */
    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    /**
     * Seeks to the start once the video is prepared
     */
    private void videoPrepared(MediaPlayer mp) {
        // Positions the video at its start; playback begins only through the play button.
        mVideoView.seekTo(0);
    }

    /**
     * A blocking variant of changeSpeed: runFFmpegCmd returns an exit code, so this must run off
     * the main thread. It returns to the UI thread for navigation and cleanup, and treats 0 as
     * success and any other code as failure.
     */
    class VideoRunnable implements Runnable {
        @Override
        public void run() {
            int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(CmdUtil.speedVideo(path, Double.parseDouble(speed), outPath));

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoSpeedActivity.this, VideoPreActivity.class);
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
}
