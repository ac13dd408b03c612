/*
 * A bottom-anchored, screen-wide sort menu that builds, wires and shows itself from its
 * constructor. Every button goes to onViewClicked, which maps the button to a fixed index (0, 1, 3
 * or 4), reports it through SortListener and dismisses. The cancel button only dismisses. When
 * isDir is true, the buttons reporting 1 and 3 are hidden, so only 0 and 4 can be chosen.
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
import com.fennomex.app.util.CommonUtils;

import java.text.SimpleDateFormat;

public class Doc2ItemDialog extends Dialog {
    private Context activity = null; //上下文
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH-mm-ss");

    private boolean isDir = false;

    private LayoutInflater layoutInflater = null;

    TextView sortBtn1;
    TextView sortBtn0;
    TextView sortBtn3;
    TextView sortBtn4;

    /**
     * isDir must be stored before init() runs, because init() reads it to hide buttons. The dialog
     * is already showing when the constructor returns, so the caller does not need to call show().
     */
    public Doc2ItemDialog(Context activity, boolean isDir, SortListener listener) {
        super(activity);
        this.activity =activity;
        this.isDir = isDir;
        this.listener = listener;
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    /**
     * Android requires requestWindowFeature before setContentView, which is why init() calls this
     * first. The transparent background and zero decor padding let the inflated layout fill the
     * full screen width at the bottom edge.
     */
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
        View inflate = layoutInflater.inflate(R.layout.dialog_doc2_item, null);
        setContentView(inflate);
        sortBtn1 = inflate.findViewById(R.id.sort_btn1);
        sortBtn0 = inflate.findViewById(R.id.sort_btn0);
        sortBtn3 = inflate.findViewById(R.id.sort_btn3);
        sortBtn4 = inflate.findViewById(R.id.sort_btn4);

        inflate.findViewById(R.id.tanslate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });

        sortBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });


        sortBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });


        sortBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });


        sortBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked(view);
            }
        });



        // GONE removes the two buttons from layout entirely, so the remaining options close up
        // instead of leaving gaps.
        if (isDir){
            sortBtn1.setVisibility(View.GONE);
            sortBtn3.setVisibility(View.GONE);
        }

        show();
    }

    /**
     * Dispatches on the clicked view's id. A null listener is tolerated: the dialog still
     * dismisses, but no index is reported. Index 2 is never emitted, so a receiver switching on
     * the index gets only 0, 1, 3 or 4.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort_btn0:
            {
                if (listener!=null){
                    listener.onSort(0);
                }
                dismiss();
                break;
            }
            case R.id.sort_btn1: {
               if (listener!=null){
                   listener.onSort(1);
               }
                dismiss();
                break;
            }
            case R.id.tanslate_cancel:
                dismiss();
                break;
            case R.id.sort_btn3:
            {
                if (listener!=null){
                    listener.onSort(3);
                }
                dismiss();
                break;
            }

            case R.id.sort_btn4:
            {
                if (listener!=null){
                    listener.onSort(4);
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * Receives the index of the chosen sort option. It is called once per click, just before the
     * dialog dismisses.
     */
    public interface SortListener{
        void onSort(int index);
    }

    private SortListener listener;
}
