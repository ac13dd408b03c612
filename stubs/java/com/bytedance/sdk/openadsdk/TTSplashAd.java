/*
 * Stand-in for the Pangle / CSJ ad SDK's TTSplashAd (com.bytedance.sdk.openadsdk), which is not
 * served here: a loaded splash ad. The stand-in never fills one, so this is only the type callers
 * program against.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
