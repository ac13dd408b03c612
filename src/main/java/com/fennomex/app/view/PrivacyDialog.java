/*
 * Shows a modal privacy-consent dialog that appears as soon as it is constructed and reports the
 * user's choice through a PickUpListener. AppApplication.PgType picks one of two layouts and
 * button id pairs, and the window width, before the shared text views are filled in. The agreement
 * line is built as a SpannableString whose two fixed character ranges open PrivacyActivity and
 * AgreementActivity. Button taps from either layout go to onViewClicked, which dismisses the
 * dialog and then calls the listener.
 */
package com.fennomex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.ui.mine.AgreementActivity;
import com.fennomex.app.ui.mine.PrivacyActivity;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.CommonUtils;

public class PrivacyDialog extends Dialog {

    TextView            flagText;
    TextView            readBtn;
    LinearLayout        layout1;
    RelativeLayout      layout2;
    TextView            title;
    PickUpListener      listener;

    /**
     * Kept so that the string lookups and the activity launches from the clickable spans use the
     * context passed to the constructor.
     */
    private Context activity = null;
    private LayoutInflater layoutInflater = null;

    /**
     * The constructor does all the setup and calls show(), so callers get a visible dialog without
     * calling show() themselves.
     */
    public PrivacyDialog(final Context context, PickUpListener listener) {
        super(context);

        activity = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listener = listener;
        init();
    }

    private void initWindow(){
        // Android requires requestWindowFeature before setContentView, which is why initWindow
        // runs first in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer math multiplies before dividing: on a 1080-pixel-wide screen, PgType 2 gives
        // 1080*5/6 = 900 and any other value gives 1080*7/8 = 945.
        if( AppApplication.PgType == 2 ) lp.width = CommonUtils.getScreenWidth(getContext())*5/6;
        else lp.width = CommonUtils.getScreenWidth(getContext())*7/8;
        window.setAttributes(lp);
    }

    private void init() {


        initWindow();

        View mView = null;

        // Each layout uses different button ids, and onViewClicked must list every one of them.
        // Both layouts must define flag_text and read_btn, because the code after this branch
        // looks them up in either one.
        if( AppApplication.PgType == 2 ){
            mView = layoutInflater.inflate(R.layout.dialog_privacy2, null);
            setContentView(mView);
            layout1 = mView.findViewById(R.id.layout_1);
            layout2 = mView.findViewById(R.id.layout_2);

            mView.findViewById(R.id.cancel2_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(v);
                }
            });

            mView.findViewById(R.id.done2_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(v);
                }
            });
        }
        else {
            mView = layoutInflater.inflate(R.layout.dialog_privacy, null);
            setContentView(mView);

            mView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(v);
                }
            });

            mView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked(v);
                }
            });
        }

        flagText = mView.findViewById(R.id.flag_text);
        readBtn = mView.findViewById(R.id.read_btn);

        // Only the "{appname}" placeholder already in the layout's text is swapped for the
        // pricacy_dialog_msg string. The rest of that text stays as inflated.
        flagText.setText(flagText.getText().toString().replace("{appname}", activity.getResources().getString(R.string.pricacy_dialog_msg)));
        // Character ranges 7-13 and 14-20 become links to the privacy policy and the user agreement
        SpannableString spannableString = new SpannableString(activity.getString(R.string.please_read_and_agree));
        // The span indices are fixed, so please_read_and_agree must have at least 20 characters in
        // every locale, or setSpan throws. The link words must also sit at these positions.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLauncher.startActivityWithAnimation(activity, PrivacyActivity.class);
            }
        }, 7 , 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3096F8")), 7 , 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLauncher.startActivityWithAnimation(activity, AgreementActivity.class);
            }
        }, 14 , 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3096F8")), 14 , 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        readBtn.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, and
        // neither link would open anything.
        readBtn.setMovementMethod(LinkMovementMethod.getInstance());

        show();
    }


    /**
     * Returning false without calling the superclass skips Dialog's back-key tracking, so the back
     * key does not close the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
            case R.id.done2_btn:
                // The dialog is dismissed before the listener runs, so a callback that opens
                // another screen does not have this dialog on top of it. The null check lets the
                // dialog work with no listener.
                dismiss();
                if( listener != null ) listener.onAgree();
                break;
            case R.id.cancel_btn:
                dismiss();
                if( listener != null ) listener.onCancel();
                break;
            case R.id.cancel2_btn:
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Implemented by the caller to receive the agree or cancel choice; each method is called at
     * most once per tap after the dialog is dismissed.
     */
    public interface PickUpListener {

        void onAgree();

        void onCancel();
    }

}
