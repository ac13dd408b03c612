/*
 * Lets the user mark a rectangle over a photo, then builds and runs an FFmpeg command on that
 * region, writing a new JPEG. initData builds the loading dialog and, after layout, fits the photo
 * into its container. It gives the overlay the same size, so the frame is measured over the
 * displayed image. Commit sets a timestamped output path, shows the dialog and starts
 * onViewClicked on a background task. That task passes the path, the frame rectangle and the
 * display scale factors to CmdUtil.photoDelogo. On finish the preview screen opens with the
 * output; on error the output file is deleted.
 */
package com.fennomex.app.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ImageUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.FrameOverlayView;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoDelogoActivity extends BaseActivity {
    AppCompatImageView cropImg;
    TextView btnCommit;
    FrameOverlayView viewOverlay;
    RelativeLayout photoLayout;
    /**
     * May be replaced in onViewClicked by an upright temporary copy, so code after that step reads
     * the copy instead of the original file.
     */
    private String path;
    private long len;
    String outPath;
    /**
     * Displayed size divided by source size. Both ratios go to the command builder together with
     * the frame rectangle.
     */
    float ratioW;
    float ratioH;
    private LoadingDialog dialog;
    //照片时间
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局
        View view = LayoutInflater.from(this).inflate(R.layout.frame_photo_delogo, null);
        setContentView(view);
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit = view.findViewById(R.id.btn_commit);
        cropImg = view.findViewById(R.id.crop_img);
        photoLayout = view.findViewById(R.id.photo_view);
        viewOverlay = view.findViewById(R.id.view_overlay);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The output name is a string resource, then a ten-digit MMddHHmmss timestamp, then
               // .jpg, placed in the cache folder.
               outPath = FileUtil.cachePath + getString(R.string.pic_remove_watermark_) +dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
                if(dialog != null){
                    dialog.show(getString(R.string.pic_remove_watermarking));
                }
               onViewClicked();
                }
        });
        //获取路径
        path = getIntent().getStringExtra("path");
        initData();
    }

    private void initData() {
        // Without a path no dialog is built, so every use of dialog below is null-checked.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
              len = file.length();
            }
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.pic_remove_watermark_succeeded));
                    finish();
                }
            });
        }
        // Posted so that the container has its real width and height before the fit is computed.
        // The fit follows the same rules as the add-watermark screen: full height for portrait,
        // full width otherwise, then a clamp on overflow.
        photoLayout.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtil.loadBitmap(path, true);
                ViewGroup.LayoutParams lp = cropImg.getLayoutParams();
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                int viewWidth = photoLayout.getWidth();
                int viewHeight = photoLayout.getHeight();
                if (imageHeight > imageWidth) {
                    lp.height = viewHeight;
                    lp.width = (int) (lp.height * ((float) imageWidth / (float) imageHeight));
                    if (lp.width > viewWidth) {
                        lp.width = viewWidth;
                        lp.height = (int) (lp.width * ((float) imageHeight / (float) imageWidth));
                    }
                } else {
                    lp.width = viewWidth;
                    lp.height = (int) (lp.width * ((float) imageHeight / (float) imageWidth));
                    if (lp.height > viewHeight) {
                        lp.height = viewHeight;
                        lp.width = (int) (lp.height * ((float) imageWidth / (float) imageHeight));
                    }
                }
                ratioW = ((float) lp.width / (float) imageWidth);
                ratioH = ((float) lp.height / (float) imageHeight);
                cropImg.setLayoutParams(lp);
                // The overlay gets the same params as the image. getFrameRect is therefore
                // measured over the displayed picture, the space that ratioW and ratioH relate to
                // source pixels.
                viewOverlay.setLayoutParams(lp);
                cropImg.setImageBitmap(bitmap);

            }
        });
    }

    public void onViewClicked() {
        // Runs off the UI thread because it may decode and rewrite the whole image before starting
        // FFmpeg.
        ExecutorProvider.getPool().execute(new Runnable() {
            @Override
            public void run() {
                // A non-zero rotation means the stored pixels differ in orientation from the
                // preview. The bitmap is decoded the same way as for the preview and saved as
                // tempImage.jpg, and path is switched to that copy so the frame lines up. Each
                // rotated run overwrites the same temporary file.
                int degree = ImageUtil.getDegree(path);
                if (degree != 0) {
                    path = ImageUtil.saveBitmapToLocal(FileUtil.cachePath, ImageUtil.loadBitmap(path, true), "tempImage.jpg");
                }
                // The frame is read at commit time, so the last rectangle set on the overlay is
                // the one used.
                Rect srcRect = viewOverlay.getFrameRect();
                RxFFmpegInvoke.getInstance().runCommandRxJava(CmdUtil.photoDelogo(path, outPath, srcRect, ratioW, ratioH)).subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // On success the preview opens with the output file, the dialog closes and
                        // this screen finishes.
                        Intent intent = new Intent(PhotoDelogoActivity.this, PicPreActivity.class);
                     intent.putExtra("path", outPath);
                     startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                       finish();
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

                    @Override
                    public void onProgress(int progress, long progressTime) {


                    }
                });
            }
        });
    }


    /**
     * Shows the failure toast, deletes any output file already written and closes the dialog. The
     * screen stays open, so the user can commit again, which builds a new output name.
     */
    private void onFailed(String path) {
        ToastUtil.showLongToast(getString(R.string.pic_remove_watermark_fail));
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
