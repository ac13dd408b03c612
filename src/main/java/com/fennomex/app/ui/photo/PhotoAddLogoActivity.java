/*
 * Lets the user place text and image watermarks over a chosen photo and export the result as a new
 * JPEG. onCreate reads the photo path from the launching intent, then init measures the file,
 * sizes the preview and builds the loading dialog. The text and image buttons add stickers to the
 * sticker view. The commit button saves that view to a timestamped file in the cache folder, hands
 * the new path to PicPreActivity and closes this screen.
 */
package com.fennomex.app.ui.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import androidx.appcompat.widget.AppCompatImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.GlideEngine;
import com.fennomex.app.util.ImageUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.permission.PermissionHelper;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.picker.ColorPicker;
import com.fennomex.app.view.sticker.DrawableSticker;
import com.fennomex.app.view.sticker.StickerView;
import com.fennomex.app.view.sticker.TextSticker;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PhotoAddLogoActivity extends BaseActivity implements View.OnClickListener {
    StickerView photoLayout;
    TextView btnCommit;
    AppCompatImageView cropImg;
    /**
     * Source photo path from the launching intent. When it is null or empty, init loads nothing
     * and the dialog is never built.
     */
    String path;
    /**
     * Destination of the exported image. It is rebuilt on every commit press, so each export gets
     * the timestamp of that press.
     */
    String outPath;
    /**
     * Scale from source pixels to displayed pixels, set once the preview is fitted. For example, a
     * 3000 px wide image shown 1080 px wide gives 0.36.
     */
    float ratioW;
    float ratioH;
    ImageView mPlayView;
    private LoadingDialog dialog;
    /**
     * Size of the source file in bytes, passed to the loading dialog. It stays 0 when the file
     * does not exist.
     */
    private long len;
    //照片时间
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局
        View view = LayoutInflater.from(this).inflate(R.layout.frame_photo_addlogo, null);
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
        cropImg = view.findViewById(R.id.crop_img);
        view.findViewById(R.id.text_water).setOnClickListener(this);
        view.findViewById(R.id.image_water).setOnClickListener(this);
        //获取路径
        path = getIntent().getStringExtra("path");
        // init must run after the views above are bound, because initData posts work to
        // photoLayout and writes to cropImg.
        init();
    }

    private void init() {
        // With no path nothing is loaded and dialog stays null, which is why the commit handler
        // checks it before showing it.
        if (!TextUtils.isEmpty(path)) {

            File file = new File(path);

            if (file.exists()) {
                len = file.length();
            }
            initData();
            // The dialog receives the file size. Its listener closes the dialog, shows the success
            // toast and finishes this screen.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.pic_add_watermark_succeeded));
                    finish();
                }
            });
        }
    }

    private void initData() {
        photoLayout.setLocked(false);
        photoLayout.setConstrained(true);
        // Deferred with post so that photoLayout has been laid out and getWidth and getHeight
        // return its real size rather than 0.
        photoLayout.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtil.loadBitmap(path, true);
                ViewGroup.LayoutParams lp = cropImg.getLayoutParams();
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                int viewWidth = photoLayout.getWidth();
                int viewHeight = photoLayout.getHeight();
                // Fits the image inside the container while keeping its aspect ratio. A portrait
                // image first takes the full height; any other image, square included, first takes
                // the full width. The other side is clamped if it overflows. Example: 3000x4000 in
                // 1080x1600 gives height 1600 and width 1200; 1200 exceeds 1080, so the width
                // becomes 1080 and the height 1440.
                if (imageHeight > imageWidth) {
                    lp.height = viewHeight;
                    lp.width = (int) (lp.height * ((float) imageWidth / (float) imageHeight));
                    if (lp.width > viewWidth) {
                        lp.width = viewWidth;
                        lp.height = (int) (lp.width * ((float) imageHeight / (float) imageWidth));
                    }
                } else {
                    // Example: 4000x3000 in 1080x1600 gives width 1080 and height 810. That fits,
                    // so no clamp is needed.
                    lp.width = viewWidth;
                    lp.height = (int) (lp.width * ((float) imageHeight / (float) imageWidth));
                    if (lp.height > viewHeight) {
                        lp.height = viewHeight;
                        lp.width = (int) (lp.height * ((float) imageWidth / (float) imageHeight));
                    }
                }
                // Both ratios describe the same scale, apart from integer truncation of the sizes.
                // In the portrait example both are 0.36.
                ratioW = ((float) lp.width / (float) imageWidth);
                ratioH = ((float) lp.height / (float) imageHeight);
                cropImg.setLayoutParams(lp);
                cropImg.setImageBitmap(bitmap);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The output goes to the cache folder. Its name is a string resource, then the
                // ten-digit timestamp, then .jpg.
                outPath = FileUtil.cachePath + getString(R.string.pic_add_watermark_) + dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
                if (dialog != null) {
                    dialog.show(getString(R.string.pic_add_watermarking));
                }
                // The export runs right here on the UI thread, after the dialog is shown.
                addPhotoLogo();

                break;
            case R.id.text_water:
                showTextDialog();

                break;
            case R.id.image_water:
                // Gallery access waits for storage permission. If the user refuses, the callback
                // does nothing and no sticker is added.
                PermissionHelper.requestStoragePermissions(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The camera is disabled and at most one image can be chosen, so only
                        // result.get(0) matters.
                        PictureSelector.create(PhotoAddLogoActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(false)
                                .maxSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result.size() > 0) {
                                            // This local path shadows the field, so the source
                                            // photo path stays unchanged.
                                            String path = result.get(0).getRealPath();
                                            if (!TextUtils.isEmpty(path)) {
                                                // The picked image is decoded, wrapped as a drawable
                                                // and added to the sticker view on top of the photo.
                                                photoLayout.addSticker(new DrawableSticker(ImageUtil.bitmapToDrawable(ImageUtil.loadBitmap(path), PhotoAddLogoActivity.this)));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }

                    @Override
                    public void onPermissionResult(Map<String, Boolean> map) {

                    }
                });
                break;

        }
    }

    /**
     * Saves the sticker view's content to outPath, then opens the preview for that file and closes
     * this screen. The commit handler must set outPath before this runs.
     */
    private void addPhotoLogo() {
        //导出图片
        photoLayout.save(new File(outPath));
        Intent intent = new Intent(this, PicPreActivity.class);
        intent.putExtra("path", outPath);
        startActivity(intent);
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    /**
     * Shows a dialog with a text field and a colour picker. Confirming with non-empty text adds a
     * centred text sticker in the chosen colour.
     */
    private void showTextDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text_view, null);
        MaterialEditText text = view.findViewById(R.id.content);
        ColorPicker colorPicker = view.findViewById(R.id.picker);
        colorPicker.setShowOldCenterColor(false);
        // The field starts in the picker's current colour, so the text shows that colour before
        // any change.
        text.setTextColor(colorPicker.getColor());
        colorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                text.setTextColor(color);
            }
        });
        // The buttons get null listeners here and real ones in onShow. AlertDialog closes the
        // dialog on any button click by default; replacing the button listeners after it is shown
        // lets OK keep the dialog open when the text is empty.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).setPositiveButton("确定", null).setNegativeButton("取消", null).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                final Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input shows a toast and returns early, leaving the dialog open for
                        // another try.
                        if (TextUtils.isEmpty(text.getText().toString())) {
                            ToastUtil.showShortToast("请输入文字");
                            return;
                        }
                        TextSticker textSticker = new TextSticker(PhotoAddLogoActivity.this);
                        textSticker.setText(text.getText().toString());
                        // The colour is read back from the field, which the picker listener keeps
                        // in step with the last chosen colour.
                        textSticker.setTextColor(text.getCurrentTextColor());
                        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                        // Called after the text, colour and alignment are set, so it works on the
                        // final content.
                        textSticker.resizeText();
                        photoLayout.addSticker(textSticker);
                        alertDialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });
        alertDialog.show();
    }
}
