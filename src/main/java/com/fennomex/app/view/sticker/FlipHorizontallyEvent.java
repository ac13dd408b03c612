/*
 * Supplies flip code 1, for a horizontal flip, to AbstractFlipEvent.
 */
package com.fennomex.app.view.sticker;

/**
 * 水平反转
 */
public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return Sticker.FLIP_HORIZONTALLY;
    }
}
