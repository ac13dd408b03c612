/*
 * Supplies flip code 3, for flipping both horizontally and vertically, to AbstractFlipEvent.
 */
package com.fennomex.app.view.sticker;

/**
 * 水平反转和垂直反转
 */
public class FlipBothDirectionsEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return Sticker.FLIP_HORIZONTALLY | Sticker.FLIP_VERTICALLY;
    }
}
