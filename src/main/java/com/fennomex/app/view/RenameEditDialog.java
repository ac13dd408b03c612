/*
 * Shows an editable rename prompt for a file. The constructor builds the window, fills the field
 * with the name minus its extension and shows the dialog at once. Save re-appends the extension
 * and passes the full name to the listener, so the listener should be set right after
 * construction, before the user taps save.
 */
package com.fennomex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.fennomex.app.R;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.Utils;

import java.text.SimpleDateFormat;

public class RenameEditDialog extends Dialog {

    private RenameListener listener;

    private Context activity = null;

    EditText edit;
    private String extension;

    public RenameEditDialog(Context context, String filename) {
        super(context);
        this.activity = context;
        init(filename);
    }

    private SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时mm分ss秒");

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);

        // 设置窗口位置
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams p = window.getAttributes();
        // Multiplies before dividing so integer division keeps precision; a 1080-pixel screen
        // gives 960.
        p.width = CommonUtils.getScreenWidth(getContext()) * 8 / 9;
        window.setAttributes(p);
    }

    public void setListener(RenameListener listener) {
        this.listener = listener;
    }


    private void init(String fileName) {
        // The window is set up before setContentView because requestWindowFeature fails once
        // content has been added.
        initWindow();
        View view = View.inflate(activity, R.layout.dialog_rename_edit, null);
        setContentView(view);

        edit = view.findViewById(R.id.dialog_pay_desc);

        extension = Utils.getEndWith(fileName);
        // Only the final "." plus the extension is removed, so "a.mp3" shows as "a" and "a.mp3.mp3"
        // as "a.mp3".
        edit.setText(fileName.endsWith("."+extension) ? fileName.substring(0, fileName.length()-extension.length()-1) : fileName);
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.save_btn).setOnClickListener(v -> {
            String name = edit.getText().toString().trim();
            // Trimmed empty or whitespace-only input shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast(activity.getString(R.string.file_name_cannot_be_empty));
                return;
            }
            name = name + "." + extension;
            // Without a listener the new name is dropped, but the dialog still closes.
            if (listener != null) {
                listener.onSave(name);
            }
            dismiss();
        });

        show();
    }

    public interface RenameListener {
        void onSave(String name);
    }
}
