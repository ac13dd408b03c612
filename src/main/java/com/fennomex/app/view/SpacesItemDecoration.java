/*
 * Pads only the ends of a horizontal list: the first item gets space on its left, and the item at
 * thumbnailsCount − 1 gets space on its right, but only when thumbnailsCount is above 10.
 */
package com.fennomex.app.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int thumbnailsCount;

    public SpacesItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is tested first, so a one-item list gets only left space; with a count of 12,
        // position 11 gets right space.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
            outRect.right = 0;
        } else if (thumbnailsCount > 10 && parent.getChildAdapterPosition(view) == thumbnailsCount - 1) {
            outRect.left = 0;
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
