/*
 * Builds an MP4 slideshow from the image paths in the "path" extra with ffmpeg, then opens
 * VideoPreActivity on the result. init creates the progress dialog from the first image's size.
 * The commit button picks a timestamped output name under FileUtil.cachePath and calls mergeVideo.
 * mergeVideo writes an ffmpeg concat list and runs the command asynchronously. On error, a toast
 * is shown, any partial output is deleted and the dialog closes.
 */
package com.fennomex.app.ui.video;

import android.content.Intent;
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

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Photo2VideoActivity extends BaseActivity {

    ImageView mPlayView;
    TextView btnCommit;
    private String end = "mp4";
    private LoadingDialog dialog;
    /**
     * Byte size of the first image, or 0 if it is missing; it is given to LoadingDialog.
     */
    private long len;
    private String outPath = "";
    /**
     * The stamp runs from month to second with no year, so two taps within the same second produce
     * the same output name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    ArrayList<String> pathList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.photo_2_video));
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        view.findViewById(R.id.video_view).setVisibility(View.GONE);
        view.findViewById(R.id.tipTextView).setVisibility(View.VISIBLE);
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputed on every tap, giving cachePath + the localized title + stamp +
                // ".mp4".
                outPath = FileUtil.cachePath + getString(R.string.photo_2_video) + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end;
                // dialog stays null unless init found a non-empty first path, so the merge can run
                // with no progress shown.
                if (dialog != null) {
                    dialog.show(getString(R.string.photo_2_videoing));
                }
                mergeVideo();
            }
        });
        pathList = getIntent().getStringArrayListExtra("path");
        setContentView(view);
        init();
    }

    private void init() {
        if (pathList != null && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
            File file = new File(pathList.get(0));
            if(file.exists()) {
                len = file.length();
            }
            // When the dialog reports done, it closes, shows the success toast and ends the
            // activity.
            dialog = new LoadingDialog(Photo2VideoActivity.this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.photo_2_video_succeeded));
                    finish();
                }
            });
        }
    }

    private void mergeVideo() {
        // Concat list for ffmpeg: each image shown for 3 seconds
        String list = "";
        for (String path : pathList) {
            // A path of /x/a.jpg adds "file '/x/a.jpg'" and "duration 3" as two lines. Three
            // images give a nine-second video.
            list = list + "file '" + path + "'\nduration 3\n";
        }
        // The same fileText.txt name is reused on each run and passed to the concat command.
        FileUtil.writeTxtToFile(list, FileUtil.cachePath, "fileText.txt");
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.concatImage2Video(FileUtil.cachePath + "fileText.txt", outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The preview opens on outPath before the dialog is dismissed and this
                        // screen finishes.
                        Intent intent = new Intent(Photo2VideoActivity.this, VideoPreActivity.class);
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
     * The parameter shadows the field of the same name; it is the file deleted here.
     */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.photo_2_video_fail));
        File file = new File(outPath);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
