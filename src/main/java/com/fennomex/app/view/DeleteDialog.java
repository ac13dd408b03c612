/*
 * A confirmation dialog that builds and shows itself from its constructor: it styles the window,
 * inflates the layout, sets the title and wires two buttons. OK calls the optional DeleteListener
 * and then dismisses; cancel only dismisses.
 */
package com.fennomex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.util.CommonUtils;

import java.text.SimpleDateFormat;

public class DeleteDialog extends Dialog {

    TextView titleView;

    private Context context = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH-mm-ss");

    private DeleteListener listener;

    public DeleteDialog(Context context, String title) {
        super(context);
        this.context = context;
        initView(title);
    }

    private void initView(String title) {
        // The window is set up first because requestWindowFeature must run before setContentView.
        setupWindow();

        View view = View.inflate(context, R.layout.dialog_delete, null);
        titleView = view.findViewById(R.id.title);

        view.findViewById(R.id.cancel_btn).setOnClickListener(view1 -> onCancel(view1));
        view.findViewById(R.id.ok_btn).setOnClickListener(view1 -> onOk(view1));

        setContentView(view);

        titleView.setText(title);

        // show() runs inside the constructor, so the caller receives a dialog that is already
        // visible, and setListener can only be attached afterwards.
        show();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 8/9 of the screen width; for example, 1080 px gives 1080 * 8 / 9 = 960 px,
        // with integer division rounding down.
        lp.width = CommonUtils.getScreenWidth(getContext()) * 8 / 9;
        window.setAttributes(lp);
    }

    private void onCancel(View v) {
        dismiss();
    }

    private void onOk(View v) {
        // With no listener set, OK just closes the dialog.
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onConfirm();
    }
}
