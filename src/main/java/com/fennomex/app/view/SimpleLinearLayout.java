/*
 * A LinearLayout base class that stores its Context and calls the overridable initViews from both
 * constructors. Because that call runs during super construction, an override sees its own class's
 * field initializers not yet applied.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带有自定义xml文件的布局
 */
public class SimpleLinearLayout extends LinearLayout {
    protected View contentView; //自定义布局
    protected Context mContext;
    protected AtomicBoolean isPreparingData = new AtomicBoolean(false);

    public SimpleLinearLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public SimpleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * 初始化自定义布局
     */
    public void initViews() {

    }
}
