/*
 * Trims the video named by the "path" extra to a chosen time range. The duration is probed with
 * FFprobe (or taken from the player once prepared, when probing gives nothing); two SeekBars added
 * to seekBarLayout pick the start (child 0) and the end (child 1) in milliseconds, the end never
 * before the start. The play icon previews the range in the ZVideoView, stopping at the end. The
 * finish button runs CmdUtil.trimVideo through RxFFmpeg into a timestamped file under
 * FileUtil.cachePath, then opens VideoPreActivity on it and closes this screen; a failure deletes
 * the partial output.
 */
package com.fennomex.app.ui.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.databinding.FrameTrimmerViewBinding;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.LoadingDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoTrimmerActivity extends BaseActivity {
    /** Shortest range the finish button accepts. */
    private static final int MIN_LENGTH_MS = 100;

    private FrameTrimmerViewBinding binding;
    private SeekBar startBar;
    private SeekBar endBar;
    private String path;
    private String outPath = "";
    private int durationMs;
    private LoadingDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.US);

    /** While previewing: moves positionIcon and pauses the player once it reaches the end. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int pos = binding.videoLoader.getCurrentPosition();
            if (pos >= endBar.getProgress()) {
                pausePreview();
                return;
            }
            movePositionIcon(pos);
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FrameTrimmerViewBinding.inflate(getLayoutInflater());
        // The binding is inflated and set before the path check, so an early finish still has a
        // content view.
        setContentView(binding.getRoot());
        binding.title.setText(R.string.tile_trim);
        path = getIntent().getStringExtra("path");
        // A missing or empty path closes the screen before the bars, player or dialog exist; the
        // other methods assume those are set.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil.showLongToast("视频文件不存在");
            finish();
            return;
        }

        // The bars are built before any call to setDuration, which sets their max and progress.
        startBar = new SeekBar(this);
        endBar = new SeekBar(this);
        binding.seekBarLayout.addView(startBar);
        binding.seekBarLayout.addView(endBar);
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The start may not pass the end, nor the end go before the start.
                if (bar == startBar && progress > endBar.getProgress()) {
                    // Setting the progress here calls this listener again with the clamped value,
                    // which passes both checks, so it stops after one round. For example, with the
                    // end at 5000 ms, dragging the start to 6000 sets it back to 5000, and the
                    // second call only redraws the range.
                    startBar.setProgress(endBar.getProgress());
                } else if (bar == endBar && progress < startBar.getProgress()) {
                    endBar.setProgress(startBar.getProgress());
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Touching either bar stops the preview, so tick does not compare against an end
                // that is moving.
                pausePreview();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // After a drag the player shows the frame at the start, whichever bar moved.
                binding.videoLoader.seekTo(startBar.getProgress());
            }
        };
        startBar.setOnSeekBarChangeListener(rangeListener);
        endBar.setOnSeekBarChangeListener(rangeListener);

        binding.backBtn.setOnClickListener(v -> finish());
        binding.cancelBtn.setOnClickListener(v -> finish());
        binding.finishBtn.setOnClickListener(v -> trim());
        binding.iconVideoPlay.setOnClickListener(v -> {
            if (binding.videoLoader.isPlaying()) {
                pausePreview();
            } else {
                // Playback always restarts at the range start, not where a paused preview stopped.
                binding.videoLoader.seekTo(startBar.getProgress());
                binding.videoLoader.start();
                binding.iconVideoPlay.setImageResource(R.mipmap.ic_video_pause_black);
                // tick is posted on the main-looper handler, so it reads the player and moves
                // views on the UI thread.
                handler.post(tick);
            }
        });
        binding.videoLoader.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // The player's duration is used only when probing gave none. setDuration resets both
            // bars to the whole video, so calling it on every prepare would throw away a range the
            // user chose.
            if (durationMs <= 0) {
                setDuration(mediaPlayer.getDuration());
            }
            binding.videoLoader.seekTo(startBar.getProgress());
        });
        binding.videoLoader.setOnCompletionListener(mediaPlayer -> pausePreview());

        MediaInformation info = FFprobe.getMediaInformation(path);
        // A null probe result gives 0, which leaves the duration to the prepared listener.
        setDuration(info == null ? 0 : CommonUtils.parseMillis(info.getDuration()));
        binding.videoLoader.setVideoURI(Uri.parse(path));
        // The counter holds below 100 until ffmpeg reports 100%; onDone then only closes it.
        dialog = new LoadingDialog(this, new File(path).length(), () -> dialog.cancel());
    }

    /** Both bars span 0..duration; the range starts as the whole video. */
    private void setDuration(int ms) {
        // Negative durations are clamped to 0. With a 0 max, both bars sit at 0 and the finish
        // button rejects the range.
        durationMs = Math.max(0, ms);
        startBar.setMax(durationMs);
        endBar.setMax(durationMs);
        startBar.setProgress(0);
        endBar.setProgress(durationMs);
        showRange();
    }

    private void showRange() {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        binding.videoShootTip.setText(String.format(Locale.US, "%s - %s  (%.1f秒)",
                format(start), format(end), (end - start) / 1000.0));
        movePositionIcon(start);
    }

    private void movePositionIcon(int ms) {
        // The icon moves across the frames strip, less its own width, in proportion to the time.
        // For example, a 600 px track at 30000 of 60000 ms gives 300 px. Before layout the width
        // is 0 and the icon stays at the left.
        int width = binding.videoFramesLayout.getWidth() - binding.positionIcon.getWidth();
        binding.positionIcon.setTranslationX(durationMs > 0 && width > 0 ? width * (float) ms / durationMs : 0);
    }

    private void pausePreview() {
        // Removing the pending tick first keeps it from restarting after an explicit pause.
        handler.removeCallbacks(tick);
        if (binding.videoLoader.isPlaying()) {
            binding.videoLoader.pause();
        }
        binding.iconVideoPlay.setImageResource(R.mipmap.ic_video_play_black);
    }

    private void trim() {
        final int start = startBar.getProgress();
        final int end = endBar.getProgress();
        // Ranges shorter than MIN_LENGTH_MS are refused. For example, 2000 to 2050 ms gives 50 ms
        // and is rejected.
        if (end - start < MIN_LENGTH_MS) {
            ToastUtil.showShortToast("请选择有效的裁剪区间");
            return;
        }
        pausePreview();
        // outPath is kept in a field because onFinish and onError read it after the command ends.
        outPath = FileUtil.cachePath + "VideoTrim_" + dateFormat.format(new Date()) + ".mp4";
        dialog.show(getString(R.string.video_cuting));
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.trimVideo(path, start, end, outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                        Intent intent = new Intent(VideoTrimmerActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // ffmpeg's real percentage moves the dialog's counter forward.
                        dialog.setLimit(progress);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled run only closes the dialog; any output written so far stays
                        // at outPath.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showLongToast("视频裁剪失败");
                        // A failed run can leave a partial file, so it is deleted before the
                        // dialog goes away.
                        File file = new File(outPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        dialog.cancel();
                    }
                });
    }

    private static String format(int ms) {
        // The minutes are unbounded and the fraction keeps only tenths of a second. For example,
        // 125678 ms gives 125 s and prints "02:05.6".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d.%d", seconds / 60, seconds % 60, (ms % 1000) / 100);
    }

    @Override
    public void onDestroy() {
        // Removing the tick stops it from reading the player or moving views after the screen is
        // gone.
        handler.removeCallbacks(tick);
        // dialog is still null when onCreate finished early on a missing file, hence the null
        // check.
        if (dialog != null && dialog.isShowing()) {
            dialog.Cancel();
        }
        super.onDestroy();
    }
}
