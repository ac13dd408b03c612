/*
 * Shows toasts centred on screen, using a TextView built in code as the toast's view. The long and
 * short variants pass the application context, and showHandlerToast posts the long variant to the
 * application's handler.
 */
package com.fennomex.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fennomex.app.base.AppApplication;

public class ToastUtil {

	/**
	 * 弹出Toast消息,使自定义的Toast消息在屏幕中央显示
	 */
	public static void showToast(Context mContext, CharSequence content,
			int duration) {
		Toast toast = new Toast(mContext);
		toast.setDuration(duration);

		TextView tv = new TextView(mContext);

		// 0x88000000 is black with alpha 0x88 (136 of 255), which makes a half-transparent
		// background.
		tv.setBackgroundColor(0x88000000);
		tv.setTextColor(Color.WHITE);
		tv.setText(content);
		tv.setSingleLine(false);
		// The padding values are raw pixels, not dp, so the box looks smaller on denser screens.
		tv.setPadding(20, 10, 20, 10);
		tv.setGravity(Gravity.CENTER);

		toast.setView(tv);
		// Centring with zero offsets overrides the toast's default position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showLongToast(CharSequence content) {
		showToast(AppApplication.mContext, content, Toast.LENGTH_LONG);
	}

	public static void showShortToast(CharSequence content) {
		showToast(AppApplication.mContext, content, Toast.LENGTH_SHORT);
	}

	public static void showHandlerToast(final CharSequence content) {
		// Callable from any thread: the toast itself is shown on the main thread.
		AppApplication.mHandler.post(() -> showLongToast(content));
	}

}
