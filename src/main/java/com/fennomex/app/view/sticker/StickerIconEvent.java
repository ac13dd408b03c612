/*
 * Touch hooks for a sticker icon, called with its StickerView at down, move and up.
 */
package com.fennomex.app.view.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
