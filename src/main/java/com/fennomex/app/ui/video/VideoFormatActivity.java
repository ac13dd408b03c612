/*
 * Lets the user pick an output container from a bottom-sheet list, previews the source video given
 * in the "path" extra, and on commit runs an RxFFmpeg conversion into a timestamped cache file.
 * onCreate wires the views and listeners, then init loads the preview, builds the loading dialog
 * and fills the format list. The commit button builds outPath from the current extension in end
 * before formatVideo reads it. On finish the result opens in VideoPreActivity and this screen
 * closes; on error the partial output is deleted and the dialog is cancelled.
 */
package com.fennomex.app.ui.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.HOnListener;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.ZVideoView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoFormatActivity extends BaseActivity{

    TextView btnCommit;

    ImageView mPlayView;
    /**
     * Source file path from the launching intent; when it is null or empty, init skips the preview
     * and no loading dialog is created.
     */
    private String path;

    ZVideoView mVideoView;

    /**
     * Byte size of the source, read only when the file exists; it stays 0 otherwise and is passed
     * to LoadingDialog as is.
     */
    private long len;
    /**
     * Created in init only for a non-empty path, so every use below checks for null first.
     */
    private LoadingDialog dialog;

    /**
     * Serves as both the chosen format and the output file extension; it starts as "mp4" and is
     * replaced by whatever string the bottom sheet returns.
     */
    private String end = "mp4";
    /**
     * Rebuilt on every commit click and read by formatVideo, onFailed and VideoRunnable, so it must
     * be assigned before a conversion starts.
     */
    private String outPath = "";

    /**
     * Ten digits (month, day, hour, minute, second) with no year, so two commits in the same
     * second with the same format produce the same outPath.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");

    /**
     * Options for the bottom sheet; filled by init and handed to the adapter each time the sheet
     * opens.
     */
    private ArrayList<String> formatList = new ArrayList<>();

    private LinearLayout llChoose;
    private TextView formatName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.frame_video_complex, null);

        llChoose =  v.findViewById(R.id.choose_format);
        // Made visible explicitly, since this is the screen whose row lets the user choose a
        // format.
        llChoose.setVisibility(View.VISIBLE);
        formatName =  v.findViewById(R.id.format_name);

        btnCommit = v.findViewById(R.id.btn_commit);
        mPlayView = v.findViewById(R.id.icon_video_play);

        v.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)v.findViewById(R.id.title)).setText(getString(R.string.video_format));
        v.findViewById(R.id.choose_format).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatSheet();
            }
        });

        btnCommit.setText(getString(R.string.video_format));
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name is cachePath, then the video_format_ string, then the ten-digit timestamp,
                // a dot and end; choosing "mkv" yields a file ending ".mkv".
                outPath = FileUtil.cachePath + getString(R.string.video_format_)+dateFormat.format(new Date(System.currentTimeMillis()))+"."+end;
                // The dialog may be null when no path arrived, so the conversion still starts
                // without a progress display.
                if(dialog != null){
                    dialog.show(getString(R.string.video_formating));
                }
                formatVideo();
            }
        });

        mVideoView = v.findViewById(R.id.video_loader);

        path = getIntent().getStringExtra("path");

        // Listeners are attached before init sets the video URI, so the prepared and completion
        // callbacks are in place before the player loads the file.
        setUpListeners();

        setContentView(v);

        // Runs after setContentView, so the view is on screen when setVideoURI and requestFocus
        // are called.
        init();
    }

    /**
     * Builds a new bottom sheet on every tap; the local dialog shadows the LoadingDialog field, so
     * dismiss in the listener closes only the sheet.
     */
    public void showFormatSheet() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.bottom_list_format, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(contentView);

        RecyclerView recyclerView = contentView.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        FormatTypeAdapter  adapter = new FormatTypeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setList(formatList);
        adapter.setOnItemClickListener(new HOnListener<String>() {
            @Override
            public void onListen(String t) {
                dialog.dismiss();
                formatName.setText(t);
                // The tapped string becomes the extension for the next commit; an earlier outPath
                // is not changed.
                end = t;
            }
        });
        dialog.show();

    }

    private void init(){

        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
            File file = new File(path);
            if(file.exists()){
                len = file.length();
            }
            // onDone cancels the dialog, shows the success toast and closes the screen.
            dialog = new LoadingDialog(VideoFormatActivity.this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_format_succeeded));
                    finish();
                }
            });
        }

        // Clearing first keeps the six entries from being appended twice if init runs again.
        formatList.clear();
        formatList.add("mp4");
        formatList.add("m4v");
        formatList.add("mkv");
        formatList.add("mov");
        formatList.add("avi");
        formatList.add("flv");
    }

    /**
     * Runs the conversion command built by CmdUtil.changeFormat through RxJava; the result arrives
     * in the subscriber callbacks and progress is ignored.
     */
    private void formatVideo(){
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.changeFormat(path,outPath))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(VideoFormatActivity.this,VideoPreActivity.class);
                        intent.putExtra("path",outPath);
                        // The preview screen receives the new file and isFree set to false.
                        intent.putExtra("isFree",false);

                        startActivity(intent);
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        // The screen closes after launching the preview, so back navigation skips
                        // it.
                        VideoFormatActivity.this.finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                        // Cancel only hides the dialog; outPath is not deleted here, unlike in
                        // onFailed.
                        if(dialog != null){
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
     * Shows the failure toast, deletes any output already written at the given path and cancels
     * the dialog; the parameter shadows the field of the same name.
     */
    private void onFailed(String outPath){
        ToastUtil.showLongToast(getString(R.string.video_format_fail));
        File file = new File(outPath);
        if(file.exists()){
            file.delete();
        }
        if(dialog != null){
            dialog.cancel();
        }
    }


    /**
     * Runs the same command through runFFmpegCmd, which returns an exit code on the calling
     * thread; the outcome is handed to the UI thread, where 0 means success and any other code
     * goes to onFailed.
     */
    class VideoRunnable implements Runnable{

        @Override
        public void run() {
            final int execute = RxFFmpegInvoke.getInstance().runFFmpegCmd(CmdUtil.changeFormat(path,outPath));
            VideoFormatActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(execute == 0){
                        Intent intent = new Intent(VideoFormatActivity.this,VideoPreActivity.class);
                        intent.putExtra("path",outPath);
                        intent.putExtra("isFree",false);

                        startActivity(intent);
                        if(dialog != null){
                            dialog.dismiss();
                        }
                        VideoFormatActivity.this.finish();
                    }else {
                        onFailed(outPath);
                    }

                }
            });
        }
    }

    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Scale-to-fit is set on every prepare, since each new MediaPlayer starts with its
                // own mode.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared(mediaPlayer);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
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
        // Playback ended, so the button goes back to the play icon.
        setPlayPauseViewIcon(false);
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {
        mPlayView.setImageResource(isPlaying ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }

    /**
     * Toggles playback, then sets the icon from isPlaying read after the call instead of assuming
     * the toggle took effect.
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }


    private void videoPrepared(MediaPlayer mediaPlayer) {
        // Puts the player at the start once the media is ready, without starting playback.
        mVideoView.seekTo(0);
    }
}
