/*
 * Binds the layout_products_footer views, a RelativeLayout root with two image-and-row pairs and
 * two text views, to typed final fields. inflate builds the tree and bind resolves each child by
 * id before constructing the object. One field, rlBg, is not searched for, because it is the root
 * view itself. Every field is non-null once bind returns, and all of them refer to views inside
 * the one tree returned by getRoot.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class LayoutProductsFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivWepay;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWepay;

  /**
   * Holds the same object as rootView, so changes made through rlBg affect the root returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvConfirmPay;

  @NonNull
  public final TextView tvPaymentAmount;

  /**
   * Private; bind is the only path in and passes the root twice, once as rootView and once as
   * rlBg.
   */
  private LayoutProductsFooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAlipay,
      @NonNull ImageView ivWepay, @NonNull LinearLayout llAlipay, @NonNull LinearLayout llWepay,
      @NonNull RelativeLayout rlBg, @NonNull TextView tvConfirmPay,
      @NonNull TextView tvPaymentAmount) {
    this.rootView = rootView;
    this.ivAlipay = ivAlipay;
    this.ivWepay = ivWepay;
    this.llAlipay = llAlipay;
    this.llWepay = llWepay;
    this.rlBg = rlBg;
    this.tvConfirmPay = tvConfirmPay;
    this.tvPaymentAmount = tvPaymentAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params are left for whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params matching that parent,
    // while bind still receives the footer's own root.
    View root = inflater.inflate(R.layout.layout_products_footer, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductsFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id variable always holds the id being searched, so a break reports the first missing
    // view; for example, a missing ll_wepay is reported even if tv_confirm_pay is also absent.
    missingId: {
      id = R.id.iv_alipay;
      ImageView ivAlipay = rootView.findViewById(id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_wepay;
      ImageView ivWepay = rootView.findViewById(id);
      if (ivWepay == null) {
        break missingId;
      }

      id = R.id.ll_alipay;
      LinearLayout llAlipay = rootView.findViewById(id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_wepay;
      LinearLayout llWepay = rootView.findViewById(id);
      if (llWepay == null) {
        break missingId;
      }

      // No lookup or null check here: the root is taken as rlBg, and the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout rlBg = (RelativeLayout) rootView;

      id = R.id.tv_confirm_pay;
      TextView tvConfirmPay = rootView.findViewById(id);
      if (tvConfirmPay == null) {
        break missingId;
      }

      id = R.id.tv_payment_amount;
      TextView tvPaymentAmount = rootView.findViewById(id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      return new LayoutProductsFooterBinding((RelativeLayout) rootView, ivAlipay, ivWepay, llAlipay,
          llWepay, rlBg, tvConfirmPay, tvPaymentAmount);
    }
    // Runs only after a break, resolving the failing id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
