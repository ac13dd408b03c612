/*
 * Base of the flip icon events: when the finger leaves the icon, the sticker being edited is
 * mirrored in the direction the subclass names (1 horizontal, 2 vertical, 3 both; the bits of
 * Sticker.FLIP_HORIZONTALLY and Sticker.FLIP_VERTICALLY).
 */
package com.fennomex.app.view.sticker;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        // A flip happens once, on release; pressing the icon changes nothing yet.
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Moving over the icon changes nothing; see onActionUp.
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    protected abstract int getFlipDirection();
}
