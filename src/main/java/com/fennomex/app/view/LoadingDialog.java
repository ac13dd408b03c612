/*
 * A centered, non-cancellable progress dialog at 90% of screen width that wraps a LoadingView and
 * a title. One constructor only builds the view. The other also sets the view's step size from a
 * length and registers a listener that runs when the count passes 100. The show and limit methods
 * forward targets to LoadingView, and most of them ignore calls while the dialog is hidden.
 */
package com.fennomex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.util.CommonUtils;

/**
 * 自定义Dialog
 */
public class LoadingDialog extends Dialog {
    private Context activity = null; //上下文

    public LoadingView progressV;
    TextView titleTv;

    public LoadingDialog(Context activity) {
        super(activity);
        this.activity =activity;
        init();
    }


    /**
     * setSpeedAdd picks the per-tick increment from length. The listener's onDone fires from
     * LoadingView once its counter exceeds 100. The dialog is not shown here.
     */
    public LoadingDialog(Context activity,long length, LoadingView.DoneListener listener) {
        super(activity);
        this.activity =activity;
        initSpeed(length,listener);
    }


    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer arithmetic multiplies first: a 1080 px screen gives 1080 * 9 / 10 = 972 px.
        lp.width = CommonUtils.getScreenWidth(getContext()) * 9 / 10;// 设置宽度
        window.setAttributes(lp);
    }


    private void initSpeed(long length,LoadingView.DoneListener listener) {
        initWindow();
        View view = View.inflate(activity, R.layout.dialog_progress, null);
        progressV = view.findViewById(R.id.progress_v);
        titleTv = view.findViewById(R.id.title);

        setContentView(view);
        progressV.setSpeedAdd(length);
        progressV.setListener(listener);
    }

    private void init() {
        initWindow();

        View view = View.inflate(activity, R.layout.dialog_progress, null);
        progressV = view.findViewById(R.id.progress_v);
        titleTv = view.findViewById(R.id.title);

        setContentView(view);
    }

    /**
     * Returns false for every key without calling Dialog's own handling, so key presses, including
     * back, get no default treatment here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return false;
    }

    /**
     * start() only posts the first tick. The tick reschedules itself only while the view is shown,
     * so show() must follow for the counter to keep moving.
     */
    public void show(String title) {
        titleTv.setText(title);
        progressV.start();
        show();
    }


    public void show(String title,int delay_time) {
        titleTv.setText(title);
        progressV.setTimeDelay(delay_time);
        progressV.start();
        show();
    }

    /**
     * The first call sets the title and starts counting. While showing, later calls only move the
     * target limit and leave the title and the counter as they are.
     */
    public void showMessage(String message, int limit) {
        if (!this.isShowing()) {
            titleTv.setText(message);
            progressV.start();
            show();
        } else {
            progressV.setNormLimit(limit);
        }
    }

    public void setLimit(int limit) {
        if (this.isShowing()) {
            progressV.setLimit(limit);
        }
    }

    public void setNormLimit(int limit) {
        if (this.isShowing()) {
            progressV.setNormLimit(limit);
        }
    }

    /**
     * Sets the bar directly and never starts the timer, for callers that track real progress
     * themselves.
     */
    public void showViewProgress(String message, int limit) {
        if (!this.isShowing()) {
            titleTv.setText(message);
            progressV.setViewProgress(limit);
            show();
        } else
            progressV.setViewProgress(limit);
    }

    public void setViewProgress(int limit){
        if (this.isShowing()) {
            progressV.setViewProgress(limit);
        }
    }

    /**
     * Unlike the other setters, this changes the counter even when the dialog is hidden.
     */
    public void setProgressCurrent(int limit){
        progressV.setCurrent(limit);
    }

    /**
     * Removing the pending tick first stops the counter from advancing after dismissal.
     */
    public void Cancel(){
        progressV.cancel();
        dismiss();
    }
}
