/*
 * Supplies flip code 2, for a vertical flip, to AbstractFlipEvent.
 */
package com.fennomex.app.view.sticker;

/**
 * 垂直反转
 */
public class FlipVerticallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return Sticker.FLIP_VERTICALLY;
    }
}
