/*
 * A non-cancelable progress dialog wrapping a LoadingView. The constructor styles the window and
 * passes speedAdd and the DoneListener to that view, but does not show the dialog. showWithTitle
 * sets the title, starts the view and shows the dialog. setNormLimit forwards to the view only
 * while the dialog is showing.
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

public class ProgressDialog2 extends Dialog {

    public LoadingView progressView;
    TextView titleView;
    private Context context = null;

    public ProgressDialog2(Context context, long speedAdd, LoadingView.DoneListener listener) {
        super(context);
        this.context = context;

        initView(speedAdd, listener);
    }

    private void initView(long speedAdd, LoadingView.DoneListener listener) {
        setupWindow();

        View view = View.inflate(context, R.layout.dialog_progress, null);
        progressView = view.findViewById(R.id.progress_v);
        titleView = view.findViewById(R.id.title);
        setContentView(view);

        progressView.setSpeedAdd(speedAdd);
        progressView.setListener(listener);
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it while work is in progress.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 9/10 of the screen; for example, 1080 px gives 972 px.
        lp.width = CommonUtils.getScreenWidth(getContext()) * 9 / 10;
        window.setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This returns false without calling super, so Dialog's own key handling, including
        // back-key tracking, is skipped.
        return false;
    }

    public void setNormLimit(int normLimit) {
        // Updates made before show() or after dismiss() are dropped.
        if (!isShowing())
            return;

        progressView.setNormLimit(normLimit);
    }

    public void showWithTitle(String title) {
        titleView.setText(title);
        // The view is started before show(), so progress begins as the dialog appears.
        progressView.start();
        show();
    }
}
