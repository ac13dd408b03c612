/*
 * Converts one audio file, whose path arrives as the "path" intent extra, into another format
 * using user-chosen parameters. The user picks the output extension, bitrate, channel count and
 * sample rate; each choice is stored in a field and its button is highlighted. OK asks for a file
 * name and shows the loading dialog. A worker thread then builds an FFmpeg command from the fields
 * and runs it. On success it opens VoicePreActivity with the new file and closes this screen; on
 * failure it deletes the partial output and keeps the screen open so the user can try other
 * settings.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.databinding.ActivityVoiceConvertBinding;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.RenameEditDialog;
import com.fennomex.app.view.DeleteDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoiceConvertActivity extends BaseActivity {
    private ActivityVoiceConvertBinding binding;
    /**
     * Kilobits per second, passed to FFmpeg as "-ab", for example 192 becomes "192k".
     */
    private int bitrate=192;
    /**
     * 0 leaves "-ac" out of the command, so FFmpeg keeps the source channel count; 1 or 2 is
     * passed as the value of "-ac".
     */
    private int channel=0;
    /**
     * Size in bytes of the source file, handed to LoadingDialog; it stays 0 when the file does not
     * exist.
     */
    private long len;
    private String path;
    /**
     * Ten digits of month, day, hour, minute and second, so two names suggested within the same
     * second are identical.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("MMddHHmmss");
    private LoadingDialog dialog;
    /**
     * Extension appended to the suggested file name. The command names no codec or format, so
     * FFmpeg picks the output format from the extension of outPath.
     */
    private String end="mp3";//输出文件后缀
    private int endType=1;//输出格式
    /**
     * Filled in only when the name dialog is saved, before the worker starts, so the worker and
     * its callbacks always read the chosen target.
     */
    private String outPath="";
    /** True when a file of the chosen name was there before this run; a failed run leaves it alone. */
    private boolean existedBefore;
    private int sampleRate=44100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityVoiceConvertBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are attached before init() runs, but they read path and dialog only when
        // clicked, and that happens after init() has finished.
        onViewClicked();
        init();
    }

    private void init() {
        path=getIntent().getStringExtra("path");
        // With no path, dialog stays null; every later use checks for null, so a conversion can
        // still start but shows no progress.
        if(!TextUtils.isEmpty(path)){
            File f=new File(path);
            if(f.exists()){
                len=f.length();
            }
            // onDone closes the dialog, shows the success toast and closes the screen. The normal
            // success path in ConvertRunnable instead dismisses the dialog and opens the preview
            // screen.
            dialog=new LoadingDialog(VoiceConvertActivity.this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.music_conversion_succeeded));
                    finish();
                }

            });
        }
    }

    public void onViewClicked() {
        binding.aacTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndView(5,"aac");
            }
        });
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        binding.falcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndView(4,"flac");
            }
        });
        binding.m4aTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndView(6,"m4a");
            }
        });
        binding.mp3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndView(1,"mp3");
            }
        });
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggested name is the transform string, then the timestamp, then the current
                // extension, for example prefix + "0307140509" + ".mp3".
                new RenameEditDialog(VoiceConvertActivity.this
                        ,getString(R.string.transform)+dateFormat.format(new Date(System.currentTimeMillis()))
                        +"."+end).setListener(new RenameEditDialog.RenameListener() {
                    @Override
                    public void onSave(String s) {
                        // The chosen name is joined to FileUtil.cachePath by plain concatenation;
                        // no separator is added.
                        outPath= FileUtil.cachePath+s;
                        existedBefore=new File(outPath).exists();
                        if(dialog!=null){
                            dialog.show(getString(R.string.music_in_transition));
                        }
                        // FFmpeg.execute blocks until the conversion ends, so it runs on the
                        // ExecutorProvider pool rather than the UI thread.
                        ExecutorProvider.getPool().execute(new ConvertRunnable());
                    }
                });
            }
        });
        binding.wavTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndView(2,"wav");
            }
        });
        binding.wmaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndView(3,"wma");
            }
        });
        binding.bitrate160.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBitrateView(160);
            }
        });
        binding.bitrate192.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBitrateView(192);
            }
        });
        binding.bitrate224.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBitrateView(224);
            }
        });
        binding.bitrate32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBitrateView(32);
            }
        });
        binding.bitrate320.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBitrateView(320);
            }
        });
        binding.bitrate96.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBitrateView(96);
            }
        });
        binding.chanel0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChannelView(0);
            }
        });
        binding.chanel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChannelView(1);
            }
        });
        binding.chanel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChannelView(2);
            }
        });
        binding.sampleRate0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(0);
            }
        });
        binding.sampleRate110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(11025);
            }
        });
        binding.sampleRate220.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(22050);
            }
        });
        binding.sampleRate320.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(32000);
            }
        });
        binding.sampleRate441.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(44100);
            }
        });
        binding.sampleRate480.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(48000);
            }
        });
        binding.sampleRate504.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(50400);
            }
        });
        binding.sampleRate80.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(8000);
            }
        });
        binding.sampleRate960.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSampleRateView(96000);
            }
        });
    }
    /**
     * Reads the option fields when it runs, not when the OK click happened. With the defaults the
     * command is "-i <path> -ab 192k -ar 44100 <outPath>", and with channel 2 the pair "-ac 2" is
     * inserted before "-ar".
     */
    class ConvertRunnable implements Runnable{
        @Override
        public void run() {
            String[] cmd;
            if(channel==0){
                cmd=new String[]{"-i",path,"-ab",bitrate+"k","-ar",String.valueOf(sampleRate),outPath};
            }else{
                cmd=new String[]{"-i",path,"-ab",bitrate+"k","-ac",String.valueOf(channel),"-ar",String.valueOf(sampleRate),outPath};
            }
            DebugLog.logDebug("cmd="+TextUtils.join(" ",cmd));
           // mobile-ffmpeg returns 0 for success; any other code is treated as failure.
           int rc= FFmpeg.execute(cmd);
            // The result is handled on the UI thread because it starts an activity, touches the
            // dialog and shows toasts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(rc==0){
                        Intent intent=new Intent(VoiceConvertActivity.this,VoicePreActivity.class);
                        intent.putExtra("path",outPath);
                        // The preview screen starts before this one finishes, so going back from
                        // the preview does not return here.
                        startActivity(intent);
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                        finish();
                    }else{
                        // On failure the screen stays open with the same field values, so the user
                        // can change a setting and press OK again.
                        onConvertFailed(outPath);
                    }
                    DebugLog.logDebug("path=="+outPath);
                }
            });
        }
    }
    /**
     * Removes whatever FFmpeg wrote to filePath, so a failed run leaves no partial file under the chosen
     * name (a file that was already there is kept), then closes the loading dialog.
     */
    private void onConvertFailed(String filePath){
        ToastUtil.showLongToast(getString(R.string.the_music_does_not_support_this_parameter));
        File f=new File(filePath);
        if(f.exists()&&!existedBefore){
            f.delete();
        }
        if(dialog!=null){
            dialog.cancel();
        }
    }
/**
 * p is the button index: 1 mp3, 2 wav, 3 wma, 4 flac, 5 aac, 6 m4a. The matching button gets
 * voice_extract_sty2 and all the others get voice_extract_sty3. onCreate never calls these
 * setters, so the field defaults are not applied to the views here.
 */
private void setEndView(int p,String end){
        this.endType=p;
    this.end=end;
    binding.mp3Tv.setBackgroundResource(p==1?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.wavTv.setBackgroundResource(p==2?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.wmaTv.setBackgroundResource(p==3?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.falcTv.setBackgroundResource(p==4?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.aacTv.setBackgroundResource(p==5?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.m4aTv.setBackgroundResource(p==6?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
}
/**
 * Stores the value later passed to "-ar" and highlights the button whose value equals p. The
 * button wired to 0 stores 0, and that 0 goes into the command as it is, unlike channel 0.
 */
private void setSampleRateView(int p){
        this.sampleRate=p;
    binding.sampleRate960.setBackgroundResource(p==96000?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate504.setBackgroundResource(p==50400?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate480.setBackgroundResource(p==48000?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate441.setBackgroundResource(p==44100?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate320.setBackgroundResource(p==32000?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate220.setBackgroundResource(p==22050?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate110.setBackgroundResource(p==11025?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate80.setBackgroundResource(p==8000?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    binding.sampleRate0.setBackgroundResource(p==0?
            R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
}
    /**
     * Only the six listed rates have buttons, and the one equal to p gets the selected background.
     */
    private void setBitrateView(int p){
        this.bitrate=p;
        binding.bitrate320.setBackgroundResource(p==320?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.bitrate224.setBackgroundResource(p==224?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.bitrate192.setBackgroundResource(p==192?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.bitrate160.setBackgroundResource(p==160?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.bitrate96.setBackgroundResource(p==96?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.bitrate32.setBackgroundResource(p==32?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
    }
    /**
     * 0, 1 and 2 match the three channel buttons; only 1 and 2 end up in the command.
     */
    private void setChannelView(int p){
        this.channel=p;
        binding.chanel0.setBackgroundResource(p==0?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.chanel1.setBackgroundResource(p==1?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);
        binding.chanel2.setBackgroundResource(p==2?
                R.drawable.voice_extract_sty2:R.drawable.voice_extract_sty3);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a conversion that may still be running on the worker thread, so it does not keep
        // writing after the screen is gone.
        FFmpeg.cancel();
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return false;
    }

    /**
     * The screen closes only when the user confirms in deleteDialog; dismissing the dialog leaves
     * the screen and any running conversion as they are.
     */
    private void back(){
        new DeleteDialog(this,getString(R.string.whether_to_exit_music_conversion))
                .setListener(()->{
                    finish();
                });
    }
}
