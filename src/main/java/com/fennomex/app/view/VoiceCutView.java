/*
 * Wraps a seek bar inflated from layout_voice_cut_view and turns the two values in its onTime
 * callbacks into start, end and selected-length labels in HH:mm:ss. initView must run first to
 * pass max and attach the callback. Each onTime is forwarded to FloatListener, followed by onFloat
 * for whichever end changed. setProgressLow/High pass percentages on, and the high value is capped
 * at 100.
 */
package com.fennomex.app.view;

import android.content.Context;
import com.fennomex.app.util.CommonUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.util.DensityUtil;
import com.fennomex.app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VoiceCutView extends SimpleLinearLayout {
    SeekTPressure seekBar;
    private int max;
    private int width; // bar长度
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Values from the last onTime. While either one is 0, which includes the first callback, no
     * onFloat is sent.
     */
    float start, end;

    public VoiceCutView(Context context) {
        super(context);
        // SimpleLinearLayout's constructor has already called initViews once.
        mContext = context;
    }

    public VoiceCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SimpleLinearLayout's constructor has already called initViews once.
        mContext = context;
    }

    @Override
    public void initViews() {
        // With a non-null root the inflated layout is attached, and the call returns this view, so
        // contentView is the layout itself.
        contentView = inflate(mContext, R.layout.layout_voice_cut_view, this);
        seekBar = contentView.findViewById(R.id.seek_bar);
    }

    /**
     * @param max     总时长
     * @param start   开始时间显示
     * @param end     结束时间显示
     * @param content 已选时长显示
     */
    public void initView(final FloatListener listener, int max, final TextView start, final TextView end, final TextView content) {
        this.max = max;
        width = CommonUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 48);
        // With GMT+0 the formatter shows elapsed time with no device offset, e.g. 3725 becomes
        // 01:02:05.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        seekBar.setMaxTime(max);
        seekBar.setOnSeekBarListener(new SeekTPressure.OnSeekBarListener() {
            @Override
            public void onTime(float x, float y) {
                // When listener is null, the labels are left unchanged too.
                if (listener != null) {
                    listener.onTime(x, y);

                    // Each end is compared on its own, so moving one thumb sends one onFloat, and
                    // moving both sends two.
                    if (VoiceCutView.this.start > 0 && VoiceCutView.this.end > 0) {
                        if (VoiceCutView.this.start != x) {
                            listener.onFloat(x);
                        }
                        if (VoiceCutView.this.end != y) {
                            listener.onFloat(y);
                        }
                    }
                    VoiceCutView.this.start = x;
                    VoiceCutView.this.end = y;
                    // The value × 1000 is cast to int, which drops fractions of a millisecond and
                    // holds values only up to about 2147483.
                    start.setText("开始：" + format.format(new Date((int) (x * 1000))));
                    end.setText("结束：" + format.format(new Date((int) (y * 1000))));
                    content.setText("已选：" + format.format(new Date((int) ((y - x) * 1000))));
                }
            }

            @Override
            public void onProgresse(boolean chck) {

            }
        });
    }

    /**
     * 设置Low 滑动距离
     */
    public void setProgressLow(double progress) { // 这个方法是选中完成后的显示
        seekBar.setProgressLow(progress);
    }

    public void setProgressHigh(double progress) {
        // Only the upper bound is capped; a negative value passes through.
        if (progress > 100)
            progress = 100;
        seekBar.setProgressHigh(progress);
    }

    public interface FloatListener {
        void onFloat(float f);

        void onTime(float x, float y);
    }
}
