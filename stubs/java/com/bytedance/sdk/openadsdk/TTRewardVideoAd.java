/*
 * Stand-in for the Pangle / CSJ ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk), which is
 * not served here: a loaded reward video. The stand-in never fills one, so this is only the type
 * callers program against.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {

    void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
