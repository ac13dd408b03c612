/*
 * A dialog with two buttons, each of which closes the dialog and then calls onAds or onPay on the
 * constructor's listener. Taps outside the dialog do not close it.
 */
package com.fennomex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.util.CommonUtils;

public class VipDialog extends Dialog {

    public VipDialog(Context context, final OnclickListener listener) {
        super(context);
        // requestWindowFeature has to come before setContentView, so the window setup runs before
        // the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // On a 1080 px screen the width is 900 px when PgType is 2, otherwise 945 px.
        if (AppApplication.PgType == 2)
            params.width = CommonUtils.getScreenWidth(getContext()) * 5 / 6;
        else
            params.width = CommonUtils.getScreenWidth(getContext()) * 7 / 8;
        window.setAttributes(params);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_ads_pays, null);
        setContentView(view);
        TextView btnAds = view.findViewById(R.id.btn_ads);
        TextView btnPay = view.findViewById(R.id.btn_pay);

        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so it must be set before either button is
                // tapped; the callback runs after dismiss has been requested.
                VipDialog.this.dismiss();
                listener.onAds();
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipDialog.this.dismiss();
                listener.onPay();
            }
        });

    }

    public interface OnclickListener {
        void onAds();

        void onPay();
    }

}
