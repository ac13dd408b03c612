/*
 * Lets the user set a gain in decibels for the audio file passed in the "path" extra, then writes
 * an adjusted copy with FFmpeg's volume filter. Seek bar progress, which the plus and minus
 * buttons clamp to 0–60, is offset by 30 to give −30 to +30 dB for both the label and the filter.
 * The OK button asks for an output name under FileUtil.cachePath, records whether it already
 * exists, shows the progress dialog and runs VolumeTask on a pooled thread. Its result returns on
 * the UI thread, which either opens the preview or cleans up.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.fennomex.app.databinding.ActivityVoiceVolumeBinding;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.DeleteDialog;
import com.fennomex.app.view.ProgressDialog2;
import com.fennomex.app.view.RenameDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoiceVolumeActivity extends BaseActivity{

    private ActivityVoiceVolumeBinding binding;
    /**
     * 30 is 0 dB; each unit is 1 dB.
     */
    private int volumeProgress = 30;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    private ProgressDialog2 loadingDialog;
    private String filePath;
    /**
     * Used in the suggested output name. It holds "mp3" until a VolumeTask run replaces it with
     * the source's type.
     */
    private String extension = "mp3";   //源文件扩展名
    private String path = "";        //输出文件路径
    /** True when a file of the chosen name was there before this run; a failed run leaves it alone. */
    private boolean existedBefore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceVolumeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupSeekBar must run first, because initLoadingDialog builds a File from the filePath
        // it reads.
        setupSeekBar();
        initLoadingDialog();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed to show the exit confirmation; other keys report false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitConfirm();
                return true;
            default:
                return false;
        }
    }

    private void showExitConfirm() {
        DeleteDialog deleteDialog = new DeleteDialog(this, "是否退出音量调整！");
        deleteDialog.setListener(() -> closeActivity());
    }

    private void setupSeekBar() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volumeProgress = progress;
                // Shows the offset from 30 with a sign: 45 gives "+15dB", 10 gives "-20dB", and 30
                // gives "-0dB".
                if (volumeProgress > 30) {
                    binding.dbTv.setText("+" + (volumeProgress - 30) + "dB");
                } else {
                    binding.dbTv.setText("-" + (30 - volumeProgress) + "dB");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initLoadingDialog() {
        File file = new File(filePath);
        long maxProgress = 0;
        if (file.exists()) {
            // The dialog's maximum is the source size in bytes, or 0 if the file is absent.
            maxProgress = file.length(); //获取文件大小
        }
        loadingDialog = new ProgressDialog2(this, maxProgress, () -> cancelLoading());
    }

    private void closeActivity() {
        finish();
    }

    private void cancelLoading() {
        loadingDialog.cancel();
    }

    /**
     * One dB per press, capped at 60. setProgress lets the listener update the label.
     */
    private void increaseVolume(View v) {
        volumeProgress += 1;
        if (volumeProgress > 60) {
            volumeProgress = 60;
        }
        binding.seekBar.setProgress(volumeProgress);

    }

    private void onCancelClick(View v) {
        showExitConfirm();
    }

    /**
     * One dB per press, floored at 0.
     */
    private void decreaseVolume(View v) {
        volumeProgress -= 1;
        if (volumeProgress < 0) {
            volumeProgress = 0;
        }
        binding.seekBar.setProgress(volumeProgress);
    }

    /**
     * 子线程，子线程发送音量调整
     */
    class VolumeTask implements Runnable {
        @Override
        public void run() {
            //获取原音频文件的类型
            extension = CommonUtils.getAudioType(filePath);
            //路径作为独立参数传入，避免文件名中的空格拆分参数
            String[] cmd = new String[]{"-i", filePath, "-af", "volume=" + (volumeProgress - 30) + "dB", path};
            //运行FFmpeg命令
            int rc = FFmpeg.execute(cmd);
            // volumeProgress is read on the worker thread when the task runs, and the filter gets
            // the same offset as the label (45 gives volume=15dB). FFmpeg.execute blocks this
            // thread, and completion is handled on the UI thread.
            runOnUiThread(() -> onVolumeFinished(rc));//发送到主线程
        }

        /**
         * 调整结束：成功则更新Media数据库并打开预览界面，失败则删除文件
         */
        private void onVolumeFinished(int code) {
            // On success, the file is scanned, "finish" is posted on DOC_SWITCH, and the preview
            // opens with the output path before this screen closes.
            if (code == 0) {
                //扫描新文件，更新Media数据库
                CommonUtils.scanMediaFile(path);
                EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                //启动文件预览界面
                Intent intent = new Intent(VoiceVolumeActivity.this, VoicePreActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
                dismissDialog();
                finish();
            } else {
                // Any nonzero FFmpeg code lands here.
                handleVolumeFailure(path);//合成失败并删除文件
            }
            DebugLog.logDebug("path==" + path);

        }
    }

    /**
     * Removes any partial output (not a file that was there before the run), then closes the
     * progress dialog.
     */
    private void handleVolumeFailure(String path) {
        ToastUtil.showLongToast("音量调整失败！");
        File file = new File(path);
        if (file.exists() && !existedBefore) {
            file.delete(); //删除失败的脏文件
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Plus and minus step the gain, back asks to leave, and OK asks for a name and then starts
     * VolumeTask.
     */
    public void bindClickListeners() {
        binding.addV.setOnClickListener(this::increaseVolume);
        binding.backBtn.setOnClickListener(this::onCancelClick);
        binding.subV.setOnClickListener(this::decreaseVolume);
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenameDialog renameDialog = new RenameDialog(VoiceVolumeActivity.this, "音量_" + dateFormat.format(new Date(System.currentTimeMillis())) + "." + extension);
                renameDialog.setListener(name -> {
                    path = FileUtil.cachePath + name;
                    // Checked before FFmpeg writes, so the failure handler deletes only a file
                    // that this run created.
                    existedBefore = new File(path).exists();
                    if (loadingDialog != null) {
                        loadingDialog.showWithTitle("音量调整中....");
                    }
                    //开启子线程运行音量调整过程
                    ExecutorProvider.getPool().execute(new VolumeTask());
                });
            }
        });
    }

}
