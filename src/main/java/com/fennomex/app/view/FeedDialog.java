/*
 * A bottom-anchored, full-width dialog that shows two contact values read from SaveUtils
 * preferences under the keys "WXS" and "QQS". It builds and shows itself from the constructor.
 * Tapping either entry copies that stored value to the clipboard, shows a toast and dismisses. The
 * labels and the copied text come from the same keys, but the key is read again at tap time.
 */
package com.fennomex.app.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fennomex.app.R;
import com.fennomex.app.util.SaveUtils;
import com.fennomex.app.util.CommonUtils;

public class FeedDialog extends Dialog {

    TextView sortBtn1;
    TextView sortBtn0;
    private final Context context;

    public FeedDialog(Context context) {
        super(context);
        // The field's "= null" initializer runs right after super(), before this line, so this
        // assignment is not overwritten. It must happen before init(), which inflates with it.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        init();
    }


    private LayoutInflater layoutInflater = null;

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(getContext());// 设置宽度
        window.setAttributes(lp);
    }

    private void init() {
        initWindow();
        View inflate = layoutInflater.inflate(R.layout.dialog_feed, null);
        setContentView(inflate);
        sortBtn1 = inflate.findViewById(R.id.sort_btn1);
        sortBtn0 = inflate.findViewById(R.id.sort_btn0);

        // A missing preference falls back to "", so the label then shows only the prefix and the
        // copy hint.
        sortBtn0.setText("微信："+ SaveUtils.getPreferences("WXS","")+"（点击复制)");

        sortBtn1.setText("QQ："+ SaveUtils.getPreferences("QQS","")+"（点击复制)");
        sortBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the preference rather than the label text, so the clipboard gets the
                // bare stored value without the prefix or the hint.
                copyText(SaveUtils.getPreferences("WXS","")) ;
                FeedDialog.this.dismiss();
            }
        });

        sortBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(SaveUtils.getPreferences("QQS",""));
                FeedDialog.this.dismiss();
            }
        });

        show();
    }



    // 复制内容到剪贴板
    private void copyText(String content) {
        // Uses the Context passed to the constructor. The clip label "Label" is fixed and is not
        // the copied content.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "已将内容复制到剪贴板", Toast.LENGTH_LONG).show();
    }
}
