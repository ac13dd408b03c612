/*
 * Holds two transition pairs for overridePendingTransition: slide in from the left with fade out,
 * and fade in with slide out to the right.
 */
package com.fennomex.app.util;

import android.app.Activity;

public class AnimationHost {

    public void stackAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void stackBackAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
