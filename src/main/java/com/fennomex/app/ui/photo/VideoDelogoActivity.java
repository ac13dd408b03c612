/*
 * Lets the user mark a rectangle over a video preview and runs an FFmpeg command that writes a new
 * video to the cache folder, then opens that result in VideoPreActivity. onCreate wires the commit
 * button, which checks the login and VIP preferences before calling videoDelogo. videoDelogo
 * builds a timestamped output path, shows the loading dialog and pauses playback, then
 * onViewClicked runs the command asynchronously. videoPrepared sizes the video view and the
 * overlay to fit the container and records ratioW and ratioH, which go into every command. initAds
 * offers a second route into videoDelogo, which runs only after a reward-ad reward is verified.
 */
package com.fennomex.app.ui.photo;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.fennomex.app.ui.video.VideoPreActivity;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.CmdUtil;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.Utils;
import com.fennomex.app.view.FrameOverlayView;
import com.fennomex.app.view.LoadingDialog;
import com.fennomex.app.view.LoadingView;
import com.fennomex.app.view.VipDialog;
import com.fennomex.app.view.ZVideoView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoDelogoActivity extends BaseActivity {
    TextView btnCommit;
    ZVideoView mVideoView;
    TextView mPlayView;
    RelativeLayout mLinearVideo;
    FrameOverlayView viewOverlay;

    /**
     * Ten digits of month, day, hour, minute and second with no year, so two runs in the same
     * second get the same output name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss");
    /**
     * Displayed width divided by the video's pixel width, set in videoPrepared; both ratios stay 0
     * until the player has been prepared.
     */
    float ratioW;
    float ratioH;
    private LoadingDialog dialog;
    /**
     * Taken from the "path" extra; when it is null or empty, init loads nothing and dialog stays
     * null.
     */
    String path;
    /**
     * Size in bytes of the source file, set only when the file exists (otherwise 0), and handed to
     * LoadingDialog.
     */
    private long len;
    /**
     * Reassigned on every videoDelogo call and read later by the FFmpeg callbacks and by onFailed.
     */
    String outPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.frame_video_cut_size, null);
        setContentView(view);

        btnCommit = view.findViewById(R.id.btn_commit);
        btnCommit.setText(getString(R.string.Remove_watermark));

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login comes first: a user who is not logged in is sent to LoginActivity and
                // nothing runs.
                if (!SaveUtils.getPreferences(SaveUtils.IS_LOGIN, false)){
                    ActivityLauncher.startActivityWithAnimation(VideoDelogoActivity.this,LoginActivity.class);

                }else {
                    // IS_OPEN_VIP defaults to true, so a VIP account is required unless that
                    // preference has been stored as false.
                    if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP,true)){
                        if (Utils.isVip()){
                            videoDelogo();

                        }else
                            ActivityLauncher.startActivityWithAnimation(VideoDelogoActivity.this, VipActivity.class);

                    }else {
                        videoDelogo();
                    }

                }
            }
        });
        ((TextView)view.findViewById(R.id.title)).setText(getString(R.string.video_remove_watermark));
        view.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDelogoActivity.this.finish();
            }
        });
        mVideoView = view.findViewById(R.id.video_loader);
        mPlayView = view.findViewById(R.id.btn_play);
        mLinearVideo = view.findViewById(R.id.video_view);
        viewOverlay = view.findViewById(R.id.view_overlay);

        path = getIntent().getStringExtra("path");

        setUpListeners();
        init();
        // On each "VIP" bus message, Utils.isVip is queried again; its return value is not used
        // here.
        EventBus.getInstance().getTypedChannel("VIP", String.class).observe(this,(msg)->{
           if (SaveUtils.getPreferences(SaveUtils.IS_OPEN_VIP,true)){
               Utils.isVip();
           }
        });
    }

    /**
     * Shows a dialog with two choices: watch a reward ad (initAds) or open VipActivity to pay.
     */
    private void showVipDialog(){
        VipDialog vipDialog=new VipDialog(this, new VipDialog.OnclickListener() {
            @Override
            public void onAds() {
                initAds();
            }

            @Override
            public void onPay() {
                ActivityLauncher.startActivityWithAnimation(VideoDelogoActivity.this,VipActivity.class);
            }
        });
        vipDialog.show();

    }
    private void initAds() {
        // Requests a vertical reward video; the ad is shown as soon as it loads, and its
        // interaction listener is attached right after show is called.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                .setMediaExtra("media_extra") //可选参数
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.showRewardVideoAd(VideoDelogoActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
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
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        // Processing starts only when the reward is verified; otherwise the same
                        // playback-failure toast as onVideoError is shown.
                        if (b)
                            videoDelogo();
                        else {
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
     * Order matters: the output path must be set before onViewClicked, because the command and
     * every callback read outPath.
     */
    private void videoDelogo() {
        // Joins the cache folder, a localized prefix, the timestamp and ".mp4" into one path.
        outPath = FileUtil.cachePath + getString(R.string.video_remove_watermark_) + dateFormat.format(new Date(System.currentTimeMillis())) + ".mp4";
        if (dialog != null) {
            dialog.show(getString(R.string.video_remove_watermarking));
        }
        // Pauses a playing video and shows the play label for it.
        pauseVideo();
        onViewClicked();
    }

    private void init() {
        // An empty path skips setup, so the video view stays blank and no loading dialog is
        // created.
        if (!TextUtils.isEmpty(path)) {
            mVideoView.setVideoURI(Uri.parse(path));
            mVideoView.requestFocus();

            File f = new File(path);
            if (f.exists()) {
                len = f.length();
            }

            // When the dialog reports done, it is cancelled, a success toast appears and the
            // screen closes.
            dialog = new LoadingDialog(this, len, new LoadingView.DoneListener() {
                @Override
                public void onDone() {
                    dialog.cancel();
                    ToastUtil.showLongToast(getString(R.string.video_remove_watermark_succeeded));
                    finish();
                }
            });
        }
    }

    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scale-to-fit keeps the aspect ratio inside the view; videoPrepared then resizes
                // the view itself.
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

    /**
     * Chooses between the label for the playing state and the label for the stopped state.
     */
    private void setPlayPauseViewIcon(boolean isPlaying) {
        mPlayView.setText(isPlaying ? "暂停" : "播放");
    }

    /**
     * The label is read from isPlaying after the toggle, so it reflects the player's real state
     * rather than the intended one.
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }

        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    private void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    private void videoPrepared(final MediaPlayer mp) {
        // Posted to the container so it runs after layout, when getWidth and getHeight return
        // measured sizes instead of 0.
        mLinearVideo.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
                int videoWidth = mp.getVideoWidth();
                int videoHeight = mp.getVideoHeight();
                int viewWidth = mLinearVideo.getWidth();
                int viewHeight = mLinearVideo.getHeight();
                // Portrait video fills the height first. For example, a 720x1280 video in a
                // 1080x1500 container gives height 1500 and width 720/1280*1500 = 843, which fits,
                // so no clamp is needed.
                if (videoHeight > videoWidth) {
                    lp.height = viewHeight;
                    lp.width = (int) (((float) videoWidth / (float) videoHeight) * (float) lp.height);

                    // If filling the height makes the view too wide, the width is clamped and the
                    // height is recomputed from the video's aspect ratio.
                    if (lp.width > viewWidth) {
                        lp.width = viewWidth;
                        lp.height = (int) (((float) videoHeight / (float) videoWidth) * (float) lp.width);
                    }
                } else {
                    // Landscape or square video fills the width first. For example, 1920x1080 in a
                    // 1080x1500 container gives width 1080 and height 1080/1920*1080 = 607.
                    lp.width = viewWidth;
                    lp.height = (int) (((float) videoHeight / (float) videoWidth) * (float) lp.width);

                    if (lp.height > viewHeight) {
                        lp.height = viewHeight;
                        lp.width = (int) (((float) videoWidth / (float) videoHeight) * (float) lp.height);
                    }
                }

                // Scale from video pixels to on-screen pixels. In the portrait example, 843/720 is
                // about 1.171 and 1500/1280 is about 1.172; integer truncation makes the two
                // differ slightly.
                ratioW = (float) lp.width / (float) videoWidth;
                ratioH = (float) lp.height / (float) videoHeight;

                mVideoView.setLayoutParams(lp);
                // The overlay gets the same layout params so that its frame rectangle lines up
                // with the displayed video area.
                viewOverlay.setLayoutParams(lp);
                // Seeking to 0 shows the first frame while the video waits for the play button.
                mVideoView.seekTo(0);
            }
        });
    }

    /**
     * The overlay rectangle is read in view coordinates at the moment of the call and passed to
     * CmdUtil.videoDelogo along with both ratios.
     */
    public void onViewClicked() {

        Rect rect = viewOverlay.getFrameRect();

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(CmdUtil.videoDelogo(path, outPath, rect, ratioW, ratioH))
                .subscribe(subscriber = new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // On success, the new file is opened in the preview screen with "isFree"
                        // set to false, and this screen closes.
                        Intent intent = new Intent(VideoDelogoActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        intent.putExtra("isFree", false);
                        startActivity(intent);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        finish();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    // Cancelling only hides the dialog; unlike onError, any partly written output
                    // file is left on disk.
                    @Override
                    public void onCancel() {
                        if (dialog != null) {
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
     * Shows the failure toast, deletes any partial output at the given path and cancels the dialog
     * when one exists.
     */
    private void onFailed(String outPath) {
        ToastUtil.showLongToast(getString(R.string.video_remove_watermark_fail));
        File file = new File(outPath);
        if (file.exists()) {
            file.delete();
        }
        if (dialog != null) {
            dialog.cancel();
        }
    }



    /**
     * A blocking alternative to onViewClicked. runFFmpegCmd returns an int, with 0 treated as
     * success, so this must run off the main thread and then hop back to the UI.
     */
    class VideoRunnable implements Runnable {

        @Override
        public void run() {
            Rect rect = viewOverlay.getFrameRect();
            final int exitCode = RxFFmpegInvoke.getInstance()
                    .runFFmpegCmd(CmdUtil.videoDelogo(path, outPath, rect, ratioW, ratioH));

            // Starting activities, the dialog and finish all touch the UI, so the result is
            // handled on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (exitCode == 0) {
                        Intent intent = new Intent(VideoDelogoActivity.this, VideoPreActivity.class);
                        intent.putExtra("path", outPath);
                        intent.putExtra("isFree", false);
                        startActivity(intent);

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        finish();

                    } else {
                        onFailed(outPath);
                    }
                }
            });
        }

    }
}
