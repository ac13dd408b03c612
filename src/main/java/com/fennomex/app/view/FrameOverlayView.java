/*
 * A crop frame laid over a video or photo. The screens give this view the same layout params as
 * the displayed picture, so its pixels are the picture's displayed pixels. The frame starts as the
 * middle half of the view; dragging inside it moves it, dragging near a corner moves that corner.
 * It never leaves the view and never gets smaller than a minimum size. The area outside the frame
 * is dimmed. getFrameRect returns the frame in this view's pixels.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FrameOverlayView extends View {
    /**
     * Drag modes. The four corner values are also indexes into hitCorner's arrays, in the order
     * left-top, right-top, left-bottom, right-bottom. NONE means no drag is under way.
     */
    private static final int NONE = -1;
    private static final int LEFT_TOP = 0;
    private static final int RIGHT_TOP = 1;
    private static final int LEFT_BOTTOM = 2;
    private static final int RIGHT_BOTTOM = 3;
    private static final int MOVE = 4;

    /**
     * Set only in onSizeChanged, so before the first layout it is empty and getFrameRect returns
     * an empty rect.
     */
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These three sizes are given in dp and turned into pixels here, so the frame feels the same
     * on any screen density.
     */
    private final float cornerLength;
    private final float touchRadius;
    private final float minSize;
    private int dragMode = NONE;
    /**
     * The pointer position of the previous event; MOVE drags use the difference from it.
     */
    private float lastX;
    private float lastY;

    public FrameOverlayView(Context context) {
        this(context, null);
    }

    public FrameOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = 16 * density;
        touchRadius = 24 * density;
        minSize = 32 * density;
        // Black with alpha 0x99, about 60 percent opaque.
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1.5f * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    /**
     * The frame in this view's pixels, rounded to whole pixels.
     */
    public Rect getFrameRect() {
        Rect rect = new Rect();
        // Each edge is rounded on its own to the nearest whole pixel.
        frame.round(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size means a new picture area; the frame starts again in its middle.
        frame.set(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, and the side bands fill only the height
        // between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, w, h, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        // Each corner arm is at most half the frame's smaller side, so arms from opposite corners
        // never cross. For example, a 40 px wide frame with a 48 px cornerLength gets 20 px arms.
        float len = Math.min(cornerLength, Math.min(frame.width(), frame.height()) / 2);
        drawCorner(canvas, frame.left, frame.top, len, len);
        drawCorner(canvas, frame.right, frame.top, -len, len);
        drawCorner(canvas, frame.left, frame.bottom, len, -len);
        drawCorner(canvas, frame.right, frame.bottom, -len, -len);
    }

    /**
     * The signs of dx and dy point each arm inward along its two edges.
     */
    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, cornerPaint);
        canvas.drawLine(x, y, x, y + dy, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the interior, so a touch near a corner that also lies
                // inside the frame resizes it instead of moving it.
                dragMode = hitCorner(x, y);
                if (dragMode == NONE && frame.contains(x, y)) {
                    dragMode = MOVE;
                }
                if (dragMode == NONE) {
                    // Returning false on a down means the rest of this gesture is not sent here,
                    // so a touch outside the frame goes to the views below.
                    return false;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag partway through.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    // Moving uses the change since the last event, while a corner follows the
                    // finger's absolute position.
                    moveFrame(x - lastX, y - lastY);
                } else if (dragMode != NONE) {
                    moveCorner(dragMode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only while a drag is under
                // way.
                return dragMode != NONE;
        }
    }

    private int hitCorner(float x, float y) {
        float[] xs = {frame.left, frame.right, frame.left, frame.right};
        float[] ys = {frame.top, frame.top, frame.bottom, frame.bottom};
        int best = NONE;
        // Squared distances avoid a square root. Because the test is <=, a later corner wins a
        // tie. At density 2, touchRadius is 48 px, so the limit is 2304; a touch 30 px right and
        // 30 px below a corner gives 1800 and hits it.
        float bestDistance = touchRadius * touchRadius;
        for (int i = 0; i < 4; i++) {
            float dx = x - xs[i];
            float dy = y - ys[i];
            float distance = dx * dx + dy * dy;
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private void moveFrame(float dx, float dy) {
        // The shift is clamped so the frame stays inside the view and keeps its size. With left at
        // 10 and dx of -25, dx becomes -10 and the left edge lands on 0.
        dx = clamp(dx, -frame.left, getWidth() - frame.right);
        dy = clamp(dy, -frame.top, getHeight() - frame.bottom);
        frame.offset(dx, dy);
    }

    private void moveCorner(int corner, float x, float y) {
        // The minimum is capped by the view's size, so the clamp range stays valid even in a view
        // smaller than minSize.
        float minW = Math.min(minSize, getWidth());
        float minH = Math.min(minSize, getHeight());
        if (corner == LEFT_TOP || corner == LEFT_BOTTOM) {
            // The opposite edge stays where it is. With right at 300 and minW at 64, left can go
            // no further than 236.
            frame.left = clamp(x, 0, frame.right - minW);
        } else {
            frame.right = clamp(x, frame.left + minW, getWidth());
        }
        if (corner == LEFT_TOP || corner == RIGHT_TOP) {
            frame.top = clamp(y, 0, frame.bottom - minH);
        } else {
            frame.bottom = clamp(y, frame.top + minH, getHeight());
        }
    }

    /**
     * When min is greater than max, the result is min.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
