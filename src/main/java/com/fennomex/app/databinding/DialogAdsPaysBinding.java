/*
 * Gives typed access to the five required views of the dialog_ads_pays layout, which sits under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind finds the children in field
 * order and throws with the resource name of the first one absent. The resulting instance holds
 * fixed references into one view tree for as long as the caller keeps it.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class DialogAdsPaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cast in bind requires this id to be on a LinearLayout.
   */
  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView btnAds;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView flagText;

  private DialogAdsPaysBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomView,
      @NonNull TextView btnAds, @NonNull TextView btnPay, @NonNull ImageView closeBtn,
      @NonNull TextView flagText) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnAds = btnAds;
    this.btnPay = btnPay;
    this.closeBtn = closeBtn;
    this.flagText = flagText;
  }

  /**
   * Returns the root as a ConstraintLayout, so constraint-specific calls need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsPaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsPaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step so that
    // inflate returns the layout root.
    View root = inflater.inflate(R.layout.dialog_ads_pays, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsPaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first one is
      // reported. For example, if both bottom_view and close_btn are absent, the message names
      // bottom_view.
      id = R.id.bottom_view;
      LinearLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btn_ads;
      TextView btnAds = rootView.findViewById(id);
      if (btnAds == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.flag_text;
      TextView flagText = rootView.findViewById(id);
      if (flagText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children were found.
      return new DialogAdsPaysBinding((ConstraintLayout) rootView, bottomView, btnAds, btnPay,
          closeBtn, flagText);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
