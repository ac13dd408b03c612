/*
 * Lets the user pick a span of an audio file, given by the "path" intent extra, preview it with
 * ExoPlayer, and write that span to a new file with FFmpeg. initPlayer reads the duration through
 * FFprobe and sets up the range view, whose onTime callback keeps startSeconds and endSeconds
 * current. The add and subtract buttons move the range handles in one-second steps, given as a
 * percentage of durationMs. A handler runnable polls playback every 100 ms to update the clock,
 * and pauses and rewinds once the end bound is passed. Confirming asks for a file name; CutTask
 * then runs FFmpeg on a pool thread and returns to the UI thread to open the preview screen or
 * clean up.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fennomex.app.binding.ActivityVoiceCutBinding;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.DeleteDialog;
import com.fennomex.app.view.ProgressDialog2;
import com.fennomex.app.view.RenameDialog;
import com.fennomex.app.view.VoiceCutView;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VoiceCutActivity extends BaseActivity {
   private ActivityVoiceCutBinding binding;
   /**
    * Only used to build the default output name from the current month, day and time.
    */
   private SimpleDateFormat dateFormat=new SimpleDateFormat("MMddHHmmss");
   private long fileSize;
   private SimpleExoPlayer player;
   private ProgressDialog2 progressDialog;
   private String inputPath;
   /**
    * Extension for the suggested name; CutTask overwrites it from the input file, so the first
    * dialog offers "mp3" and later ones offer the type of the last cut input.
    */
   private String audioFormat = "mp3";
   /**
    * Both bounds are multiplied by 1000 wherever they are compared with player positions in
    * milliseconds.
    */
   private float endSeconds = 0;
   private SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm:ss");
   private SimpleDateFormat timeFormatMillis=new SimpleDateFormat("HH:mm:ss.SSS");
   private int durationMs = 0;
   private String outputPath = "";
   /** True when a file of the chosen name was there before this run; a failed run leaves it alone. */
   private boolean existedBefore;
   // Updates the play time; past the cut end it stops and rewinds to the cut start
   Runnable progressUpdater=new Runnable(){
      @Override
      public void run() {
         long position=VoiceCutActivity.this.player.getCurrentPosition();
         boolean playing = VoiceCutActivity.this.player.getPlayWhenReady();
         // For a 10 s end bound, a position of 10100 ms lands here; the player is paused and moved
         // to the start bound, and no further run is posted.
         if (position>VoiceCutActivity.this.endSeconds*1000){
            if (playing) {
               VoiceCutActivity.this.player.setPlayWhenReady(false);
            }
            VoiceCutActivity.this.player.seekTo((long) (VoiceCutActivity.this.startSeconds * 1000));
            VoiceCutActivity.this.pausePlayback();
         } else if (playing) {
            VoiceCutActivity.this.binding.playTime.setText(VoiceCutActivity.this.timeFormat.format(new Date(position)));
            // Reposts itself only while playing, so pausing elsewhere ends the chain without
            // needing removeCallbacks.
            AppApplication.mHandler.postDelayed(this, 100);
         }
      }
   };
   private float startSeconds = 0;


   /**
    * Also reached when a path is rejected. It deletes any file this run wrote at the output path
    * and cancels the dialog; call it on the UI thread.
    */
   private void onCutFailed(String path) {
      ToastUtil.showLongToast("裁剪失败！");
      File file= new File(path);
      // A file that existed before this run is kept even on failure, so a rejected name that
      // matches an old file never deletes it.
      if (file.exists() && !existedBefore) {
         file.delete();
      }
      if (this.progressDialog != null) {
         this.progressDialog.cancel();
      }
   }

   private void confirmExit() {
      new DeleteDialog(this, "是否退出音乐裁剪！").setListener(()->{
         exitActivity();
      });
   }

   private void initPlayer() {
      // Formatting a Date of N milliseconds in GMT gives N as an elapsed time, for example 75500
      // becomes 00:01:15, not a local clock time.
      timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
      timeFormatMillis.setTimeZone(TimeZone.getTimeZone("GMT+0"));
      inputPath=getIntent().getStringExtra("path");
      player=new SimpleExoPlayer.Builder(this).build();
      Uri uri=Uri.parse(inputPath);
      DefaultDataSourceFactory factory=new DefaultDataSourceFactory(this, Util.getUserAgent(this,"vocie"));
      ProgressiveMediaSource source=new ProgressiveMediaSource.Factory(factory).createMediaSource(uri);
      player.prepare(source);
      try {
         // Any probe or parse failure falls to the catch, which closes the screen with a toast.
         durationMs=CommonUtils.parseMillis(FFprobe.getMediaInformation(inputPath).getDuration());
         // Later replaced by the range view callback once the handles report a span.
         endSeconds=durationMs;
         binding.totalTime.setText("总共:"+timeFormat.format(new Date(durationMs)));
         binding.seek.initView(new VoiceCutView.FloatListener(){
            @Override
            public void onTime(float start, float end) {
               VoiceCutActivity.this.startSeconds = start;
               VoiceCutActivity.this.endSeconds = end;
            }

            @Override
            public void onFloat(float seconds) {
            }
         }, durationMs, binding.startTime,
         binding.endTime,
         binding.secTime);
      }catch (Exception e){
         e.printStackTrace();
         finish();
         ToastUtil.showLongToast("音乐有问题！");
      }
      // A newly built player does not play when ready, so this call starts playback and the
      // progress polling.
      togglePlayback();

      // For long files the high handle starts at 15.5 s, as a percentage: 1550000 / 62000 gives
      // 25. Shorter files start with the whole length selected.
      if (durationMs > 15000) {
         this.binding.seek.setProgressHigh(1550000.0d / durationMs);
         return;
      }
      this.binding.seek.setProgressHigh(100.0d);
   }

   private void initProgressDialog() {
      // A missing input leaves fileSize at 0; the dialog's completion callback calls
      // onCutFinished.
      File file= new File(inputPath);
      if (file.exists()) {
         this.fileSize = file.length();
      }
      progressDialog = new ProgressDialog2(this, this.fileSize,()->{
         onCutFinished();
      });
   }

   private void exitActivity(){
      finish();
   }

   // A double-quoted command argument cannot contain a double quote or end with a backslash
   private static boolean isQuotableArgument(String value) {
      // Null is rejected as well, so an unset path also fails the check.
      return value != null && value.indexOf('"') < 0 && !value.endsWith("\\");
   }

   private void onCutFinished() {
      this.progressDialog.cancel();
      ToastUtil.showLongToast("音乐裁剪成功！");
      finish();
   }

   public void bindListeners() {
      binding.backBtn.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            confirmExit();
         }
      });
      binding.endAdd.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            // Moves the end one second later, clamped to the full length: end 10 s in a 20000 ms
            // file gives 11000, so the handle goes to 55.
            double endMs=VoiceCutActivity.this.endSeconds*1000+1000;
            if (endMs<VoiceCutActivity.this.durationMs) {
               VoiceCutActivity.this.binding.seek.setProgressHigh((endMs*100)/VoiceCutActivity.this.durationMs);
               return;
            }
            VoiceCutActivity.this.binding.seek.setProgressHigh(100);
         }
      });
      binding.endSub.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            // A step that would reach the start bound is ignored, so the end always stays after
            // the start.
            double endMs=VoiceCutActivity.this.endSeconds*1000-1000;
            if (endMs>VoiceCutActivity.this.startSeconds*1000) {
               VoiceCutActivity.this.binding.seek.setProgressHigh((endMs*100)/VoiceCutActivity.this.durationMs);
            }
         }
      });
      binding.okBtn.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            // The name can be edited in the dialog; the chosen name is joined to the cache
            // directory.
            RenameDialog dialog = new RenameDialog(VoiceCutActivity.this, "裁剪_" + VoiceCutActivity.this.dateFormat.format(new Date(System.currentTimeMillis())) + "." + VoiceCutActivity.this.audioFormat);
            dialog.setListener(new RenameDialog.RenameListener(){
               @Override
               public void onRename(String name) {
                  VoiceCutActivity.this.outputPath = FileUtil.cachePath + name;
                  // Recorded before FFmpeg writes anything so onCutFailed can tell a file this run
                  // made from one that was already there.
                  VoiceCutActivity.this.existedBefore = new File(VoiceCutActivity.this.outputPath).exists();
                  if (VoiceCutActivity.this.progressDialog != null) {
                     VoiceCutActivity.this.progressDialog.showWithTitle("裁剪音乐中....");
                  }
                  // FFmpeg.execute blocks until it ends, so the cut runs off the UI thread.
                  ExecutorProvider.getPool().execute(new CutTask());
               }
            });
         }
      });
      binding.playBtn.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            VoiceCutActivity.this.togglePlayback();
         }
      });
      binding.startAdd.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            double startMs=VoiceCutActivity.this.startSeconds*1000+1000;
            // Only moves the start if it stays before the end bound; otherwise the click does
            // nothing.
            if (startMs<VoiceCutActivity.this.endSeconds*1000) {
               VoiceCutActivity.this.binding.seek.setProgressLow((startMs*100)/VoiceCutActivity.this.durationMs);
            }
         }
      });
      binding.startSub.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View view) {
            double startMs=VoiceCutActivity.this.startSeconds*1000-1000;
            // Steps below zero snap the start handle to 0 instead.
            if (startMs>0) {
               VoiceCutActivity.this.binding.seek.setProgressLow((startMs*100)/VoiceCutActivity.this.durationMs);
               return;
            }
            VoiceCutActivity.this.binding.seek.setProgressLow(0);
         }
      });
   }

   public void togglePlayback() {
      // Flips play-when-ready and keeps the button icon and polling in step with it.
      if (this.player.getPlayWhenReady()) {
         this.player.setPlayWhenReady(false);
         pausePlayback();
      } else {
         this.player.setPlayWhenReady(true);
         startPlayback();
      }
   }
   public void pausePlayback() {
      binding.playBtn.setBackgroundResource(com.fennomex.app.R.mipmap.play_continue_icon);
      AppApplication.mHandler.removeCallbacks(progressUpdater);
   }

   public void startPlayback() {
      binding.playBtn.setBackgroundResource(com.fennomex.app.R.mipmap.play_pause_icon);
      // Removing first keeps a single polling chain, even after repeated clicks.
      AppApplication.mHandler.removeCallbacks(progressUpdater);
      AppApplication.mHandler.postDelayed(progressUpdater, 100);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // The binding must exist before initPlayer, which writes to its views, and
      // initProgressDialog needs the inputPath that initPlayer sets.
      binding = ActivityVoiceCutBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());
      initPlayer();
      initProgressDialog();
      bindListeners();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Stops the polling before the player is released, since the runnable reads the player
      // field.
      AppApplication.mHandler.removeCallbacks(progressUpdater);
      if (player != null) {
         player.stop();
         player.release();
         player = null;
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Keys other than back return false without passing to the superclass.
      if (keyCode != KeyEvent.KEYCODE_BACK) {
         return false;
      }
      confirmExit();
      return true;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Playback and polling stop whenever the screen leaves the foreground.
      player.setPlayWhenReady(false);
      pausePlayback();
   }

   class CutTask implements Runnable {
      @Override
      public void run() {
         // The command wraps both paths in double quotes, so a path that cannot be quoted is
         // reported as a failure before FFmpeg runs.
         if (!isQuotableArgument(VoiceCutActivity.this.inputPath) || !isQuotableArgument(VoiceCutActivity.this.outputPath)) {
            VoiceCutActivity.this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  VoiceCutActivity.this.onCutFailed(VoiceCutActivity.this.outputPath);
               }
            });
            return;
         }
         VoiceCutActivity.this.audioFormat = CommonUtils.getAudioType(VoiceCutActivity.this.inputPath);
         // With the GMT formatter, a start of 75.5 s becomes 75500 ms and then 00:01:15.500.
         final String startTime = VoiceCutActivity.this.timeFormatMillis.format(new Date((int) (VoiceCutActivity.this.startSeconds * 1000)));
         // FFmpeg takes a length here, not an end time: end 90 s and start 75.5 s give
         // 00:00:14.500.
         final String durTime = VoiceCutActivity.this.timeFormatMillis.format(new Date((int) ((VoiceCutActivity.this.endSeconds - VoiceCutActivity.this.startSeconds) * 1000)));
         //执行裁剪
         final int result = FFmpeg.execute("-i \""+VoiceCutActivity.this.inputPath+"\" -ss "+startTime+" -t "+ durTime+" \""+VoiceCutActivity.this.outputPath+"\"");
         VoiceCutActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // A result of 0 means success; any other code goes to onCutFailed, which removes a
               // partial output only if this run created it.
               if (result == 0) {
                  CommonUtils.scanMediaFile(VoiceCutActivity.this.outputPath);
                  // Posts "finish" on the DOC_SWITCH channel before opening the preview of the new
                  // file and closing this screen.
                  EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                  Intent intent = new Intent(VoiceCutActivity.this, VoicePreActivity.class);
                  intent.putExtra("path", VoiceCutActivity.this.outputPath);
                  VoiceCutActivity.this.startActivity(intent);
                  VoiceCutActivity.this.dismissDialog();
                  VoiceCutActivity.this.finish();
               } else {
                  VoiceCutActivity.this.onCutFailed(VoiceCutActivity.this.outputPath);
               }
               DebugLog.logDebug("path==" + VoiceCutActivity.this.outputPath);
            }
         });
      }
   }
}
