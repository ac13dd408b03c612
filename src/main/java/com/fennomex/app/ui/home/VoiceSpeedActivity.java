/*
 * Lets the user pick a playback speed for the audio file passed in the "path" extra, then writes a
 * re-timed copy with FFmpeg's atempo filter. Seek bar progress, which the plus and minus buttons
 * clamp to 0–20, maps to a speed string shown in the label and used in the filter. The OK button
 * asks for an output name under FileUtil.cachePath and notes whether that file already exists. It
 * then shows the progress dialog and runs SpeedTask on a pooled thread. The result returns on the
 * UI thread, which opens the preview screen on success or removes a new partial file on failure.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.fennomex.app.databinding.ActivityVoiceSpeedBinding;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VoiceSpeedActivity extends BaseActivity{

    private ActivityVoiceSpeedBinding binding;
    /**
     * Seek bar position: 10 means 1.0x, 0–10 covers 0.5x–1.0x in 0.05x units, and 10–20 covers
     * 1.0x–2.0x in 0.1x units.
     */
    private int speedProgress = 10;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * US symbols keep a dot as the decimal separator in the atempo argument, whatever the device
     * locale.
     */
    private DecimalFormat speedFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private ProgressDialog2 loadingDialog;
    private String filePath;
    private String path = "";        //输出文件路径
    /** True when a file of the chosen name was there before this run; a failed run leaves it alone. */
    private boolean existedBefore;
    /**
     * Serves as both the label text and the atempo value, and is rewritten on every progress
     * change.
     */
    private String currentSpeed = " 1.0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceSpeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupSeekBar must run before initLoadingDialog, because it reads filePath from the
        // intent and initLoadingDialog builds a File from it.
        setupSeekBar();
        initLoadingDialog();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it asks for confirmation instead of closing at once; other
        // keys report false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitConfirm();
                return true;
            default:
                return false;
        }
    }

    private void showExitConfirm() {
        DeleteDialog deleteDialog = new DeleteDialog(this, "是否退出速度调整！");
        // Confirming the dialog finishes the activity.
        deleteDialog.setListener(() -> closeActivity());
    }

    private void setupSeekBar() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speedProgress = progress;
                // Above 10, speed is progress/10, so 15 gives 1.5. Otherwise it is
                // progress×0.05+0.5, so 0 gives 0.5, 4 gives 0.7 and 10 gives 1.0.
                if (speedProgress > 10) {
                    double speed = (progress) * 1.0 / 10;
                    currentSpeed = speedFormat.format(speed);
                } else {
                    double speed = (progress) * 0.5 * 1.0 / 10 + 0.5;
                    currentSpeed = speedFormat.format(speed);
                }
                binding.dbTv.setText(currentSpeed + "x");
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
            // The dialog's maximum is the source size in bytes, or 0 when the file is absent.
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
     * Steps by 0.1x on either side of 10: one unit at or above 10, and below 10 up to the next
     * even value (5→6, 4→6). Stops at 20. setProgress then lets the listener refresh the label and
     * currentSpeed.
     */
    private void increaseSpeed(View v) {
        if (speedProgress >= 10) {
            speedProgress += 1;
        } else {
            int x = speedProgress % 2;
            if (x == 1) {
                speedProgress += 1;
            } else {
                speedProgress += 2;
            }
        }
        if (speedProgress > 20) {
            speedProgress = 20;
        }
        binding.seekBar.setProgress(speedProgress);

    }

    private void onCancelClick(View v) {
        showExitConfirm();
    }

    /**
     * Mirror of increaseSpeed: one unit above 10, and at or below 10 down to the next lower even
     * value (10→8, 7→6). Stops at 0.
     */
    private void decreaseSpeed(View v) {
        if (speedProgress > 10) {
            speedProgress -= 1;
        } else {
            int x = speedProgress % 2;
            if (x == 1) {
                speedProgress -= 1;
            } else {
                speedProgress -= 2;
            }
        }
        if (speedProgress < 0) {
            speedProgress = 0;
        }
        binding.seekBar.setProgress(speedProgress);
    }

    private void showSaveDialog(View v) {
        //获取原音频文件的类型
        // The suggested name, and so the output, keeps the source's type (walk.wav gives a .wav).
        String extension = CommonUtils.getAudioType(filePath);   //源文件扩展名
        // The suggested name is a prefix plus a month-day-hour-minute-second stamp and the source
        // extension; the user may edit it.
        RenameDialog renameDialog = new RenameDialog(this, "调速_" + dateFormat.format(new Date(System.currentTimeMillis())) + "." + extension);
        renameDialog.setListener(name -> {//设置确定之后的监听方法
            startSpeedChange(name);
        });
    }

    private void startSpeedChange(String name) {
        path = FileUtil.cachePath + name;
        // Recorded before FFmpeg runs, so the failure handler can tell a file this run created
        // from one that was already there.
        existedBefore = new File(path).exists();
        if (loadingDialog != null) {
            loadingDialog.showWithTitle("音乐调速中....");
        }
        //开启子线程运行调速过程
        ExecutorProvider.getPool().execute(new SpeedTask());
    }

    /**
     * 子线程，子线程发送音乐调速
     */
    class SpeedTask implements Runnable {
        @Override
        public void run() {
            // FFmpeg writes to the path named in the save dialog, and both the preview and the
            // failure cleanup use it. -vn drops any video stream so only audio is written.
            //filter:a 代表音频处理
            String[] cmd = new String[]{"-i", filePath, "-filter:a", "atempo=" + currentSpeed, "-vn", path};
            //运行FFmpeg命令
            int rc = FFmpeg.execute(cmd);
            // onSpeedFinished touches views and starts activities, so it is posted to the UI
            // thread. An rc of 0 counts as success, and any other value goes to
            // handleSpeedFailure.
            runOnUiThread(() -> onSpeedFinished(rc));//发送到主线程
        }

        /**
         * 调速结束：成功则更新Media数据库并打开预览界面，失败则删除文件
         */
        private void onSpeedFinished(int code) {
            // On success, the new file is scanned, "finish" is posted on the DOC_SWITCH channel,
            // and the preview opens with the output path before this screen closes.
            if (code == 0) {
                //扫描新文件，更新Media数据库
                CommonUtils.scanMediaFile(path);
                //发送消息被主线程接收到，切换到文档界面
                EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                //启动文件预览界面
                Intent intent = new Intent(VoiceSpeedActivity.this, VoicePreActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);

                // dismissDialog runs before finish, as it does on the failure path.
                dismissDialog();
                finish();
            } else {
                handleSpeedFailure(path);//合成失败并删除文件
            }
            // Logs the output path for both outcomes.
            DebugLog.logDebug("path==" + path);

        }
    }

    /**
     * Runs on the UI thread. It removes any partial output so a failed run leaves no file behind
     * (a file that was there before the run is kept), then closes the progress dialog.
     */
    private void handleSpeedFailure(String path) {
        ToastUtil.showLongToast("音乐调速失败！");
        File file = new File(path);
        if (file.exists() && !existedBefore) {
            file.delete(); //删除失败的脏文件
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        dismissDialog();
    }

    /**
     * Plus and minus step the seek bar, back asks to leave, and OK starts the naming and
     * conversion flow.
     */
    public void bindClickListeners() {
        binding.addV.setOnClickListener(this::increaseSpeed);
        binding.backBtn.setOnClickListener(this::onCancelClick);
        binding.subV.setOnClickListener(this::decreaseSpeed);
        binding.okBtn.setOnClickListener(this::showSaveDialog);
    }

}
