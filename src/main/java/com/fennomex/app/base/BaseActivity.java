/*
 * Gives subclass activities one shared ProgressDialog for blocking waits, a toast helper they can
 * call from any thread, and cleanup of that dialog on destroy. The dialog is created on the first
 * showLoadingDialog call, reused by every later call, and dropped in onDestroy. A tool screen keeps
 * its running ffmpeg command's subscriber in subscriber; onDestroy disposes it, which stops the
 * command, so no result reaches a closed screen.
 */
package com.fennomex.app.base;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

abstract public class BaseActivity extends AppCompatActivity {


    public ProgressDialog dlg = null;
    public boolean showRequest = false;
    protected RxFFmpegSubscriber subscriber;

    /**
     * 显示等待
     *
     */
    public void showLoadingDialog(String message) {
        // After the first call builds the dialog, later calls only change the message and show it
        // again.
        if (dlg == null) {
            dlg = new ProgressDialog(this);
            dlg.setCancelable(false);
            dlg.setCanceledOnTouchOutside(false);
        }
        if (dlg != null) {
            dlg.setMessage(message);
            dlg.show();
        }
    }


    /**
     * 显示等待
     *
     */
    public void showLoadingDialog(String message, boolean canCancle) {
        // canCancle takes effect only when this call creates the dialog; if an earlier call
        // already built dlg, the old cancelable setting stays and the argument is ignored.
        if (dlg == null) {
            dlg = new ProgressDialog(this);
            dlg.setCancelable(canCancle);
            dlg.setCanceledOnTouchOutside(false);
        }
        if (dlg != null) {
            dlg.setMessage(message);
            dlg.show();
        }
    }

    /**
     * 取消等待
     *
     */
    public void dismissDialog() {
        // Safe to call when no dialog exists yet or when it is already hidden.
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    /**
     * 弹出提示
     */
    public void showToast(final String msg) {
        // Going through runOnUiThread lets background callbacks call this directly.
        this.runOnUiThread(() -> Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before clearing the reference keeps a visible dialog from outliving the
        // activity; a later showLoadingDialog would build a new one.
        if (dlg != null) {
            dlg.dismiss();
            dlg = null;
        }
        if (subscriber != null) subscriber.dispose();
    }
}
