/*
 * Shows the video from the "path" intent extra with a FrameOverlayView on top, lets the user play
 * it, and on commit crops it with the FFmpeg command built by CmdUtil.cutSizeVideo. When the
 * player is prepared, videoPrepared fits the video view and the overlay into the container with
 * the video's aspect ratio and stores the display-to-video scale in ratioW and ratioH. The commit
 * click picks a timestamped output path under FileUtil.cachePath, shows the dialog and passes the
 * overlay rectangle plus those scales to the command. Success opens VideoPreActivity with "isFree"
 * false; failure deletes the partial output.
 */
package com.fennomex.app.ui.video;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.FrameOverlayView;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.ZVideoView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoCutSizeActivity extends BaseActivity {
    TextView btnCommit;
    RelativeLayout mLinearVideo;
    FrameOverlayView viewOverlay;
    ZVideoView mVideoView;
    TextView mPlayView;
    /**
     * Set on each commit click and read later by the asynchronous callbacks and by onFailed.
     */
    String outPath;
    /**
     * Input location from the intent; parsed as a URI in onCreate without a null check, and again
     * in init after one.
     */
    String path;
    /**
     * Displayed-width over video-width factor, 0 until videoPrepared has run; e.g. a 1920-wide
     * video drawn 1080 wide gives 0.5625.
     */
    float ratioW;
    /**
     * Displayed-height over video-height factor, also 0 before the player is prepared.
     */
    float ratioH;
    private String end = "mp4";
    private LoadingDialog dialog;
    /**
     * Input file size in bytes, 0 if the file is missing; only handed to LoadingDialog.
     */
    private long len;
    /**
     * Ten-digit timestamp at one-second resolution, so two commits in the same second produce the
     * same output name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentview = LayoutInflater.from(this).inflate(R.layout.frame_video_cut_size, null);
        btnCommit = contentview.findViewById(R.id.btn_commit);
        contentview.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Output is cache directory + localized cut prefix + timestamp + ".mp4", fixed
                // before cutSizeVideo reads outPath.
                outPath = FileUtil.cachePath + getString(R.string.video_cut_) + dateFormat.format(new Date(System.currentTimeMillis()))
                        + "." + end;
                // dialog is only created by init for a non-empty path, hence the null check.
                if (dialog != null) {
                    dialog.show(getString(R.string.video_cuting));
                }
                cutSizeVideo();
            }
        });
        mVideoView = contentview.findViewById(R.id.video_loader);
        mPlayView = contentview.findViewById(R.id.btn_play);
        mLinearVideo = contentview.findViewById(R.id.video_view);
        viewOverlay = contentview.findViewById(R.id.view_overlay);
        path = getIntent().getStringExtra("path");
        // Listeners go on before the URI is set, so the prepared callback that computes the scales
        // is never missed.
        setUpListeners();
        mVideoView.setVideoURI(Uri.parse(path));
        mVideoView.requestFocus();
        setContentView(contentview);
        init();
    }

    private void cutSizeVideo() {
        // The overlay's frame is in displayed pixels; CmdUtil receives ratioW and ratioH alongside
        // it to relate it to the video's own pixels.
        Rect rect = viewOverlay.getFrameRect();
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.cutSizeVideo(path, outPath, rect, ratioW, ratioH))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // On success the cropped file goes to VideoPreActivity under "path", with
                        // "isFree" set to false, before the dialog is dismissed and the screen
                        // closes.
                        Intent intent = new Intent(VideoCutSizeActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        intent.putExtra("isFree", false);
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
                        // Errors reuse onFailed so the partial output file is deleted.
                        onFailed(outPath);
                    }
                });

    }

    /**
     * Shows the cut-failed toast, removes the output file if it exists, and cancels the dialog
     * when present.
     */
    private void onFailed(String path) {
        ToastUtil.showLongToast(getString(R.string.video_cut_fail));
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void init() {
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file = new File(path);
            if (file.exists()) {
                len = file.length();
            }
            // onDone cancels the dialog, shows a toast and finishes the screen.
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
     * Blocking version of cutSizeVideo: reads the overlay rectangle, runs the command
     * synchronously, then posts the exit-code handling to the UI thread.
     */
    class VideoRunnable implements Runnable {
        @Override
        public void run() {
            Rect rect = viewOverlay.getFrameRect();
            final int execute = RxFFmpegInvoke.getInstance()
                    .runFFmpegCmd(CmdUtil.cutSizeVideo(path, outPath, rect, ratioW, ratioH));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exit code 0 follows the same path as onFinish; anything else is treated as a
                    // failure.
                    if (execute == 0) {
                        Intent intent = new Intent(VideoCutSizeActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        intent.putExtra("isFree", false);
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

    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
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

    private void setPlayPauseViewIcon(boolean isPlaying) {
        // Unlike the other video screens, this play control is a text button, so its label
        // switches between the pause and play strings.
        mPlayView.setText(isPlaying ? getString(R.string.pause) : getString(R.string.play));
    }

    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        // State is read after start or pause so the label reflects what the player actually did.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }


    /**
     * Pauses only if playing and updates the label; nothing here toggles back to playing.
     */
    private void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    private void videoPrepared(final MediaPlayer mediaPlayer) {
        // Posting to the container defers the sizing until it has been laid out, so getWidth and
        // getHeight return its real size.
        mLinearVideo.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();

                int screenWidth = mLinearVideo.getWidth();
                int screenHeight = mLinearVideo.getHeight();
                // Portrait video: fill the container height first, then shrink both sides to the
                // width if needed. E.g. 720x1280 in a 1080x1500 container gives height 1500 and
                // width 843, which fits.
                if (videoHeight > videoWidth) {
                    lp.height = screenHeight;
                    lp.width = (int) (((float) videoWidth / (float) videoHeight) * lp.height);
                    if (lp.width > screenWidth) {
                        lp.width = screenWidth;
                        lp.height = (int) (((float) videoHeight / (float) videoWidth) * lp.width);
                    }
                } else {
                    // Landscape or square video: fill the width first, then fall back to fitting
                    // the height. E.g. 1920x1080 in 1080x1500 gives width 1080 and height 607.
                    lp.width = screenWidth;
                    lp.height = (int) (((float) videoHeight / (float) videoWidth) * lp.width);
                    if (lp.height > screenHeight) {
                        lp.height = screenHeight;
                        lp.width = (int) (((float) videoWidth / (float) videoHeight) * lp.height);
                    }
                }
                // scale from video pixels to displayed pixels, used to map the crop frame
                ratioW = (float) lp.width / (float) videoWidth;
                // Continuing the 1920x1080 example: ratioH = 607/1080 ≈ 0.562, close to ratioW
                // because the int truncation only drops a fraction.
                ratioH = (float) lp.height / (float) videoHeight;
                mVideoView.setLayoutParams(lp);
                // The overlay gets the same layout params as the video, so its frame rectangle is
                // measured over exactly the displayed video area.
                viewOverlay.setLayoutParams(lp);
                // Showing frame 0 after resizing gives a visible image under the crop frame.
                mVideoView.seekTo(0);
            }
        });
    }
}
