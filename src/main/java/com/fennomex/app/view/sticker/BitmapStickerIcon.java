/*
 * A round handle StickerView draws at one corner of the sticker being edited: a bitmap (dark disc
 * with a white glyph, painted once here) and the StickerIconEvent that a touch on it drives.
 */
package com.fennomex.app.view.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class BitmapStickerIcon {
    /** Corners, in the order of Sticker.getMappedBoundPoints. */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    public static final int GLYPH_DELETE = 0;
    public static final int GLYPH_FLIP = 1;
    public static final int GLYPH_ZOOM = 2;

    private final Bitmap bitmap;
    private final float radius;
    private final int position;
    private final StickerIconEvent event;
    private float x;
    private float y;

    public BitmapStickerIcon(float radius, int glyph, int position, StickerIconEvent event) {
        this.radius = radius;
        this.position = position;
        this.event = event;
        int size = Math.max(2, Math.round(radius * 2));
        float r = size / 2f;
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xCC333333);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(r * 0.16f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        float a = r * 0.45f;
        if (glyph == GLYPH_DELETE) {
            canvas.drawLine(r - a, r - a, r + a, r + a, paint);
            canvas.drawLine(r + a, r - a, r - a, r + a, paint);
        } else if (glyph == GLYPH_FLIP) {
            // Two triangles facing each other across the mirror line, one filled.
            Path left = new Path();
            left.moveTo(r - a * 0.25f, r - a);
            left.lineTo(r - a * 0.25f, r + a);
            left.lineTo(r - a * 1.1f, r + a);
            left.close();
            Path right = new Path();
            right.moveTo(r + a * 0.25f, r - a);
            right.lineTo(r + a * 0.25f, r + a);
            right.lineTo(r + a * 1.1f, r + a);
            right.close();
            paint.setStrokeWidth(r * 0.1f);
            canvas.drawPath(right, paint);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawPath(left, paint);
        } else {
            // A diagonal double arrow.
            float head = a * 0.7f;
            canvas.drawLine(r - a, r + a, r + a, r - a, paint);
            canvas.drawLine(r + a, r - a, r + a - head, r - a, paint);
            canvas.drawLine(r + a, r - a, r + a, r - a + head, paint);
            canvas.drawLine(r - a, r + a, r - a + head, r + a, paint);
            canvas.drawLine(r - a, r + a, r - a, r + a - head, paint);
        }
    }

    public int getPosition() {
        return position;
    }

    public StickerIconEvent getEvent() {
        return event;
    }

    public void setCenter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
    }

    /** Whether a point in view pixels falls on the icon, with a little slack round it. */
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        float reach = radius * 1.3f;
        return dx * dx + dy * dy <= reach * reach;
    }
}
