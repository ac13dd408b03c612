/*
 * Shows a title-less, full-width dialog anchored to the bottom of the screen, with four sort
 * choices and a cancel control. Picking a choice reports a sort order from 1 to 4 to the listener
 * and then dismisses the dialog. The constructor sets up the window, inflates the views and shows
 * the dialog itself, so callers only construct it. In compact mode the first and third choices are
 * hidden, leaving orders 2 and 4 plus cancel.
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

public class SortDialog extends Dialog {
	private Context context = null;

	/**
	 * May be null, in which case a choice only dismisses the dialog.
	 */
	private SortListener listener;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH-mm-ss");

	TextView sortBtn1;
	TextView sortBtn2;
	TextView sortBtn3;
	TextView sortBtn4;

	private boolean compact = false;
	private LayoutInflater inflater = null;

	public interface SortListener {
		void onSortSelected(int sortOrder);
	}

	public SortDialog(Context context, boolean compact, SortListener listener) {
		super(context);
		this.context = context;
		this.compact = compact;
		this.listener = listener;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initViews();
	}

	private void initViews() {
		// The no-title feature must be requested before setContentView, so the window setup has to
		// run before inflation.
		setupWindow();

		View contentView = inflater.inflate(R.layout.dialog_doc2_item, null);
		setContentView(contentView);

		sortBtn1 = contentView.findViewById(R.id.sort_btn1);
		// The second field is bound to the sort_btn0 view, which onButtonClick maps to order 2.
		sortBtn2 = contentView.findViewById(R.id.sort_btn0);
		sortBtn3 = contentView.findViewById(R.id.sort_btn3);
		sortBtn4 = contentView.findViewById(R.id.sort_btn4);
		// Cancel dismisses without calling the listener.
		contentView.findViewById(R.id.tanslate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
		sortBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
		sortBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
		sortBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });
		sortBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        });

		if (compact) {
			sortBtn1.setVisibility(View.GONE);
			sortBtn3.setVisibility(View.GONE);
		}

		show();
	}

	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// Remove padding.
		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// With a transparent background only the inflated layout is drawn, not the default dialog
		// frame.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams wlp = window.getAttributes();
		// The width is set to the full screen width, so together with the zero decor padding the
		// content spans edge to edge.
		wlp.width = CommonUtils.getScreenWidth(getContext());
		window.setAttributes(wlp);
	}

	/**
	 * Maps the clicked view id to an order: sort_btn1 gives 1, sort_btn0 gives 2, sort_btn3 gives
	 * 3 and sort_btn4 gives 4. The listener is called before dismiss, and any id not listed does
	 * nothing.
	 */
	public void onButtonClick(View v) {
		switch (v.getId()) {
			case R.id.tanslate_cancel:
				dismiss();
				break;
			case R.id.sort_btn1:
				if (listener != null) listener.onSortSelected(1);
				dismiss();
				break;
			case R.id.sort_btn0:
				if (listener != null) listener.onSortSelected(2);
				dismiss();
				break;
			case R.id.sort_btn3:
				if (listener != null) listener.onSortSelected(3);
				dismiss();
				break;
			case R.id.sort_btn4:
				if (listener != null) listener.onSortSelected(4);
				dismiss();
				break;
		}
	}

}
