/*
 * Concatenates several video files, passed in as the "path" string-list extra, into one MP4 under
 * FileUtil.cachePath by writing an ffmpeg concat list and running it with RxFFmpegInvoke. onCreate
 * reuses the frame_video_complex layout with the player hidden, reads the paths and then calls
 * init, which builds the progress dialog from the first file's size. A commit tap fixes outPath,
 * shows the dialog and calls mergeVideo. On finish the result opens in VideoPreActivity and this
 * screen closes; on error onFailed removes the partial output. outPath must be set before the merge
 * starts, because every callback reads it.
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

/**
 * 视频合并
 */

public class VideoMergeActivity extends BaseActivity {


    TextView btnCommit;
    ImageView mPlayView;

    private String end = "mp4";
    /**
     * Target of the current merge, rebuilt on every commit tap and read later by onFinish, onError
     * and onFailed; it stays empty until the first tap.
     */
    private String outPath = "";

    /**
     * Ten-digit month-to-second stamp: 14 March 15:30:45 gives 0314153045, so two taps within the
     * same second yield the same outPath.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    /**
     * Stays null when init finds no usable first path, which is why every use is null-checked.
     */
    private LoadingDialog dialog;
    /**
     * Byte length of the first input only, handed to LoadingDialog; it stays 0 if that file does
     * not exist.
     */
    private long len;

    ArrayList<String> pathList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_merge));
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        // A merge shows no player: the video view is hidden and the tip text is shown in its
        // place.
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
                // Computed before the dialog and the merge start, so the success and failure paths
                // both see this exact path.
                outPath = FileUtil.cachePath + getString(R.string.video_merge_) + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end;
                if (dialog != null) {
                    dialog.show(getString(R.string.video_merging));
                }
                mergeVideo();
            }
        });

        // getStringArrayListExtra yields null when the extra is absent; init tests for that before
        // touching the list.
        pathList = getIntent().getStringArrayListExtra("path");

        setContentView(view);

        init();
    }


    private void init() {
        if (pathList != null && pathList.size() > 0 && !TextUtils.isEmpty(pathList.get(0))) {
            File file = new File(pathList.get(0));
            if (file.exists())
                len = file.length();

            // onDone is the dialog's own completion route: it cancels the dialog, shows the
            // success toast and closes the screen without opening a preview.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_merge_succeeded));
                    finish();
                }
            });
        }
    }

    class VideoRunnable implements Runnable {

        @Override
        public void run() {
            String list = "";
            for (String path : pathList) {
                list += "file '" + path + "'\n";
            }
            FileUtil.writeTxtToFile(list, FileUtil.cachePath, "fileText.txt");
            // Synchronous run: an exit code of 0 counts as success, and anything else is handed to
            // onFailed on the UI thread.
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(CmdUtil.concatPathVideo(FileUtil.cachePath + "fileText.txt", outPath));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (execute == 0) {
                        Intent intent = new Intent(VideoMergeActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null)
                            dialog.dismiss();
                        finish();
                    } else {
                        onFailed(outPath);
                    }
                }
            });
        }
    }

    private void mergeVideo() {
        // Opened without the path list: there is nothing to merge.
        if (pathList == null) {
            onFailed(outPath);
            return;
        }
        // ffmpeg concat list: one "file '<path>'" line per input
        String list = "";
        // Two inputs /a.mp4 and /b.mp4 produce "file '/a.mp4'\nfile '/b.mp4'\n"; the order in
        // pathList is the order in the output.
        for (String path : pathList) {
            list += "file '" + path + "'\n";
        }
        // Always the same fileText.txt in the cache directory, so each merge overwrites the
        // previous list.
        FileUtil.writeTxtToFile(list, FileUtil.cachePath, "fileText.txt");
        RxFFmpegInvoke.getInstance().runCommandRxJava(CmdUtil.concatPathVideo(FileUtil.cachePath + "fileText.txt", outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // VideoPreActivity deletes this cached file when it is destroyed, keeping
                        // only a copy the user saves.
                        Intent intent = new Intent(VideoMergeActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        startActivity(intent);
                        if (dialog != null)
                            dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                        // A cancel only dismisses the dialog and leaves outPath untouched.
                        if (dialog != null)
                            dialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        onFailed(outPath);
                    }
                });
    }

    /**
     * Shows the failure toast, deletes any partial output so no broken file stays in the cache,
     * and cancels the dialog. The parameter shadows the field, but both callers pass the field's
     * value.
     */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_merge_fail));
        File file = new File(outPath);
        if (file.exists())
            file.delete();
        if (dialog != null)
            dialog.cancel();
    }
}
