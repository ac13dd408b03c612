/*
 * A VideoView that keeps the size its layout params give it. The plain VideoView shrinks itself to
 * the video's aspect ratio while measuring; the tool screens fit the player themselves (they set
 * width and height on the layout params once the video is prepared and lay the crop frame or
 * sticker layer over exactly that area), so an exact size from the parent is kept as it is.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ZVideoView extends VideoView {

    public ZVideoView(Context context) {
        super(context);
    }

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // VideoView's own measure (aspect fit) is kept only for a side the parent leaves open.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : getMeasuredWidth();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight();
        setMeasuredDimension(width, height);
    }
}
