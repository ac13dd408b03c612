/*
 * A rename dialog that shows itself from its constructor, with the old name minus its extension in
 * an edit field. Save trims the text and rejects an empty result with a toast. Otherwise it
 * re-attaches the original extension and passes the full name to the optional RenameListener
 * before dismissing. Cancel only dismisses.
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
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.ToastUtil;

import java.text.SimpleDateFormat;

public class RenameDialog extends Dialog {

    EditText nameEdit;

    private Context context = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日HH时mm分ss秒");

    private String extension;

    private RenameListener listener;

    public RenameDialog(Context context, String oldName) {
        super(context);
        this.context = context;
        initView(oldName);
    }

    private void initView(String oldName) {
        setupWindow();

        View view = View.inflate(context, R.layout.dialog_rename_edit, null);
        setContentView(view);
        nameEdit = view.findViewById(R.id.dialog_pay_desc);

        // The extension is kept for onSave, which always appends it, so the user cannot edit it
        // away. For example, if this returns "mp3", "song.mp3" shows as "song"; a name not ending
        // in "." plus the extension is shown whole.
        extension = CommonUtils.getAudioType(oldName);

        // The field shows the name with its final "." + extension removed.
        nameEdit.setText(oldName.endsWith("."+extension) ? oldName.substring(0, oldName.length()-extension.length()-1) : oldName);

        view.findViewById(R.id.cancel_btn).setOnClickListener(view1 -> onCancel(view1));
        view.findViewById(R.id.save_btn).setOnClickListener(view1 -> onSave(view1));

        // The dialog is visible when the constructor returns, so setListener is called on a dialog
        // that is already showing.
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
        lp.width = CommonUtils.getScreenWidth(getContext()) * 8 / 9;
        window.setAttributes(lp);
    }

    private void onCancel(View v) {
        dismiss();
    }

    private void onSave(View v) {
        String newName = nameEdit.getText().toString().trim();
        // The check runs after trim, so a name of only spaces is also rejected, and the dialog
        // stays open for another try.
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.showShortToast("文件名字不能为空!");
            return;
        }
        // For example, "  track " with extension "mp3" becomes "track.mp3".
        newName = newName + "." +extension;

        // With no listener set, Save still closes the dialog and the new name is discarded.
        if (listener != null) {
            listener.onRename(newName);
        }
        dismiss();
    }

    public void setListener(RenameListener listener) {
        this.listener = listener;
    }


    public interface RenameListener {
        void onRename(String name);
    }
}
