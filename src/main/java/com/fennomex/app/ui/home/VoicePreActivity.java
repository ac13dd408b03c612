/*
 * Plays one audio file, given by the "path" extra, with ExoPlayer and shows its name, duration,
 * format and size. init probes the duration with FFprobe and uses it as the seek bar maximum. It
 * then prepares the player and starts playback through play, which toggles playWhenReady and
 * starts or stops a 100 ms handler loop that moves the seek bar, elapsed time and spinning disc.
 * Saving copies the file to the root folder and requires a login; while the IS_OPEN_VIP preference
 * is on it also requires VIP status, and a verified reward ad leads to the same save. Unless
 * opened with isFromDoc, the previewed file is deleted on destroy.
 */
package com.fennomex.app.ui.home;

import android.animation.ObjectAnimator;
import com.fennomex.app.util.CommonUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;

import com.arthenica.mobileffmpeg.FFprobe;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fennomex.app.R;
import com.fennomex.app.ad.TTAdManagerHolder;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.databinding.ActivityVoicePreBinding;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.Utils;
import com.fennomex.app.view.VipDialog;
import com.fennomex.app.view.VoiceInfoDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class VoicePreActivity extends BaseActivity {

    private String TAG = "VoicePreActivity";
    private ActivityVoicePreBinding binding;
    private SimpleExoPlayer exoPlayer;
    /**
     * Formats a millisecond count as minutes and seconds, so 125000 gives "02:05"; hours are
     * dropped, so 3725000 also shows "02:05".
     */
    private SimpleDateFormat playFormat = new SimpleDateFormat("mm:ss");
    private String name,path,time,suffix,size;
    /**
     * Serves as both the seek bar maximum and the position at which the update loop treats
     * playback as finished.
     */
    private long max; //总播放时间 毫秒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Elapsed times, not clock times: no zone offset may shift them.
        playFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        binding = ActivityVoicePreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        onViewClicked();
        // The observer is bound to this activity's lifecycle; it reads the IS_OPEN_VIP flag, whose
        // default is on, the VIP state and the intent's "vip" extra.
        EventBus.getInstance().getTypedChannel("VIP", String.class).observe(this, data ->{
            boolean isV = SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP,true);//专业版
            if (isV && !Utils.isVip() && !getIntent().getBooleanExtra("vip",false)){
                SaveUtils.getPreferences("avdSwitch",false);
            }
        });
    }

    /**
     * Offers two routes: watching a reward ad, which loads one through initAds, or opening the
     * purchase screen.
     */
    private void showVipDialog(){
        new VipDialog(this, new VipDialog.OnclickListener() {
            @Override
            public void onAds() {
                initAds();
            }

            @Override
            public void onPay() {
                ActivityLauncher.startActivityWithAnimation(VoicePreActivity.this,VipActivity.class);
            }
        }).show();
    }

    private void init(){
        path = getIntent().getStringExtra("path");
        // Files opened from the saved list are already stored, so the save button is hidden for
        // them.
        if (getIntent().getBooleanExtra("isFromDoc",false)){
            binding.saveBtn.setVisibility(View.GONE);
        }
        // With an empty path nothing is set up, exoPlayer stays null, and play and the pause
        // handling do nothing.
        if (!TextUtils.isEmpty(path)){
            File file = new File(path);
            name = file.getName();
            binding.title.setText(name);
            binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            try {
                max = CommonUtils.parseMillis(FFprobe.getMediaInformation(path).getDuration());
                // The maximum is in the same milliseconds as getCurrentPosition, so progress
                // values line up with it.
                binding.seekBar.setMax((int) max);
                time = playFormat.format(new Date(max));
                suffix = Utils.getEndWith(path);
                size = CommonUtils.formatSize(file.length());
            } catch (Exception e){
                e.printStackTrace();
                // A file that cannot be probed closes the screen with an error toast.
                finish();
                ToastUtil.showLongToast(getString(R.string.there_is_a_problem_with_the_music_file));
            }
            binding.rightTime.setText(time);
            Uri uri = Uri.parse(path);
            exoPlayer = new SimpleExoPlayer.Builder(this).build();
            DefaultDataSourceFactory dataFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,"vocie"));
            ProgressiveMediaSource createMediaSource = new ProgressiveMediaSource.Factory(dataFactory).createMediaSource(uri);
            exoPlayer.prepare(createMediaSource);
            rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.anim_top_out);
            // playWhenReady starts out false, so this first call starts playback and the update
            // loop.
            play();
        }
    }
    ObjectAnimator rotate;
    private float rota = 0;
    private Animation rotateAnimation;
    public void play(){
        if (exoPlayer!=null) {
            // playWhenReady is taken as the playing state, so each call flips it and updates the
            // button and loop to match.
            boolean isPlaying = exoPlayer.getPlayWhenReady();
            if (isPlaying) {
                exoPlayer.setPlayWhenReady(false);
                playPause();
            } else {
                exoPlayer.setPlayWhenReady(true);
                playStart();
            }
        }
    }
    public void playStart(){
        binding.playBtn.setImageResource(R.mipmap.pre_pause_icon);
        // Removing before posting keeps repeated starts from running two update loops at once.
        AppApplication.mHandler.removeCallbacks(runnable);
        AppApplication.mHandler.postDelayed(runnable,100);
    }

    public void playPause(){
        binding.playBtn.setImageResource(R.mipmap.pre_play_icon);
        AppApplication.mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer!=null){
            // Playback stops when the screen leaves the foreground, and playPause ends the update
            // loop.
            exoPlayer.setPlayWhenReady(false);
            playPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop is stopped before the player is released and set to null, since each tick reads
        // from the player.
        AppApplication.mHandler.removeCallbacks(runnable);
        SimpleExoPlayer player = exoPlayer;
        // The previewed file is removed unless it came from the saved list or the screen is only
        // recreated (a rotation); a copy made by savaFile remains.
        if (!getIntent().getBooleanExtra("isFromDoc",false) && !TextUtils.isEmpty(path) && !isChangingConfigurations()){
            File file = new File(path);
            if (file.exists()){
                file.delete();
            }
        }
        if (player != null) {
            player.stop();
            player.release();
            exoPlayer = null;
        }
        if (rotate!=null)rotate.cancel();
    }

    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            long currentpos = exoPlayer.getCurrentPosition();
            boolean isPlay = exoPlayer.getPlayWhenReady();
            // Each 100 ms tick turns the disc 15 degrees, which is 150 degrees per second and a
            // full turn every 2.4 seconds.
            rota = (rota + 15f)%360;
            // At the end, or once paused, the loop rewinds to 0, resets the seek bar and time
            // label, and does not repost itself, so it stops.
            if (currentpos>=max || !isPlay) {//播放完成
                if (isPlay)exoPlayer.setPlayWhenReady(false);
                binding.seekBar.setProgress(0);
                exoPlayer.seekTo(0);
                playPause();
                binding.leftTime.setText("00:00");
            }else {
                binding.leftTime.setText(playFormat.format(new Date(currentpos)));
                binding.seekBar.setProgress((int) currentpos);
                binding.yuan.setRotation(rota);
                AppApplication.mHandler.postDelayed(this,100);
            }
        }
    };

    boolean isFromDoc = false;

    public void onViewClicked() {
        binding.backBtn.setOnClickListener(v -> finish());
        binding.infoBtn.setOnClickListener(v -> new VoiceInfoDialog(this,name,time,suffix,size,path));
        binding.playBtn.setOnClickListener(v -> {
            play();
        });
        binding.saveBtn.setOnClickListener(v ->{
            // Users who are not logged in go to login first; while IS_OPEN_VIP is on, which is its
            // default, non-VIP users are sent to the VIP screen instead of saving.
            boolean islogin = SaveUtils.getPreferences(SaveUtils.IS_LOGIN,false);
            if (!islogin){
                ActivityLauncher.startActivityWithAnimation(this,LoginActivity.class);
            }else {
                boolean isV = SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP,true);//专业版
                if (isV){
                    if (Utils.isVip()){
                        savaFile();
                    }else {
                        ActivityLauncher.startActivityWithAnimation(this,VipActivity.class);
                    }
                } else {
                    savaFile();
                }
            }
        });
    }

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Creates an ad loader and requests a vertical reward video; a verified reward ends in
     * savaFile.
     */
    private void initAds(){
        // 创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "ttRewardVideoAd");
                mTTRewardVideoAd = ad;
                // The ad is shown as soon as it loads, with no separate display step.
                mTTRewardVideoAd.showRewardVideoAd(VoicePreActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        ToastUtil.showHandlerToast(getString(R.string.video_play_fail));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward saves the file; anything else shows the failure
                        // toast.
                        if (rewardVerify){
                            savaFile();
                        }else {
                            ToastUtil.showHandlerToast(getString(R.string.video_play_fail));
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {

            }
        });
    }

    private void savaFile(){
        // The copy keeps the file's name under the root folder.
        String savPath = FileUtil.rootPath + name;
        FileUtil.copyFile(path,savPath);
        ToastUtil.showLongToast(getString(R.string.successfully_saved));
        CommonUtils.scanMediaFile(savPath);
        // After the media broadcast and the DOC_SWITCH notice, finishing leads to onDestroy, which
        // deletes the cache file unless it came from the saved list.
        EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
        finish();
    }
}
