/*
 * A LinearLayout base that keeps its Context and calls an overridable init() hook from its
 * constructor so subclasses can build their content.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class BaseView extends LinearLayout {
    protected Context context;
    protected View contentView;

    protected AtomicBoolean initialized = new AtomicBoolean(false);

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This runs before any subclass field initializers, so an overriding init() sees those
        // fields still at their defaults.
        init();
    }

    public void init() {
    }
}
