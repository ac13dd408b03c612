/*
 * A sticker showing text (a text watermark). The text is laid out with a StaticLayout in the chosen
 * colour and alignment; the sticker's size is the laid-out text plus a small padding. resizeText
 * lays the text out again, wrapping lines wider than most of the screen and shrinking the text
 * size until the block fits within part of the screen height.
 */
package com.fennomex.app.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private final float padding;
    private final int maxLayoutWidth;
    private final int maxLayoutHeight;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, metrics);
        padding = 6 * metrics.density;
        maxLayoutWidth = Math.max(1, (int) (metrics.widthPixels * 0.8f));
        maxLayoutHeight = Math.max(1, (int) (metrics.heightPixels * 0.4f));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(maxTextSize);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        layout = null;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    /**
     * Lays the text out from the largest text size down, stopping at the first size whose block
     * fits the height limit (or at the smallest size).
     */
    public TextSticker resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        StaticLayout candidate = buildLayout();
        while (candidate.getHeight() > maxLayoutHeight && size > minTextSize) {
            size = Math.max(minTextSize, size - 2);
            textPaint.setTextSize(size);
            candidate = buildLayout();
        }
        layout = candidate;
        return this;
    }

    private StaticLayout buildLayout() {
        float desired = Layout.getDesiredWidth(text, textPaint);
        int width = (int) Math.ceil(Math.max(1f, Math.min(desired, maxLayoutWidth)));
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment)
                .setIncludePad(false)
                .build();
    }

    private StaticLayout layout() {
        if (layout == null) {
            resizeText();
        }
        return layout;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout textLayout = layout();
        canvas.save();
        canvas.concat(getDrawMatrix());
        canvas.translate(padding, padding);
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return (int) Math.ceil(layout().getWidth() + 2 * padding);
    }

    @Override
    public int getHeight() {
        return (int) Math.ceil(layout().getHeight() + 2 * padding);
    }
}
