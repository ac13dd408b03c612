/*
 * Stand-in for the Pangle / CSJ ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk), which is not
 * served here: the constants callers pass in ad requests.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;
    int HORIZONTAL = 2;

    /** Where in the app a reward video is shown. */
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
