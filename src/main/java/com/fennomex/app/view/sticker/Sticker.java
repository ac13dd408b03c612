/*
 * One item drawn by StickerView. A sticker has its own size, a matrix that places it in the view
 * (move, scale, rotate) and a mirroring of its content; subclasses draw themselves in their own
 * 0..width, 0..height box.
 */
package com.fennomex.app.view.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class Sticker {
    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;

    protected final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;
    private boolean flippedVertically;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * The four corners in view pixels: left-top, right-top, left-bottom, right-bottom, as x,y pairs.
     */
    public float[] getMappedBoundPoints() {
        float w = getWidth();
        float h = getHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether a point in view pixels falls on the sticker, rotation and scale included. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /**
     * Mirrors the sticker's content about its own centre lines; direction is FLIP_HORIZONTALLY,
     * FLIP_VERTICALLY or both or-ed together. The box itself keeps its corners, so the edit icons
     * stay where they were.
     */
    public void flip(int direction) {
        if ((direction & FLIP_HORIZONTALLY) != 0) {
            flippedHorizontally = !flippedHorizontally;
        }
        if ((direction & FLIP_VERTICALLY) != 0) {
            flippedVertically = !flippedVertically;
        }
    }

    /** The placing matrix with the mirroring applied; subclasses draw through it. */
    protected Matrix getDrawMatrix() {
        Matrix drawMatrix = new Matrix(matrix);
        drawMatrix.preScale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f,
                getWidth() / 2f, getHeight() / 2f);
        return drawMatrix;
    }
}
