/*
 * A colour wheel: a ring of hues round a centre disc. Touching or dragging on the wheel picks the
 * hue under the finger's angle; the pointer on the ring and the centre disc show it, and the
 * listener hears each change. With "old centre colour" shown, the left half of the disc keeps the
 * colour the picker started with and the right half shows the current one.
 */
package com.fennomex.app.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /** The ring's colours, spread evenly clockwise from the 3 o'clock position. */
    private static final int[] COLORS = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
            0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint oldCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF centerOval = new RectF();
    private final float preferredSize;
    private final float pointerRadius;
    private float centerX;
    private float centerY;
    private float ringRadius;
    private float centerRadius;
    /** Angle of the chosen hue on the ring, in radians, clockwise from 3 o'clock. */
    private float angle;
    private int color;
    private boolean showOldCenterColor = true;
    private OnColorChangedListener listener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        preferredSize = 220 * density;
        pointerRadius = 10 * density;
        wheelPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setColor(Color.WHITE);
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setStrokeWidth(3 * density);
        angle = 0f;
        color = colorAt(angle);
        oldCenterPaint.setColor(color);
        centerPaint.setColor(color);
        pointerPaint.setColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setShowOldCenterColor(boolean show) {
        showOldCenterColor = show;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) preferredSize, widthMeasureSpec);
        int height = resolveSize((int) preferredSize, heightMeasureSpec);
        // A side the parent leaves open takes no more than the other side: the wheel is round.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = Math.min(width, height);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        float outer = Math.max(1f, Math.min(w, h) / 2f - pointerRadius);
        float ringWidth = outer * 0.2f;
        ringRadius = outer - ringWidth / 2;
        centerRadius = outer * 0.5f;
        wheelPaint.setStrokeWidth(ringWidth);
        wheelPaint.setShader(new SweepGradient(centerX, centerY, COLORS, null));
        centerOval.set(centerX - centerRadius, centerY - centerRadius,
                centerX + centerRadius, centerY + centerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, ringRadius, wheelPaint);
        float px = centerX + ringRadius * (float) Math.cos(angle);
        float py = centerY + ringRadius * (float) Math.sin(angle);
        canvas.drawCircle(px, py, pointerRadius, pointerPaint);
        canvas.drawCircle(px, py, pointerRadius, haloPaint);
        if (showOldCenterColor) {
            canvas.drawArc(centerOval, 90, 180, true, oldCenterPaint);
            canvas.drawArc(centerOval, 270, 180, true, centerPaint);
        } else {
            canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The centre disc only shows the colour; a touch must start on or beyond the ring.
                if (Math.hypot(dx, dy) < centerRadius) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                pick(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float dx, float dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        angle = (float) Math.atan2(dy, dx);
        int picked = colorAt(angle);
        invalidate();
        if (picked == color) {
            return;
        }
        color = picked;
        centerPaint.setColor(color);
        pointerPaint.setColor(color);
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    /** The ring's colour at an angle, interpolated between COLORS as the sweep gradient does. */
    private static int colorAt(float angle) {
        float unit = (float) (angle / (2 * Math.PI));
        if (unit < 0) {
            unit += 1;
        }
        float position = unit * (COLORS.length - 1);
        int i = Math.min((int) position, COLORS.length - 2);
        float t = position - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.rgb(mix(Color.red(c0), Color.red(c1), t),
                mix(Color.green(c0), Color.green(c1), t),
                mix(Color.blue(c0), Color.blue(c1), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }
}
