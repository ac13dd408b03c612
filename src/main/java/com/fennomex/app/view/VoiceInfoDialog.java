/*
 * An information dialog that shows itself as soon as it is built. init sets up the window,
 * inflates dialog_voice_info, fills five labels in order (file name, duration, format, size, path)
 * and calls show. The cancel button or a tap outside closes it.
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

public class VoiceInfoDialog extends Dialog {

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;

    private Context activity = null;

    public VoiceInfoDialog(Context context, String fileName, String duration, String format, String size, String path) {
        super(context);
        activity = context;
        // Constructing the object displays the dialog, because init ends with show.
        init(fileName, duration, format, size, path);
    }

    private void initWindow() {
        // This runs before setContentView in init, because requestWindowFeature must come before
        // any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 7/8 of the screen, e.g. 945 px on a 1080 px screen.
        params.width = CommonUtils.getScreenWidth(getContext()) * 7 / 8;
        window.setAttributes(params);
    }

    private void init(String fileName, String duration, String format, String size, String path) {
        initWindow();
        View view = View.inflate(activity, R.layout.dialog_voice_info, null);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);
        tv4 = view.findViewById(R.id.tv4);
        tv5 = view.findViewById(R.id.tv5);
        setContentView(view);
        // Each label is the resource text directly followed by its argument; a null argument shows
        // as the text "null".
        tv1.setText(activity.getString(R.string.file_name) + fileName);
        tv2.setText(activity.getString(R.string.duration) + duration);
        tv3.setText(activity.getString(R.string.format) + format);
        tv4.setText(activity.getString(R.string.size) + size);
        tv5.setText(activity.getString(R.string.path) + path);
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        show();
    }


    public void onViewClicked() {
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
