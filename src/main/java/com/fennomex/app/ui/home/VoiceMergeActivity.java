/*
 * Merges the audio files whose paths are held in AppApplication.choose into one file with FFmpeg.
 * On start, ScanRunnable probes each path with FFprobe on a worker thread, builds the VoiceBean
 * list shown by the adapter, and sums the files' byte sizes to build the LoadingDialog. When the
 * user confirms an output name, MergeRunnable re-encodes every listed file to a cache copy at the
 * first file's bitrate and sample rate. It then writes those copies into a concat list file and
 * joins them with FFmpeg's concat demuxer into outPath. The merge reads the list, dialog, bitrate
 * and sampleRate fields that the scan fills, so it relies on the scan having run first.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import com.fennomex.app.util.CommonUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.databinding.ActivityVoiceMergeBinding;
import com.fennomex.app.ui.adapter.ScanMergeAdapter;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.Utils;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.MyLinearLayoutManager;
import com.fennomex.app.view.RenameEditDialog;
import com.fennomex.app.view.DeleteDialog;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class VoiceMergeActivity extends BaseActivity {

    private ActivityVoiceMergeBinding binding;
    private ScanMergeAdapter adapter;

    /**
     * Written into the FFmpeg "-ab" option with a "k" suffix; stays 192 until a probe overwrites
     * it with the file's reported bitrate (bits/s, divided by 1000).
     */
    private int bitrate = 192;
    /**
     * Stamps generated names with month, day, hour, minute and second, so 14:05:09 on 2 March
     * gives "0302140509"; names made within the same second share a stamp.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    /**
     * The default "mp3" only affects the suggested output name; MergeRunnable replaces it with the
     * first chosen file's suffix before naming the intermediate copies.
     */
    private String end = "mp3";
    /**
     * Chooses which result branch MergeRunnable takes; onSave sets it to true before starting the
     * merge.
     */
    private boolean isPre = false;
    private ArrayList<VoiceBean> list = new ArrayList<>();
    private String outPath = "";
    /** True when a file of the chosen name was there before this run; a failed run leaves it alone. */
    private boolean existedBefore;
    private LoadingDialog dialog;

    private int sampleRate = 44100;
    /**
     * Sum of the byte sizes of the chosen files, used as the dialog's total.
     */
    private long totalLen = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceMergeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.scanView.setLayoutManager(new MyLinearLayoutManager(this));
        binding.scanView.setItemAnimator(new DefaultItemAnimator());
        binding.scanView.setHasFixedSize(true);
        adapter = new ScanMergeAdapter(this);
        binding.scanView.setAdapter(adapter);
        binding.backBtn.setOnClickListener(v -> finish());
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggested name is the merge_ string, a timestamp, a dot and the current
                // extension; the user may edit it in the dialog.
                RenameEditDialog renameEditDialog = new RenameEditDialog(VoiceMergeActivity.this, getString(R.string.merge_) + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end);
                renameEditDialog.setListener(new RenameEditDialog.RenameListener() {
                    @Override
                    public void onSave(String name) {
                        // The chosen name is appended directly to the cache path, so it must carry
                        // its own extension.
                        outPath = FileUtil.cachePath + name;
                        existedBefore = new File(outPath).exists();
                        isPre = true;
                        if (dialog!=null)dialog.show(getString(R.string.music_merging));
                        // Runs on a worker thread because each FFmpeg.execute call blocks until
                        // its command finishes.
                        ExecutorProvider.getPool().execute(new MergeRunnable());
                    }
                });
            }
        });
        // Enabled once the scan has filled the list and made the progress dialog.
        binding.okBtn.setEnabled(false);
        init();
    }

    private void init(){
        ExecutorProvider.getPool().execute(new ScanRunnable());
    }

    class ScanRunnable implements Runnable{

        @Override
        public void run() {
            // Clearing first means a repeated scan does not duplicate items or inflate the byte
            // total.
            list.clear();
            totalLen = 0;
            int length = AppApplication.choose.size();
            for (int i = 0; i <length; i++) {
                String path = AppApplication.choose.get(i);
                File file = new File(path);
                try {
                    long fileLength = file.length();
                    // The size is added before probing, so a file that later fails to probe still
                    // counts towards totalLen but is left out of the list.
                    totalLen += fileLength;
                    String name = file.getName();
                    MediaInformation mediaInfo = FFprobe.getMediaInformation(path);
                    VoiceBean musicBean = new VoiceBean(fileLength,path,name,file.lastModified(),CommonUtils.parseMillis(mediaInfo.getDuration()));
                    // A probe failure or an unparseable bitrate throws here and skips this file,
                    // so it is never merged.
                    musicBean.loadsize = Integer.parseInt(mediaInfo.getBitrate());
                    bitrate = Integer.parseInt(mediaInfo.getBitrate()) / 1000;
                    // Only the first stream is read, because the loop breaks after assigning its
                    // sample rate.
                    for (StreamInformation stream : mediaInfo.getStreams()){
                        Long sample = Long.valueOf(stream.getSampleRate());
                        if (sample!=null){
                            musicBean.sampleRate = sample;
                            sampleRate = sample.intValue();
                            break;
                        }
                    }
                    musicBean.suffix = Utils.getEndWith(name);
                    list.add(musicBean);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Adapter and dialog are UI objects, so both are set up back on the main thread once
            // the whole scan is done.
            runOnUiThread(()->{
                adapter.setList(list);
                initDialog((int) totalLen);
                binding.okBtn.setEnabled(true);
            });
        }
    }

    private void initDialog(int totalVoice){
        // The completion callback closes the dialog, shows the success toast and leaves the
        // screen.
        dialog = new LoadingDialog(this,totalVoice,() ->{
            dialog.cancel();
            ToastUtil.showLongToast(getString(R.string.music_merge_successfully));
            finish();
        });
    }

    /**
     * Runs on the main thread after a failed merge; it deletes any partial output file (not one that
     * was there before the run) and closes the progress dialog.
     */
    private void onMergeFailed(String path){
        ToastUtil.showLongToast(getString(R.string.music_merge_failed));
        File file = new File(path);
        if (file.exists() && !existedBefore){
            file.delete();
        }
        if (dialog!=null)dialog.dismiss();
    }

    class MergeRunnable implements Runnable{
        @Override
        public void run() {
            try {
                // The concat list is a timestamped .txt file in the cache folder, created fresh
                // for each merge.
                String listPath = FileUtil.cachePath + getString(R.string.merge_) + dateFormat.format(new Date(System.currentTimeMillis())) + ".txt";
                File listFile = new File(listPath);
                if (!listFile.exists()){
                    listFile.createNewFile();
                }
                // All intermediate copies take the first chosen file's extension, so they share
                // one container format; an empty selection throws here and ends the merge.
                end = Utils.getEndWith(AppApplication.choose.get(0));
                PrintStream print = new PrintStream(listFile);
                int length = list.size();
                String copyPath;
                for (int i = 0; i <length; i++) {
                    VoiceBean music = list.get(i);
                    // Only the first item is probed, so every copy is re-encoded to its bitrate
                    // and sample rate; joining with "-c copy" needs matching stream parameters.
                    if (i==0){
                        MediaInformation mediaInfo = FFprobe.getMediaInformation(music.filePath);
                        bitrate = Integer.parseInt(mediaInfo.getBitrate()) / 1000;
                        for (StreamInformation stream : mediaInfo.getStreams()){
                            Long sample = Long.valueOf(stream.getSampleRate());
                            sampleRate = sample.intValue();
                            break;
                        }
                    }
                    // The index keeps copy names apart within the same second, giving names such
                    // as the combine string plus "2_0302140509.mp3" for the third file.
                    copyPath = FileUtil.cachePath + getString(R.string.combine) + i + "_" + dateFormat.format(new Date(System.currentTimeMillis())) + "." + end;
                    String[] cmd = new String[]{"-i", music.filePath, "-ab", bitrate + "k", "-ar", String.valueOf(sampleRate), copyPath};
                    // Zero means success; a file whose conversion fails is left out of the list
                    // and the merge continues with the rest.
                    int copyRc= FFmpeg.execute(cmd);
                    if (copyRc==0) {
                        // Each line follows the concat demuxer format file '<path>'.
                        print.println("file '" + copyPath + "'");
                        DebugLog.logDebug("i ="+i+" cmd="+ Arrays.toString(cmd));
                    }
                }
                // Closing flushes the list before FFmpeg reads it.
                print.close();
                if (isPre){
                    // "-f concat" reads the list, "-safe 0" permits its absolute paths, and "-c
                    // copy" joins the copies without re-encoding.
                    String[] concatCmd = new String[]{"-f", "concat", "-safe", "0", "-i", listPath, "-c", "copy", outPath};
                    int rc= FFmpeg.execute(concatCmd);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rc == 0) {
                                // On success the preview screen receives the merged file;
                                // VoicePreActivity deletes that file when it closes unless it was
                                // opened with isFromDoc.
                                Intent intent = new Intent(VoiceMergeActivity.this,VoicePreActivity.class);
                                intent.putExtra("path",outPath);
                                startActivity(intent);
                                if (dialog!=null)dialog.dismiss();
                                finish();
                            }else {//失败
                                onMergeFailed(outPath);
                            }
                            DebugLog.logDebug("path==");
                        }
                    });
                } else {
                    String[] concatCmd = new String[]{"-f", "concat", "-safe", "0", "-i", listPath, "-c", "copy", outPath};
                    int rc= FFmpeg.execute(concatCmd);
                    runOnUiThread(() ->{
                                if (rc == 0) {
                                    // This branch notifies DOC_SWITCH listeners, asks the media
                                    // scanner to index the output and sets the dialog's limit to
                                    // 100.
                                    EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                                    try {
                                        AppApplication.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outPath))));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    dialog.setNormLimit(100);
                                }else {//失败
                                    onMergeFailed(outPath);
                                }
                                DebugLog.logDebug("path=="+outPath);
                            }
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> onMergeFailed(outPath));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from staying attached to a destroyed activity.
        if (dialog!=null)dialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode)
        {
            // The back key is consumed, so the screen closes only after the exit confirmation.
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return false;
    }

    private void back(){
        // Shows the exit confirmation; the screen finishes only when the user confirms.
        new DeleteDialog(this,getString(R.string.whether_to_exit_music_merge)).setListener(() -> finish());
    }

}
