/*
 * A two-thumb range bar drawn by hand: mOffsetLow is the right edge of the left thumb and
 * mOffsetHigh the left edge of the right thumb, both x pixels kept between mThumbWidth and
 * mThumbWidth + mDistance. onMeasure derives the travel from the view width and places both thumbs
 * from stored percentages. Touch events move the offsets and request a redraw. Every onDraw
 * repaints the track and thumbs and reports both positions to OnSeekBarListener as fraction × max
 * / 1000. Callers can also set positions as percentages with setProgressLow/High, and
 * OnSeekBarChangeListener is told when each gesture starts and ends.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fennomex.app.R;
import com.fennomex.app.util.DensityUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class SeekTimePressure extends View {
    private final static String TAG = "SeekBarPressure";
    private final static int CLICK_INVALID = 0; // 无效区域
    private final static int CLICK_ON_LOW = 1;  // min
    private final static int CLICK_ON_HIGH = 2; // max
    private final static int CLICK_IN_LOW_AREA = 3; // 在min的一侧（line）
    private final static int CLICK_IN_HIGH_AREA = 4;
    private final static int CLICK_OUT_AREA = 5; // 出了区域
    /**
     * Set by setMaxTime and read only in onDraw; until it is set every reported time is 0.
     */
    private int max;

    // 底线背景色
    private Drawable leftScrollBarBg;
    private Drawable rightScrollBarBg;
    private Drawable thumbImageLow;
    private Drawable thumbImageHigh;
    private Drawable hasLScrollBarBg;

    private static final int[] STATE_NORMAL = {};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_window_focused};

    /**
     * Travel in pixels: width minus two thumb widths, e.g. width 1000 and thumb 40 give 920.
     */
    private int mDistance; // 滑动距离
    private int mScrollBarHeight; // 底线高度
    public int mThumbWidth, mThumbHeight;
    private int mThumbMarginTop; // margintop值

    private double mOffsetLow = 0;
    private double mOffsetHigh = 0; // 两个Thumb的X轴值
    private int mFlag = CLICK_INVALID;
    /**
     * Thumb positions as percentages 0–100; onMeasure rebuilds both pixel offsets from these, so
     * only values given through setProgressLow/High outlive a new measure pass.
     */
    private double defaultScreenLow = 0;
    private double defaultScreenHigh = 100;

    private int mScrollBarWidth; // 底线浮标长度
    private OnSeekBarListener mBarListener;
    private OnSeekBarChangeListener mBarChangeListener;

    private boolean isEdit = false;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());; // 格式化时间

    public SeekTimePressure(Context context) {
        this(context, null);
    }

    public SeekTimePressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both the track and the thumbs are 50dp tall, the thumbs start 30dp below the top, and the
     * thumb width comes from the left thumb image's intrinsic width.
     */
    public SeekTimePressure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resources = getResources();
        leftScrollBarBg = resources.getDrawable(R.drawable.seek_czy_bar_bg1);
        rightScrollBarBg = resources.getDrawable(R.drawable.seek_czy_bar_bg1);
        hasLScrollBarBg = resources.getDrawable(R.drawable.seek_czy_bar_bg2);

        thumbImageLow = resources.getDrawable(R.mipmap.c_left_bar);
        thumbImageHigh = resources.getDrawable(R.mipmap.c_right_bar);
        thumbImageLow.setState(STATE_NORMAL);
        thumbImageHigh.setState(STATE_NORMAL);

        mScrollBarHeight = DensityUtil.dip2px(context, 50); // 底线高度
        mThumbWidth = thumbImageLow.getIntrinsicWidth();
        mThumbHeight = DensityUtil.dip2px(context, 50);
        mThumbMarginTop = DensityUtil.dip2px(context, 30);
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever its mode, so the bar takes the full width it is offered.
        // The height is always thumb height + top margin + 2 px.
        mScrollBarWidth = measureWidth(widthMeasureSpec); // 获取底线长度=该控件宽度
        mDistance = mScrollBarWidth - mThumbWidth * 2; // 滑动距离
        // Percentage to pixels, shifted by one thumb width: with width 1000 and thumb 40, low 0
        // gives 40 and high 100 gives 960.
        mOffsetLow = formatDouble(defaultScreenLow / 100 * mDistance) + mThumbWidth; // 默认位置
        mOffsetHigh = formatDouble(defaultScreenHigh / 100 * mDistance) + mThumbWidth;
        setMeasuredDimension(mScrollBarWidth, mThumbHeight + mThumbMarginTop + 2); // 控件宽高
    }

    public void setMaxTime(int max) {
        this.max = max;
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    @SuppressWarnings("unused")
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY)
            return size;
        return 100;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the track on the thumbs: 30dp + 25dp − 25dp puts its top at the thumb margin.
        int i = mThumbMarginTop + mThumbHeight / 2 - mScrollBarHeight / 2; // 上边
        int j = i + mScrollBarHeight; // 下边

        // The unselected parts run from 0 to mOffsetLow and from mOffsetHigh to the full width, so
        // they also lie under the thumbs; the selected part is drawn last, between the offsets.
        leftScrollBarBg.setBounds(0, i, (int) mOffsetLow, j); // 未选中背景区域
        leftScrollBarBg.draw(canvas);

        rightScrollBarBg.setBounds((int) mOffsetHigh, i, mScrollBarWidth, j); // 未选中背景区域
        rightScrollBarBg.draw(canvas);

        hasLScrollBarBg.setBounds((int) mOffsetLow, i, (int) mOffsetHigh, j); // 选中背景区域
        hasLScrollBarBg.draw(canvas);

        //拖动条
        thumbImageLow.setBounds((int) (mOffsetLow - mThumbWidth), mThumbMarginTop, (int) mOffsetLow, mThumbMarginTop + mThumbHeight);
        thumbImageLow.draw(canvas);

        thumbImageHigh.setBounds((int) mOffsetHigh, mThumbMarginTop, (int) (mThumbWidth + mOffsetHigh), mThumbMarginTop + mThumbHeight);
        thumbImageHigh.draw(canvas);
        // 左右拖动条在滑动距离中所占比例
        double x = (mOffsetLow - mThumbWidth) / 1.00 / mDistance;
        double x1 = (mOffsetHigh - mThumbWidth) / 1.00 / mDistance;

        // Fires on every draw, including the first one, not only after a touch.
        if (mBarListener != null) {
            mBarListener.onTime((float) (x * max / 1000), (float) (x1 * max / 1000));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 点击了ThumbImage

            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressBefore();
                isEdit = false;
            }

            // The thumb to drag is chosen once, on ACTION_DOWN; a press anywhere else moves
            // nothing until the finger is lifted and pressed again.
            this.mFlag = getAreaFlag(event);
            if (mFlag == CLICK_ON_LOW) { // min
                thumbImageLow.setState(STATE_PRESSED);
            } else if (mFlag == CLICK_ON_HIGH) { // max
                thumbImageHigh.setState(STATE_PRESSED);
            }

            refresh();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) { // ACTION_MOVE使得ThumbImage跟随着走

            if (mFlag == CLICK_ON_LOW) { // min

                // At or left of one thumb width the low thumb pins to the start. At or past the
                // travel end both thumbs go to the end, pushing the high thumb along.
                if (event.getX() < 0 || event.getX() <= mThumbWidth) {
                    mOffsetLow = mThumbWidth;
                } else if (event.getX() >= (mScrollBarWidth - mThumbWidth)) {
                    mOffsetLow = mDistance + mThumbWidth;
                    mOffsetHigh = mOffsetLow;
                } else {
                    // If the finger reaches the high thumb, the high thumb jumps to the same x,
                    // capped at the travel end: high 300 with the finger at 320 leaves both at
                    // 320.
                    mOffsetLow = formatDouble(event.getX());
                    if (mOffsetHigh - mOffsetLow <= 0) {
                        mOffsetHigh = mOffsetLow > (mDistance + mThumbWidth) ? (mDistance + mThumbWidth) : mOffsetLow;
                    }
                }

            } else if (mFlag == CLICK_ON_HIGH) { // max

                // Mirror of the low case: left of one thumb width both thumbs go to the start.
                // Crossing the low thumb pulls it to the same x, but no lower than mThumbWidth.
                if (event.getX() < mThumbWidth) {
                    mOffsetHigh = mThumbWidth;
                    mOffsetLow = mOffsetHigh;
                } else if (event.getX() > (mScrollBarWidth - mThumbWidth)) {
                    mOffsetHigh = mDistance + mThumbWidth;
                } else {
                    mOffsetHigh = formatDouble(event.getX());
                    if (mOffsetHigh - mOffsetLow <= 0) {
                        mOffsetLow = mOffsetHigh < mThumbWidth ? mThumbWidth : mOffsetHigh;
                    }
                }
            }

            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Both thumbs are reset, and onProgressAfter is sent even when the press hit neither
            // thumb.
            thumbImageLow.setState(STATE_NORMAL);
            thumbImageHigh.setState(STATE_NORMAL);
            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressAfter();
            }
        }

        return true;
    }


    /**
     * Every hit needs y inside the thumb band. A touch within one thumb width of mOffsetLow is
     * tested first, so where the two thumbs' ranges overlap the low thumb wins: thumb 40, offsets
     * 200 and 220, x 215 gives CLICK_ON_LOW. The rest of the track is split at the offsets'
     * midpoint: with offsets 200 and 600, x 100 and 350 give CLICK_IN_LOW_AREA, and x 450 and 700
     * give CLICK_IN_HIGH_AREA.
     */
    public int getAreaFlag(MotionEvent ev) {
        int scope_y_l = mThumbMarginTop;
        int scope_y_h = mThumbMarginTop + mThumbHeight;
        // 判断y轴范围
        if (ev.getY() >= scope_y_l && ev.getY() <= scope_y_h) {
            // 近圆范围
            if (ev.getX() >= (mOffsetLow - mThumbWidth) && ev.getX() <= (mOffsetLow + mThumbWidth)) {
                return CLICK_ON_LOW;
            }
        }

        // 判断y轴范围
        if (ev.getY() >= scope_y_l && ev.getY() <= scope_y_h) {
            // 近圆范围
            if (ev.getX() >= (mOffsetHigh - mThumbWidth) && ev.getX() <= (mOffsetHigh + mThumbWidth)) {
                return CLICK_ON_HIGH;
            }
        }

        // 判断y轴范围
        if (ev.getY() >= scope_y_l && ev.getY() <= scope_y_h) {
            // 未选中区域—left
            if (ev.getX() >= 0 && ev.getX() < (mOffsetLow - mThumbWidth)) {
                return CLICK_IN_LOW_AREA;
            }
            // 选中区域
            if (ev.getX() > (mOffsetLow + mThumbWidth) && ev.getX() <= (mOffsetHigh + mOffsetLow) / 2) {
                return CLICK_IN_LOW_AREA;
            }
        }

        // 判断y轴范围
        if (ev.getY() >= scope_y_l && ev.getY() <= scope_y_h) {
            // 选中区域
            if (ev.getX() > (mOffsetLow + mOffsetHigh) / 2 && ev.getX() < (mOffsetHigh - mThumbWidth)) {
                return CLICK_IN_HIGH_AREA;
            }
            // 未选中区域—right
            if (ev.getX() > (mOffsetHigh + mThumbWidth) && ev.getX() <= mScrollBarWidth) {
                return CLICK_IN_HIGH_AREA;
            }
        }

        //判断x轴
        if ((ev.getX() < 0 || ev.getX() > mScrollBarWidth) || (ev.getY() < scope_y_l || ev.getY() > scope_y_h))
            return CLICK_OUT_AREA;

        return CLICK_INVALID;
    }

    private void refresh() {
        this.invalidate();

    }

    /**
     * 设置Low 滑动距离
     */
    public void setProgressLow(double progress) { // 这个方法是选中完成后的显示
        // The percentage is stored first, so the next onMeasure keeps it. Before the first measure
        // mDistance is 0, so the offset is just mThumbWidth until then. Values outside 0–100 are
        // not clamped here.
        defaultScreenLow = progress;
        mOffsetLow = formatDouble(progress / 100 * mDistance) + mThumbWidth;
        isEdit = true;
        refresh();
    }

    /**
     * 设置High 滑动距离
     */
    public void setProgressHigh(double progress) {
        defaultScreenHigh = progress;
        mOffsetHigh = formatDouble(progress / 100 * mDistance) + mThumbWidth;
        isEdit = true;
        refresh();
    }

    public void setProgressX(int datex) {
        if (mBarListener != null) {
            // The check reduces to mOffsetLow − mThumbWidth ≤ datex < mOffsetHigh − mThumbWidth.
            // With thumb 40 and offsets 240 and 640, datex 300 reports true and datex 100 reports
            // false.
            double t = mOffsetHigh - mThumbWidth - datex;
            if (t > (mOffsetHigh - mThumbWidth) - (mOffsetLow - mThumbWidth) || t <= 0) {
                mBarListener.onProgresse(false);
            } else mBarListener.onProgresse(true);
        }
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekTimePressure seekBarPressure, double progressLow, double progressHigh);


        void onProgressBefore();

        void onProgressAfter();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mBarChangeListener = listener;
    }

    public void setOnSeekBarListener(OnSeekBarListener listener) {
        this.mBarListener = listener;
    }

    public interface OnSeekBarListener {
        void onTime(float x, float y);

        void onProgresse(boolean chck);
    }

    /**
     * Rounds half up using the exact binary value of d, so 1.005, stored slightly below, becomes
     * 1.0. NaN or an infinite value makes the BigDecimal constructor throw NumberFormatException.
     */
    public static double formatDouble(double d) {
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
