/*
 * Shows one image from the path in the launching intent, copies it into the photo folder on
 * demand, and deletes the source file when the screen is destroyed. The save button decides what
 * happens: free content is saved at once; otherwise the stored login flag, the stored IS_OPEN_VIP
 * flag and Utils.isVip choose between saving, the login screen and the VIP screen. init must run
 * after path is read, because it derives name from path, and savaFile builds its target from that
 * name. The reward-video route through showVipDialog and initAds ends in the same savaFile once
 * the SDK verifies a reward.
 */
package com.fennomex.app.ui.photo;

import android.os.Bundle;
import com.fennomex.app.util.CommonUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.luck.picture.lib.photoview.PhotoView;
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

import java.io.File;

public class PicPreActivity extends BaseActivity {

    PhotoView image;
    TextView btnCommit;
    ImageView mPlayView;
    private String path;
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_pic_pre, null);
        btnCommit = view.findViewById(R.id.btn_commit);
        mPlayView = view.findViewById(R.id.icon_video_play);
        image = view.findViewById(R.id.image);
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra defaults to true, so an intent without isFree skips every login and
                // VIP check and saves directly.
                if (getIntent().getBooleanExtra("isFree", true)) {
                    savaFile();
                } else {
                    if (!SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)) {
                        ActivityLauncher.startActivityWithAnimation(PicPreActivity.this, LoginActivity.class);
                        return;
                    }
                    // IS_OPEN_VIP defaults to true; only when it is stored as false does a
                    // logged-in user save without the VIP check.
                    if (!SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                        savaFile();
                        return;
                    }
                    if (Utils.isVip()) {
                        savaFile();
                    } else {
                        ActivityLauncher.startActivityWithAnimation(PicPreActivity.this, VipActivity.class);
                    }
                }
            }
        });
        // path must be read before init, which needs it to derive name and load the preview; a
        // missing extra leaves path null, so init does nothing and name stays unset.
        path = getIntent().getStringExtra("path");
        setContentView(view);
        init();
        // The observer is tied to this activity's lifecycle, so VIP events stop reaching it once
        // the activity is destroyed; while the VIP gate is open each event calls Utils.isVip
        // again.
        EventBus.getInstance().getTypedChannel("VIP", String.class).observe(this, (s) -> {
            if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                Utils.isVip();
            }
        });
    }

    /**
     * Offers a non-VIP user two routes: watching a reward video through initAds, or opening the
     * VIP purchase screen.
     */
    private void showVipDialog() {
        VipDialog vipDialog = new VipDialog(this, new VipDialog.OnclickListener() {
            @Override
            public void onAds() {
                initAds();
            }

            @Override
            public void onPay() {
                ActivityLauncher.startActivityWithAnimation(PicPreActivity.this, VipActivity.class);
            }
        });
        vipDialog.show();
    }

    private void savaFile() {
        // The copy keeps the source file name, so a source whose name is a.jpg lands at
        // FileUtil.photoPath followed by a.jpg, and saving two sources with the same name targets
        // the same path.
        String savePath = FileUtil.photoPath + name;
        FileUtil.copyFile(path, savePath);
        ToastUtil.showLongToast(getString(R.string.success_saved));
        // finish comes last because it leads to onDestroy, which deletes the file at path, so the
        // copy has to be made before the screen closes.
        CommonUtils.scanMediaFile(savePath);
        finish();
    }

    private void init() {
        if (!TextUtils.isEmpty(path)) {
            name = new File(path).getName();
            // Glide fits the image inside the PhotoView without cropping, loads it at high
            // priority and keeps both source and transformed data in its disk cache.
            Glide.with(this).load(path).apply(new RequestOptions().centerInside().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)).into(image);
        }
    }

    private void initAds() {
        // Builds the ad slot and asks the SDK's native loader for a reward video; the listener
        // receives either the loaded ad or an error, and a load error here shows nothing to the
        // user.
        TTAdManagerHolder.get().createAdNative(this).loadRewardVideoAd(new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID")
                .setMediaExtra("media_extra")
                .setOrientation(1).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown as soon as it loads, and the interaction listener attached next
                // carries the reward callback that decides whether the file is saved.
                ad.showRewardVideoAd(PicPreActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,  "scenes_test");
                //激励视频广告与用户交互的回调，可以在此方法中处理相应逻辑
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        //广告展示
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
                        // A playback error only shows a toast; the file is not saved and the
                        // activity stays open, so the user can try again.
                        ToastUtil.showHandlerToast(getString(R.string.video_play_fail));

                    }

                    /**
                     * 视频播放完毕，达到有效播放时长时回调
                     *
                     * @param b true：播放达到有效时长，保存文件<br/>
                     *           false：播放未达到有效时长，提示失败
                     */
                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        if(b) {
                            savaFile();
                        } else {
                            ToastUtil.showHandlerToast(getString(R.string.video_play_fail));

                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraBundle) {

                    }

                });
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the input file when the screen is left, whether or not it was saved, so the file
        // passed in as path is treated as temporary and owned by this screen. A recreation (a
        // rotation) keeps it for the new screen.
        if (!TextUtils.isEmpty(path) && !isChangingConfigurations()) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
