/*
 * Implements a horizontal range bar with two touch-draggable thumbs. Positions live as pixel
 * offsets in mOffsetLow and mOffsetHigh. onMeasure and setProgressLow/High derive them from
 * percentages, while onTouchEvent moves them directly to the finger. onDraw paints three
 * background segments and the two thumbs from these offsets, then reports both positions to
 * OnSeekBarListener.onTime. On ACTION_DOWN, getAreaFlag classifies the touch, and later moves act
 * only when that flag says a thumb was hit.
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

/**
 * 自定义 SeekBar
 */

public class SeekTPressure extends View {

	private static final String TAG = "SeekBarPressure"; // tag

	private Drawable leftScrollBarBg, hasScrollBarBg, rightScrollBarBg;// 影响进度的背景pic

	private Drawable mThumbLow;// 影响进度的块

	private Drawable mThumbHigh;// 影响进度的块
	private int mScrollBarHeight;// 进度条背景的高度

	private int mScrollBarWidth;// 整个控件的宽度

	/**
	 * Right edge of the low thumb, kept between mThumbWidth and mThumbWidth + mDistance.
	 */
	private double mOffsetLow = 0;// 最小值的偏移量

	/**
	 * Left edge of the high thumb, kept in the same range as mOffsetLow.
	 */
	private double mOffsetHigh = 0;// 最大值的快偏移量

	/**
	 * Track length left after reserving one thumb width at each end; percentages 0 to 100 map
	 * across it.
	 */
	private int mDistance = 0; // 滑块可移动的距离

	private static final int[] STATE_NORMAL = {};

	private static final int[] STATE_PRESSED = { android.R.attr.state_pressed,
			android.R.attr.state_window_focused, };

	private OnSeekBarChangeListener mBarChangeListener;
	private OnSeekBarListener mBarListener;

	private int mThumbMarginTop = 30;

	/**
	 * Width is 1.5 times the drawable's intrinsic width, and both thumbs use it.
	 */
	public int mThumbWidth, mThumbHeight;

	/**
	 * Set once per gesture on ACTION_DOWN and read by every following ACTION_MOVE.
	 */
	private int mFlag = 0;
	private static final int CLICK_INVALID = 0;
	private static final int CLICK_ON_LOW = 1;
	private static final int CLICK_ON_HIGH = 2;
	private static final int CLICK_IN_LOW_AREA = 3;
	private static final int CLICK_IN_HIGH_AREA = 4;
	private static final int CLICK_OUT_AREA = 5;

	/**
	 * Percentages reapplied on every onMeasure pass, so a remeasure moves the thumbs back to the
	 * last set percentages, not the dragged ones.
	 */
	private double defaultScreenLow = 0;
	private double defaultScreenHigh = 100;

	/**
	 * onTime reports max times the position fraction divided by 1000, so both values stay 0 until
	 * setMaxTime is called.
	 */
	private int max;
	private boolean isEdit = false;
	private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss",
			Locale.getDefault());

	public SeekTPressure(Context context) {
		this(context, null);
	}

	public SeekTPressure(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public SeekTPressure(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Resources resource = this.getResources();
		leftScrollBarBg = resource.getDrawable(R.drawable.seek_czy_bar_bg4);
		rightScrollBarBg = resource.getDrawable(R.drawable.seek_czy_bar_bg4);
		hasScrollBarBg = (resource
				.getDrawable(R.mipmap.voice2_bg));
		mThumbLow = resource.getDrawable(R.mipmap.c_bar);
		mThumbHigh = resource.getDrawable(R.mipmap.c_bar);
		mThumbLow.setState(STATE_NORMAL);
		mThumbHigh.setState(STATE_NORMAL);
		// Bar and thumb share the same height, so the background segments fill the thumb's full
		// height.
		mScrollBarHeight = DensityUtil.dip2px(context, 250);
		mThumbWidth = (int) (mThumbLow.getIntrinsicWidth() * 1.5);
		mThumbHeight = DensityUtil.dip2px(context, 250);
		mThumbMarginTop = 0;
		format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mScrollBarWidth = measureWidth(widthMeasureSpec);
		// Example: width 1000 and thumb 40 give mDistance 920, so 0% puts mOffsetLow at 40 and
		// 100% puts mOffsetHigh at 960.
		mDistance = mScrollBarWidth - (mThumbWidth * 2);
		mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance)
				+ mThumbWidth;
		mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance)
				+ mThumbWidth;
		setMeasuredDimension(mScrollBarWidth, mThumbHeight + mThumbMarginTop + 2);
	}

	/*
	 * 根据xml的设定获取宽度
	 */
	private int measureWidth(int measureSpec) {
		int specSize = MeasureSpec.getSize(measureSpec);
		return specSize;
	}

	/**
	 * 根据xml的设定获取高度
	 * */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			return specSize;
		}
		return 100;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Vertical centre that the bar segments are centred on.
		int midTop = mThumbMarginTop + mThumbHeight / 2;

		// Left segment runs from 0 to the low thumb's right edge, passing under the low thumb.
		leftScrollBarBg.setBounds(0, midTop - (mScrollBarHeight / 2), (int) (mOffsetLow),
                midTop - (mScrollBarHeight / 2) + mScrollBarHeight);
		leftScrollBarBg.draw(canvas);

		rightScrollBarBg.setBounds((int) mOffsetHigh, midTop - (mScrollBarHeight / 2),
                mScrollBarWidth, midTop - (mScrollBarHeight / 2) + mScrollBarHeight);
		rightScrollBarBg.draw(canvas);

		hasScrollBarBg.setBounds((int) mOffsetLow, midTop - (mScrollBarHeight / 2),
                (int) mOffsetHigh, midTop - (mScrollBarHeight / 2) + mScrollBarHeight);
		hasScrollBarBg.draw(canvas);

		mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth), mThumbMarginTop,
				(int) (mOffsetLow), mThumbMarginTop + mThumbHeight);
		mThumbLow.draw(canvas);

		mThumbHigh.setBounds((int) (mOffsetHigh), mThumbMarginTop,
				(int) (mOffsetHigh + mThumbWidth), mThumbMarginTop + mThumbHeight);
		mThumbHigh.draw(canvas);
		// Offsets are converted back to fractions of mDistance. Example: mOffsetLow 500, thumb 40
		// and mDistance 920 give 0.5, and with max 60000 onTime receives 30.
		double timeL = ((mOffsetLow - mThumbWidth) / mDistance);
		double timeH = ((mOffsetHigh - mThumbWidth) / mDistance);
		if (mBarListener != null)
			mBarListener.onTime((float) (max * timeL / 1000),
					(float) (max * timeH / 1000));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mBarChangeListener != null) {
				mBarChangeListener.onProgressBefore();
				// isEdit is cleared only when a change listener is registered.
				isEdit = false;
			}
			mFlag = getAreaFlag(event);
			if (mFlag == CLICK_ON_LOW) {
				mThumbLow.setState(STATE_PRESSED);
			} else if (mFlag == CLICK_ON_HIGH) {
				mThumbHigh.setState(STATE_PRESSED);
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mFlag == CLICK_ON_LOW) {
				// Dragging the low thumb past the right end pins both thumbs there. Any other
				// position also pushes the high thumb along, so high never falls below low.
				if ((event.getX() < 0) || (event.getX() <= mThumbWidth)) {
					mOffsetLow = mThumbWidth;
				} else if (event.getX() >= mScrollBarWidth - mThumbWidth) {
					mOffsetLow = mOffsetHigh = mThumbWidth + mDistance;
				} else {
					mOffsetLow = formatDouble(event.getX());
					if (mOffsetHigh - mOffsetLow <= 0) {
						mOffsetHigh = (mOffsetLow > mThumbWidth + mDistance) ? mThumbWidth + mDistance
								: mOffsetLow;
					}
				}
			} else if (mFlag == CLICK_ON_HIGH) {
				// Dragging the high thumb left of the track start collapses both thumbs to the
				// left end.
				if (event.getX() < mThumbWidth) {
					mOffsetLow = mOffsetHigh = mThumbWidth;
				} else if (event.getX() > mScrollBarWidth - mThumbWidth) {
					mOffsetHigh = mDistance + mThumbWidth;
				} else {
					mOffsetHigh = formatDouble(event.getX());
					// Pushes the low thumb back so that low never exceeds high.
					if (mOffsetHigh - mOffsetLow <= 0) {
						mOffsetLow = (mOffsetHigh < mThumbWidth) ? mThumbWidth : mOffsetHigh;
					}
				}
			}
			refresh();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mThumbLow.setState(STATE_NORMAL);
			mThumbHigh.setState(STATE_NORMAL);
			if (mBarChangeListener != null)
				mBarChangeListener.onProgressAfter();
		}
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	/**
	 * Each thumb's hit zone spans one thumb width on either side of its offset, so close thumbs
	 * overlap, and low wins because it is tested first. Example: offsets 500 and 520, thumb 40, x
	 * 510 gives CLICK_ON_LOW.
	 */
	public int getAreaFlag(MotionEvent event) {
		int top = mThumbMarginTop;
		int bottom = mThumbMarginTop + mThumbHeight;
		if (event.getY() >= top && event.getY() <= bottom
				&& event.getX() >= mOffsetLow - mThumbWidth
				&& event.getX() <= mOffsetLow + mThumbWidth) {
			return CLICK_ON_LOW;
		}
		if (event.getY() >= top && event.getY() <= bottom
				&& event.getX() >= mOffsetHigh - mThumbWidth
				&& event.getX() <= mOffsetHigh + mThumbWidth) {
			return CLICK_ON_HIGH;
		}

		// Taps off the thumbs but inside the band go to the nearer side, split at the midpoint
		// between the two offsets.
		if (event.getY() >= top && event.getY() <= bottom
				&& (event.getX() >= 0 && event.getX() < mOffsetLow - mThumbWidth
				|| (event.getX() > mOffsetLow + mThumbWidth && event.getX() <= (mOffsetHigh + mOffsetLow) / 2))) {
			return CLICK_IN_LOW_AREA;
		}
		if (event.getY() >= top && event.getY() <= bottom
				&& (event.getX() > (mOffsetLow + mOffsetHigh) / 2
				&& event.getX() < mOffsetHigh - mThumbWidth
				|| (event.getX() > mOffsetHigh + mThumbWidth && event.getX() <= mScrollBarWidth))) {
			return CLICK_IN_HIGH_AREA;
		}
		if ((event.getX() < 0) || (event.getX() > mScrollBarWidth)
				|| (event.getY() < top) || (event.getY() > bottom)) {
			return CLICK_OUT_AREA;
		}
		return CLICK_INVALID;
	}

	/**
	 * 刷新图形
	 */
	private void refresh() {
		invalidate();
	}

	public void setProgressLow(double progress) {
		defaultScreenLow = progress; // 百分比
		// Uses the same mapping as onMeasure. Example: 50 with mDistance 920 gives 460 + 40 = 500.
		// The percent is stored so a later measure keeps it.
		mOffsetLow = formatDouble((progress / 100) * mDistance) + mThumbWidth; // 设置进度完成
		isEdit = true;
		refresh();
	}

	public void setProgressHigh(double progress) {
		defaultScreenHigh = progress; // 百分比
		mOffsetHigh = formatDouble((progress / 100) * mDistance) + mThumbWidth; // 设置进度完成
		isEdit = true;
		refresh();
	}

	public void setProgressX(int x) {
		if (mBarListener != null) { // 有监听事件
			// With L and H as the offsets minus mThumbWidth, this reports false when x < L or x >=
			// H, and true for L <= x < H. Example: L 460, H 920, x 500 gives true.
			if (mOffsetHigh - mThumbWidth - x > (mOffsetHigh - mThumbWidth)
					- (mOffsetLow - mThumbWidth) || (mOffsetHigh - mThumbWidth - x) <= 0) {
				mBarListener.onProgresse(false);
			} else {
				mBarListener.onProgresse(true);
			}
		}
	}

	/**
	 * 自定义OnSeekBarChangeListener函数.
	 * 
	 */

	public interface OnSeekBarChangeListener {

		void onProgressBefore();

		void onProgressAfter();

		void onProgressChanged(SeekTPressure seekBar, double progressLow,
				double progressHigh);

	}

	public interface OnSeekBarListener {

		void onTime(float low, float hight);

		void onProgresse(boolean bool);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mBarChangeListener = listener;
	}

	public void setOnSeekBarListener(OnSeekBarListener listener) {
		mBarListener = listener;
	}

	public static double formatDouble(double d) {
		BigDecimal bd = new BigDecimal(d);
		// Rounds half-up to two decimals using the exact binary value of d, so 2.345 becomes 2.34
		// because its stored value lies just below.
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();// 返回的是double类型
	}

	public void setMaxTime(int maxTime) {
		this.max = maxTime;

	}
}
