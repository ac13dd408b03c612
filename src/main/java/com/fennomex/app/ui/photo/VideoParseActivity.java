/*
 * Lets the user paste a short-video share text, sends its extracted link to the server to get a
 * playable video address, previews that video and saves it to device storage. onCreate binds the
 * views and, once layout runs, offers any clipboard text through showTextDialog. That dialog and
 * the collect button apply the same login and VIP checks before calling parseVideo; initAds is a
 * reward-ad path that also ends in parseVideo. A successful parse reveals the preview, wires the
 * player through setUpListeners and arms the save button. The save button asks for storage
 * permission, shows a progress dialog, sets outPath and then calls downloadFile, which pauses
 * playback, downloads the file, registers it with the media scanner and closes the screen.
 */
package com.fennomex.app.ui.photo;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fennomex.app.R;
import com.fennomex.app.ad.TTAdManagerHolder;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.livedata.ApiResponse;
import com.fennomex.app.http.livedata.BaseObserver;
import com.fennomex.app.http.livedata.BaseObserverCallBack;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.CallBackUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.OkhttpUtil;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.Utils;
import com.fennomex.app.util.permission.PermissionHelper;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.VipDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 抖音水印解析最终页
 */
public class VideoParseActivity extends BaseActivity {
    /**
     * The view fields are bound once in onCreate and then read from later callbacks, so they must
     * not be touched before setContentView runs.
     */
    ImageView mPlayView;
    VideoView mVideoView;
    LinearLayout tipView;
    RelativeLayout videoView;
    AppCompatEditText contentView;
    TextView btnCommit;
    /**
     * The pattern gives month, day, hour, minute and second. For example, 5 March at 14:07:09
     * formats as 0305140709, so two saves only get the same name if they fall in the same second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * A new dialog is created on each save tap; its onDone listener cancels whichever dialog is
     * held here at that moment.
     */
    private LoadingDialog dialog;
    /**
     * Holds only the file name; the download callback joins it with FileUtil.videoPath, so it must
     * be assigned before downloadFile runs.
     */
    private String outPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and all listeners are attached before it becomes
        // the content view.
        View frameView = LayoutInflater.from(this).inflate(R.layout.frame_video_douyin, null);
        btnCommit = frameView.findViewById(R.id.btn_commit);
        mVideoView = frameView.findViewById(R.id.video_loader);
        mPlayView = frameView.findViewById(R.id.icon_video_play);
        contentView = frameView.findViewById(R.id.content);
        tipView = frameView.findViewById(R.id.tip_view);
        videoView = frameView.findViewById(R.id.video_view);
        frameView.findViewById(R.id.collectBtn).setOnClickListener(v -> onViewClicked(v));
        frameView.findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        setContentView(frameView);
        // Each "VIP" event on the bus calls Utils.isVip() again when VIP gating is on; the value
        // it returns is not used here.
        EventBus.getInstance().getTypedChannel("VIP", String.class).observe(this, s -> {
            if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                Utils.isVip();
            }
        });
        // post defers the clipboard read to a later pass of the UI thread, after the view
        // hierarchy is attached.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                String pasted = Utils.paste(VideoParseActivity.this);
                // The dialog appears only if the clipboard is non-empty and getCompleteUrl finds a
                // link in it; the dialog shows the raw pasted text, not the extracted link.
                if (!TextUtils.isEmpty(pasted)) {
                    String link = Utils.getCompleteUrl(pasted);
                    if (!TextUtils.isEmpty(link))
                        showTextDialog(pasted);
                }
            }
        });

    }

    /**
     * The checks run in order: empty text shows a toast, a logged-out user goes to login, then VIP
     * gating (on by default when the preference is missing) either requires isVip or skips
     * straight to parsing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.collectBtn) {
            if (TextUtils.isEmpty(contentView.getText().toString())) {
                ToastUtil.showShortToast(getString(R.string.tip1));
                return;
            }
            if (!SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)) {
                ActivityLauncher.startActivityWithAnimation(this, LoginActivity.class);
                return;
            }
            if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                if (Utils.isVip()) {
                    parseVideo(Utils.getCompleteUrl(contentView.getText().toString()));
                } else {
                    ActivityLauncher.startActivityWithAnimation(this, VipActivity.class);
                }
            } else {
                parseVideo(Utils.getCompleteUrl(contentView.getText().toString()));
            }

        }

    }

    /**
     * Offers two routes to the feature: watching a reward ad through initAds or paying through
     * VipActivity.
     */
    private void showVipDialog() {
        new VipDialog(this, new VipDialog.OnclickListener() {
            @Override
            public void onAds() {
                initAds();
            }

            @Override
            public void onPay() {
                ActivityLauncher.startActivityWithAnimation(VideoParseActivity.this, VipActivity.class);
            }
        }).show();
    }

    //穿山甲激励视频广告
    private void initAds() {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // The code id and media extra identify the ad request; the ad is shown as soon as it
        // loads, with no caching step.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("946570898")
                .setMediaExtra("media_extra")
                //设置期望视频播放的方向，非必传参数
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown first and its interaction listener is set right after; only
                // onRewardVerify continues the user's flow.
                ad.showRewardVideoAd(VideoParseActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                    public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // A valid reward parses whatever text is in contentView at that moment, so
                        // text edited during the ad is what gets sent.
                        if (isRewardValid)
                            parseVideo(Utils.getCompleteUrl(contentView.getText().toString()));
                        else
                            ToastUtil.showHandlerToast(getString(R.string.video_play_fail));
                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                });
            }
        });
    }

    /**
     * The server receives the link under the key "link". The LiveData observation is tied to this
     * activity's lifecycle, so results stop arriving once the activity is destroyed.
     */
    private void parseVideo(String link) {
        HashMap<String, String> map = new HashMap<>();
        map.put("link", link);
        ApiUtil.getLoginApi().getVideoUrl(map).observe(this, new BaseObserver<>(new BaseObserverCallBack<ApiResponse<String>>() {

            @Override
            public void onSuccess(ApiResponse<String> response) {
                // A response with null data leaves the tip visible and shows nothing else.
                if (response.getData() != null) {
                    tipView.setVisibility(View.GONE);
                    ToastUtil.showShortToast(getString(R.string.video_buffering));
                    videoView.setVisibility(View.VISIBLE);
                    btnCommit.setVisibility(View.VISIBLE);
                    // setVideoPath starts preparing asynchronously; the prepared listener
                    // installed next runs once buffering allows.
                    mVideoView.setVideoPath(response.getData());
                    setUpListeners();
                    // The save listener is replaced on every successful parse, so it always
                    // downloads the latest returned address.
                    btnCommit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionHelper.requestStoragePermissions(VideoParseActivity.this, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    // The second argument is 50 * 1024 * 1000 = 51,200,000; onDone
                                    // cancels the dialog, shows the saved toast and closes the
                                    // screen.
                                    dialog = new LoadingDialog(VideoParseActivity.this, 50 * 1024 * 1000, new LoadingView.DoneListener() {
                                        @Override
                                        public void onDone() {
                                            dialog.cancel();
                                            ToastUtil.showLongToast(getString(R.string.sava_succeeded));
                                            finish();

                                        }
                                    });
                                    dialog.show(getString(R.string.saving));
                                    // Builds the name as the localized prefix plus the timestamp
                                    // plus ".mp4", for example prefix + "0305140709.mp4". It is
                                    // set before downloadFile because that method reads outPath
                                    // when it builds the callback.
                                    outPath = getString(R.string.short_video_remove_watermark_) + dateFormat.format(new Date(System.currentTimeMillis())) + ".mp4";
                                    downloadFile(response.getData());


                                }

                                // If permission is denied nothing is shown and no download starts.
                                @Override
                                public void onPermissionResult(Map<String, Boolean> failPermission) {

                                }
                            });

                        }
                    });
                }

            }

            @Override
            public void onFail(String msg) {
                // Falls through to the base callback's default failure handling.
                super.onFail(msg);

            }
        }));
    }


    /**
     * Called after each successful parse; each setter replaces the listener installed by an
     * earlier call.
     */
    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scales the frame to fit the view instead of cropping it.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared();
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


    /**
     * Resets the icon to the play state when playback finishes.
     */
    private void videoCompleted() {
        /**
         * 播放完毕，更改UI
         */
        setPlayPauseViewIcon(false);
    }


    /**
     * true shows the pause icon and false shows the play icon.
     */
    private void setPlayPauseViewIcon(boolean isPlaying) {
        mPlayView.setImageResource(isPlaying ? R.mipmap.ic_video_pause_black : R.mipmap.ic_video_play_black);
    }


    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        // The icon is set from isPlaying read after start or pause, so it matches the player's
        // actual state.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }


    /**
     * Seeking to 0 on prepare shows the first frame without starting playback; the user starts the
     * video with the play icon.
     */
    private void videoPrepared() {
        mVideoView.seekTo(0);
    }

    /**
     * Changes the icon only when the video was actually playing, so a paused or unprepared view is
     * left unchanged.
     */
    private void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    /**
     * url is the video address from the server. The preview is paused first, and the file is
     * written under FileUtil.videoPath with the name held in outPath.
     */
    private void downloadFile(String url) {
        pauseVideo();
        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(FileUtil.videoPath, outPath) {
            @Override
            public void onFailure(Call call, Exception e) {
                // The save failed: the saving dialog goes and the user is told.
                if (dialog != null) {
                    dialog.cancel();
                }
                ToastUtil.showLongToast(getString(R.string.video_remove_watermark_fail));
            }

            @Override
            public void onResponse(File response) {
                try {
                    // Scanning adds the new file to the media store so gallery apps can see it;
                    // any exception is only logged, so the success toast and finish still run.
                    MediaScannerConnection.scanFile(VideoParseActivity.this, new String[]{response.getAbsolutePath()}, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showLongToast(getString(R.string.success_saved));
                finish();

            }

            @Override
            public void onProgress(float progress, long total) {

            }
        });
    }

    /**
     * Confirm puts the pasted text into the field and then applies the same login and VIP checks
     * as onViewClicked. The empty-text check is skipped because the caller only opens this dialog
     * for non-empty clipboard text.
     */
    public void showTextDialog(final String txt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoParseActivity.this);
        builder.setTitle(getString(R.string.copy_url));
        builder.setMessage(txt);

        builder.setNegativeButton(getResources().getString(R.string.back_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                contentView.setText(txt);
                if (!SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)) {
                    ActivityLauncher.startActivityWithAnimation(VideoParseActivity.this, LoginActivity.class);
                } else if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP, true)) {
                    if (Utils.isVip()) {
                        parseVideo(Utils.getCompleteUrl(contentView.getText().toString()));
                    } else {
                        ActivityLauncher.startActivityWithAnimation(VideoParseActivity.this, VipActivity.class);
                    }
                } else {
                    parseVideo(Utils.getCompleteUrl(contentView.getText().toString()));
                }
                // The dialog is dismissed after navigation or parsing starts, on every branch.
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
