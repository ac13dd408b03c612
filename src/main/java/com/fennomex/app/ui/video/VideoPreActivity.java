/*
 * Previews a result video from the "path" extra and lets the user save a copy into
 * FileUtil.videoPath. The commit tap is gated: a user who is not logged in is sent to
 * LoginActivity. With the VIP switch on, a non-VIP user saves only when the "isFree" extra is
 * true; otherwise VipActivity opens. savaFile copies the file under its own name and closes the
 * screen, and onDestroy then deletes the previewed source, so only the saved copy outlives the
 * screen. initAds shows a rewarded video whose verified reward also leads to savaFile.
 */
package com.fennomex.app.ui.video;

import android.media.MediaPlayer;
import com.fennomex.app.util.CommonUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fennomex.app.R;
import com.fennomex.app.ad.TTAdManagerHolder;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.Utils;
import com.fennomex.app.view.VipDialog;
import com.fennomex.app.view.ZVideoView;

import java.io.File;

public class VideoPreActivity extends BaseActivity {


    TextView btnCommit;
    ImageView mPlayView;

    /**
     * Source file from the intent; it is deleted in onDestroy.
     */
    private String path;
    /**
     * File name of path, set in init and reused for the saved copy; it is null if path was empty.
     */
    private String name;

    ZVideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_complex, null);
        btnCommit = view.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.save_into_the_album));
        mPlayView = view.findViewById(R.id.icon_video_play);
        ((TextView) view.findViewById(R.id.title)).setText(getString(R.string.video_pre));
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login comes first: IS_LOGIN defaults to false, so an unset preference is treated
                // as logged out.
                if (!SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)) {
                    ActivityLauncher.startActivityWithAnimation(VideoPreActivity.this, LoginActivity.class);
                    return;
                }
                // IS_OPEN_VIP defaults to true, so the VIP check applies unless the preference
                // turns it off; when it is off, every logged-in user saves directly.
                if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                    if (Utils.isVip()) {
                        savaFile();
                    } else {
                        // isFree defaults to true, so callers that never set it let non-VIP users
                        // save; only an explicit false sends them to VipActivity.
                        if (!getIntent().getBooleanExtra("isFree", true)) {
                            ActivityLauncher.startActivityWithAnimation(VideoPreActivity.this, VipActivity.class);
                        } else {
                            savaFile();
                        }
                    }
                } else {
                    savaFile();
                }
            }
        });

        mVideoView = view.findViewById(R.id.video_loader);

        path = getIntent().getStringExtra("path");
        setUpListeners();
        setContentView(view);
        init();

        EventBus.getInstance().getTypedChannel("VIP", String.class).observe(this, s -> {
            if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                if (!Utils.isVip()) {
                    if (getIntent().getBooleanExtra("isFree", true)) {
                        SaveUtils.getPreferences("avdSwitch", false);
                    }
                }
            }
        });
    }

    /**
     * Offers two routes to the same save: watching a rewarded ad via initAds, or opening
     * VipActivity to pay.
     */
    private void showVipDialog() {
        VipDialog dialog = new VipDialog(this, new VipDialog.OnclickListener() {
            @Override
            public void onAds() {
                initAds();
            }

            @Override
            public void onPay() {
                ActivityLauncher.startActivityWithAnimation(VideoPreActivity.this, VipActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Loads a rewarded video ad and shows it as soon as it loads; saving happens only in
     * onRewardVerify when the reward is confirmed.
     */
    private void initAds() {
        //加载广告
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setMediaExtra("media_extra")
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        // Load errors are ignored, so a failed load shows nothing and saves nothing.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                //展示广告
                ttRewardVideoAd.showRewardVideoAd(VideoPreActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                //设置广告互动监听回调
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                        // A playback error only shows a toast; no save follows.
                        ToastUtil.showHandlerToast(getString(R.string.video_play_fail));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // A true rewardVerify is the single ad path into savaFile; false shows the
                        // play-failure toast.
                        if (rewardVerify) {
                            savaFile();
                        } else {
                            ToastUtil.showHandlerToast(getString(R.string.video_play_fail));
                        }

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * Copies under the same file name: a path ending in x0314153045.mp4 becomes FileUtil.videoPath
     * + "x0314153045.mp4". Then finish leads to onDestroy, which removes the cached source.
     */
    private void savaFile() {
        String outPath = FileUtil.videoPath + name;
        FileUtil.copyFile(path, outPath);
        ToastUtil.showLongToast(getString(R.string.success_saved));
        // The broadcast carries the copy's path, not the cached source.
        CommonUtils.scanMediaFile(outPath);
        finish();
    }

    private void init() {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // name is taken here, before any save, so savaFile depends on init having run with a
            // non-empty path.
            name = file.getName();
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();
        }
    }

    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.
                OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Fit-to-view scaling is set on each prepare, before the seek in videoPrepared.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared(mp);
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoCompleted();
            }
        });

        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoOrPause();
            }
        });
    }


    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    private void setPlayPauseViewIcon(boolean playing) {
        mPlayView.setImageResource(playing ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }

    /**
     * isPlaying is read again after start or pause, so the icon follows the player's real state.
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    private void videoPrepared(MediaPlayer mp) {
        // Playback restarts from position 0 after preparation.
        mVideoView.seekTo(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the previewed file is a temporary result; drop it on leave, not when the screen is only
        // recreated (a rotation)
        if (TextUtils.isEmpty(path) || isChangingConfigurations())
            return;
        // Runs on every exit, saved or not: after savaFile the copy in videoPath remains, while
        // leaving via back discards the result entirely.
        File file = new File(path);
        if (file.exists())
            file.delete();
    }
}
