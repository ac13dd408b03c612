/*
 * Plays a video from the path in the launching intent, lets the user place text and image stickers
 * over it, then burns those stickers into a new video with FFmpeg. setUpListeners and init attach
 * the player; once it is prepared, videoPrepared sizes the video view and the sticker layer to the
 * same fitted rectangle and records the scale factors ratioW and ratioH. On commit, the sticker
 * layer is rendered to a bitmap, scaled back to the video's pixel size and saved as a PNG. That
 * PNG, the source and a timestamped output path are passed to CmdUtil.addVideoWaterMark. Success
 * opens the output in VideoPreActivity; an error goes to onFailed, which removes the partial output.
 */
package com.fennomex.app.ui.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.ui.video.VideoPreActivity;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.GlideEngine;
import com.fennomex.app.util.ImageUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.permission.PermissionHelper;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.ZVideoView;
import com.fennomex.app.view.picker.ColorPicker;
import com.fennomex.app.view.sticker.DrawableSticker;
import com.fennomex.app.view.sticker.StickerView;
import com.fennomex.app.view.sticker.TextSticker;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class VideoAddLogoActivity extends BaseActivity implements View.OnClickListener {

    TextView btnCommit;
    StickerView photoLayout;
    ImageView mPlayView;
    ZVideoView mVideoView;
    /**
     * Starts empty and is set to the saved sticker PNG only on commit, just before addVideoLogo
     * reads it.
     */
    String localPath = "";
    String path;
    String outPath;
    private LoadingDialog dialog;
    /**
     * On-screen pixels per video pixel, set only in videoPrepared; commit divides by them to get
     * back to video pixels.
     */
    float ratioW;
    float ratioH;
    private long len;
    /**
     * Ten digits running from month down to second with no year; the output name includes this
     * stamp.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_addlogo, null);
        setContentView(view);
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit = view.findViewById(R.id.btn_commit);
        photoLayout = view.findViewById(R.id.photo_view);
        mPlayView = view.findViewById(R.id.icon_video_play);
        btnCommit.setOnClickListener(this);
        mVideoView = view.findViewById(R.id.video_loader);
        view.findViewById(R.id.text_water).setOnClickListener(this);
        view.findViewById(R.id.image_water).setOnClickListener(this);
        path = getIntent().getStringExtra("path");
        setUpListeners();
        init();
    }

    private void init() {
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file = new File(path);
            if (file.exists()) {
                // len stays 0 when the file does not exist, and that value is what the loading
                // dialog receives.
                len = file.length();
            }
            // onDone cancels the dialog, shows the success toast and finishes; the commit path
            // closes the same dialog separately through dismiss or cancel in its FFmpeg callbacks.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_add_watermark_succeeded));
                    finish();
                }
            });

        }
    }

    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
            public void onClick(View view) {
                playVideoOrPause();
            }
        });
    }

    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    private void setPlayPauseViewIcon(boolean isPlay) {
        mPlayView.setImageResource(isPlay ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }

    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        // isPlaying is read after the call, so the icon shows pause while the video plays and play
        // otherwise.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    private void videoPrepared(final MediaPlayer mp) {
        //设置播放视频适应窗口大小
        photoLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();

                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                int viewWidth = photoLayout.getWidth();
                int viewHeight = photoLayout.getHeight();

                // Portrait videos fill the height first: a 720x1280 video in a 1080x1500 area gets
                // height 1500 and width 1500*720/1280 = 843. If that width overflows, the code
                // fits the width instead.
                if (videoHeight > videoWidth) {
                    lp.height = viewHeight;
                    lp.width = (int) (lp.height * (videoWidth / (float) videoHeight));
                    if (lp.width > viewWidth) {
                        lp.width = viewWidth;
                        lp.height = (int) (lp.width * ((float) videoHeight / videoWidth));
                    }
                } else {
                    // Landscape and square videos fill the width first: 1920x1080 in 1080x1500
                    // gives width 1080 and height 1080*1080/1920 = 607. If that height overflows,
                    // the code fits the height instead.
                    lp.width = viewWidth;
                    lp.height = (int) (lp.width * ((float) videoHeight / videoWidth));
                    if (lp.height > viewHeight) {
                        lp.height = viewHeight;
                        lp.width = (int) (lp.height * ((float) videoWidth / videoHeight));
                    }
                }

                // Both ratios map video pixels to view pixels; in the 720x1280 example ratioW is
                // 843/720 ≈ 1.1708 and ratioH is 1500/1280 ≈ 1.1719, slightly apart because the
                // int casts truncate.
                ratioW = (float) lp.width / videoWidth;
                ratioH = (float) lp.height / videoHeight;

                mVideoView.setLayoutParams(lp);

                // The sticker layer gets exactly the video's fitted size, so sticker positions
                // line up with the picture; the commit bitmap relies on that alignment.
                ViewGroup.LayoutParams lps = photoLayout.getLayoutParams();
                lps.width = lp.width;
                lps.height = lp.height;
                photoLayout.setLayoutParams(lps);

                // Moves playback back to the start after the resize.
                mVideoView.seekTo(0);
            }
        });
    }

    /**
     * 暂停视频
     */
    private void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_water:
                showTextDialog();
                break;
            case R.id.btn_commit:
                mVideoView.pause();
                // The output name joins the cache path, a localized prefix string, the timestamp
                // and .mp4.
                outPath = FileUtil.cachePath + getString(R.string.video_add_watermark_) + dateFormat.format(new Date(System.currentTimeMillis())) + ".mp4";
                if (dialog != null) {
                    dialog.show(getString(R.string.video_add_watermarking));
                }
                pauseVideo();
                // Before the video is ready the ratios are still 0 and the layer has no video
                // size to go back to: the commit fails with the screen's own message.
                if (!(ratioW > 0 && ratioH > 0)) {
                    onFailed(outPath);
                    break;
                }
                // Dividing by the ratios returns the overlay to the video's pixel size: an
                // 843x1500 layer divided by 1.1708 and 1.1719 gives about 720x1280, so the overlay
                // matches the source frame.
                Bitmap waterBitmap = ThumbnailUtils.extractThumbnail(photoLayout.createBitmap(), (int) (photoLayout.getWidth() / ratioW), (int)(photoLayout.getHeight() / ratioH));
                // The millisecond suffix gives each saved overlay its own file name, and the
                // returned path becomes localPath for the FFmpeg command.
                localPath = ImageUtil.saveBitmapToLocal(FileUtil.cachePath, waterBitmap, "text_" + System.currentTimeMillis() + ".png");
                // The loading dialog shown above stays up until one of addVideoLogo's finish,
                // cancel or error callbacks closes it.
                addVideoLogo();
                break;
            case R.id.image_water:
                // The gallery opens only after write-storage permission is granted; a denial does
                // nothing.
                PermissionHelper.requestStoragePermissions(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        PictureSelector.create(VideoAddLogoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(false)
                                .maxSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // Only the first item is used, matching maxSelectNum(1);
                                        // an empty result or an empty real path adds no sticker.
                                        if (result.size() > 0) {
                                            String imagePath = result.get(0).getRealPath();
                                            if (!TextUtils.isEmpty(imagePath)) {
                                                photoLayout.addSticker(new DrawableSticker(ImageUtil.bitmapToDrawable(ImageUtil.loadBitmap(imagePath), VideoAddLogoActivity.this)));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onPermissionResult(Map<String, Boolean> deniedMap) {
                    }
                });

                break;
        }
    }

    private void addVideoLogo() {
        // The command combines the source video, the overlay PNG and the output path. onFinish
        // opens the result and finishes this screen, onCancel only closes the dialog, and onError
        // goes through onFailed.
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.addVideoWaterMark(path, localPath, outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(VideoAddLogoActivity.this, VideoPreActivity.class);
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
                        onFailed(outPath);
                    }
                });
    }

    /**
     * Deletes any partial output so a failed run leaves no file behind, then cancels the loading
     * dialog; the activity stays open for another attempt.
     */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_add_watermark_fail));
        File file = new File(outPath);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }

    private void showTextDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        MaterialEditText materialEditText = view.findViewById(R.id.content);
        ColorPicker picker = view.findViewById(R.id.picker);
        picker.setShowOldCenterColor(false);
        materialEditText.setTextColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int value) {
                materialEditText.setTextColor(value);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        // The buttons get null listeners here and real ones in onShow, because builder-set
        // handlers dismiss the dialog automatically and would close it even when the text is
        // empty.
        final AlertDialog alertDialog = builder.setPositiveButton("确定", null).setNegativeButton("取消", null).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text keeps the dialog open with a prompt instead of adding a blank
                        // sticker.
                        if (TextUtils.isEmpty(materialEditText.getText().toString())) {
                            ToastUtil.showShortToast("请输入文字");
                            return;
                        }
                        TextSticker sticker = new TextSticker(VideoAddLogoActivity.this);
                        sticker.setText(materialEditText.getText().toString());
                        // The sticker takes the edit text's current color, which follows the color
                        // picker through the listener set above.
                        sticker.setTextColor(materialEditText.getCurrentTextColor());
                        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                        sticker.resizeText();
                        photoLayout.addSticker(sticker);
                        alertDialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Runs the same FFmpeg command synchronously through runFFmpegCmd on whichever thread executes
     * it, then switches to the UI thread; an exit code of 0 counts as success, and anything else
     * goes to onFailed.
     */
    class VideoRunnable implements Runnable {

        @Override
        public void run() {
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(CmdUtil.addVideoWaterMark(path, localPath, outPath));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoAddLogoActivity.this, VideoPreActivity.class);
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
