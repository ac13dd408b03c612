/*
 * Lets the user pick an output format and one of four quality levels for a media file, then runs
 * an FFmpeg command off the UI thread to pull out its audio track. onCreate loads the input path
 * and builds the progress dialog before wiring the clicks. The option buttons only update fields
 * and highlights, and the confirm button shows the dialog and submits an ExtractTask to the shared
 * pool. The task reads outputFormat, qualityIndex and inputPath from the activity, writes
 * outputPath, and posts FFmpeg's return code back to the UI thread. There, success scans the new
 * file and opens the preview, and failure deletes it. Destroying the activity cancels any FFmpeg
 * run still in progress.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.databinding.ActivityVoiceExtractBinding;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.ProgressDialog2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extracts the audio of the file in the "path" extra into a new file under FileUtil.cachePath,
 * using the chosen format and quality, then opens VoicePreActivity on the result.
 */
public class VoiceExtractActivity extends BaseActivity {
    private ActivityVoiceExtractBinding binding;
    private ProgressDialog2 progressDialog;
    /**
     * Ten digits of month, day, hour, minute and second, used only by ExtractTask to name the
     * output file.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * The defaults pair mp3 with index 1, the same pair the mp3 button passes to selectFormat.
     */
    private String outputFormat = "mp3";
    private int formatIndex = 1;
    private String inputPath;
    /**
     * Written by ExtractTask on a pool thread and read back on the UI thread in onConvertResult
     * and onExtractFailed.
     */
    private String outputPath = "";
    /**
     * Quality 1 adds no -ab, -ac or -ar options to the FFmpeg command.
     */
    private int qualityIndex = 1;
    /**
     * Stays 0 when the input file does not exist; its only use is as an argument to
     * ProgressDialog2.
     */
    private long fileSize;

    /**
     * Deletes any partly written output so no broken file is left in cachePath. It is reached from
     * onConvertResult on the UI thread.
     */
    private void onExtractFailed(String path) {
        ToastUtil.showLongToast("音乐提取失败！");
        File file = new File(path);
        // The check covers FFmpeg failing before it ever created the output file.
        if (file.exists()) {
            file.delete();
        }

        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private void initData() {
        inputPath = getIntent().getStringExtra("path");

        File file = new File(inputPath);
        if (file.exists()) {
            fileSize = file.length();
        }

        // The lambda defers onExtractSuccess until ProgressDialog2 calls it back.
        progressDialog = new ProgressDialog2(this, fileSize, () -> onExtractSuccess());
    }

    /**
     * Unlike the success branch in onConvertResult, this path closes the activity without opening
     * VoicePreActivity.
     */
    private void onExtractSuccess() {
        progressDialog.cancel();
        ToastUtil.showLongToast("音乐提取成功！");
        finish();
    }

    /**
     * The index only decides which button is highlighted; format names the output's extension.
     */
    private void selectFormat(int index, String format) {
        formatIndex = index;
        outputFormat = format;

        // Each button gets the selected drawable only when its index matches, so exactly one of
        // the six is highlighted for indexes 1 to 6 and none otherwise. For example, index 4
        // lights falcTv, which the listeners pair with "flac".
        binding.mp3Tv.setBackgroundResource(index == 1 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.wavTv.setBackgroundResource(index == 2 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.wmaTv.setBackgroundResource(index == 3 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.falcTv.setBackgroundResource(index == 4 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.aacTv.setBackgroundResource(index == 5 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.m4aTv.setBackgroundResource(index == 6 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
    }

    private void selectQuality(int index) {
        this.qualityIndex = index;

        // The same match-or-unselect rule applies here: exactly one of the four quality layouts is
        // highlighted for indexes 1 to 4.
        binding.qualityLay1.setBackgroundResource(index == 1 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.qualityLay2.setBackgroundResource(index == 2 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.qualityLay3.setBackgroundResource(index == 3 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
        binding.qualityLay4.setBackgroundResource(index == 4 ? R.drawable.voice_extract_sty2 : R.drawable.voice_extract_sty3);
    }

    public void setListeners() {
        binding.aacTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The indexes are fixed per button: mp3 1, wav 2, wma 3, flac 4, aac 5, m4a 6.
                // These match the checks in selectFormat.
                VoiceExtractActivity.this.selectFormat(5, "aac");
            }
        });
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.finish();
            }
        });
        binding.falcTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectFormat(4, "flac");
            }
        });
        binding.m4aTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectFormat(6, "m4a");
            }
        });
        binding.mp3Tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectFormat(1, "mp3");
            }
        });
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // progressDialog is built in initData before the listeners are set, so the null
                // check only guards a failed init.
                if (VoiceExtractActivity.this.progressDialog != null) {
                    VoiceExtractActivity.this.progressDialog.showWithTitle("提取音乐中....");
                }

                // The dialog is shown on the UI thread before the task is queued. Each click
                // submits another task.
                ExecutorProvider.getPool().execute(new ExtractTask());
            }
        });
        binding.qualityLay1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectQuality(1);
            }
        });
        binding.qualityLay2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectQuality(2);
            }
        });
        binding.qualityLay3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectQuality(3);
            }
        });
        binding.qualityLay4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectQuality(4);
            }
        });
        binding.wavTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectFormat(2, "wav");
            }
        });
        binding.wmaTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VoiceExtractActivity.this.selectFormat(3, "wma");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceExtractBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initData must run before setListeners, because the extract click reads progressDialog.
        initData();

        setListeners();
    }

    class ExtractTask implements Runnable {
        @Override
        public void run() {
            // The name is built when the task runs, so it uses the format chosen last. For
            // example, with mp3 selected it is cachePath, then 提取_, then ten time digits, then
            // .mp3.
            outputPath = FileUtil.cachePath + "提取_" + timeFormat.format(new Date(System.currentTimeMillis())) + "." + outputFormat;
            // Quality 1 keeps the source audio settings; 2-4 downmix to mono at lower bitrate and sample rate
            String cmd = "-i \"" + inputPath + "\" -vn " + outputPath;
            if (qualityIndex == 2) {
                // Quality 2 uses 256k bitrate, one channel and 44100 Hz. Each step down to 3 and 4
                // lowers the bitrate by 64k (192k, 128k) and halves the sample rate (22050,
                // 11025).
                cmd = "-i \"" + inputPath + "\" -vn -ab 256k -ac 1 -ar 44100 " + outputPath;
            } else if (qualityIndex == 3) {
                cmd = "-i \"" + inputPath + "\" -vn -ab 192k -ac 1 -ar 22050 " + outputPath;
            } else if (qualityIndex == 4) {
                cmd = "-i \"" + inputPath + "\" -vn -ab 128k -ac 1 -ar 11025 " + outputPath;
            }

            // Blocks this pool thread until the command ends, then returns FFmpeg's exit code.
            int rc = FFmpeg.execute(cmd);

            // The result is handled on the main thread because it touches views, toasts and
            // activities.
            runOnUiThread(() -> onConvertResult(rc));
        }

        private void onConvertResult(int rc) {
            // Only a return code of 0 counts as success; any other value takes the failure branch.
            if (rc == 0) {
                // The scan, the preview intent and the failure cleanup all use the outputPath set
                // in run.
                CommonUtils.scanMediaFile(outputPath);
                EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");

                Intent intent = new Intent(VoiceExtractActivity.this, VoicePreActivity.class);
                intent.putExtra("path", outputPath);
                startActivity(intent);

                // This branch closes the dialog through dismissDialog, while the failure branch
                // cancels progressDialog directly.
                dismissDialog();
                finish();
            } else {
                onExtractFailed(outputPath);
            }

            // This runs on both branches, so a failed run still logs the path that was deleted.
            DebugLog.logDebug("path==" + outputPath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any FFmpeg command from ExtractTask that is still running when the activity is
        // destroyed.
        FFmpeg.cancel();
    }
}
