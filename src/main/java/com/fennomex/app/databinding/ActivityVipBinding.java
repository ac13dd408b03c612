/*
 * Binds the activity_vip layout, whose root is a FrameLayout, to twenty-five typed views plus one
 * nested binding. inflate builds the tree and delegates to bind. bind looks up each id in a fixed
 * order and stops at the first absent one, throwing with its resource name. The child with id
 * root_view is not kept as a plain view. bind wraps it through LayoutProductsFooterBinding.bind
 * and stores that binding in the public rootView field, so the layout's own root lives in the
 * private rootView_ field instead.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

/**
 * Instances are immutable holders; nothing here updates a field after construction, so text or
 * visibility changes go through the referenced views directly.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * This is the FrameLayout that getRoot returns. It is separate from the public rootView field,
   * which holds the nested binding for the child with id root_view.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView open;

  @NonNull
  public final TextView pname1Tv;

  @NonNull
  public final TextView pname2Tv;

  @NonNull
  public final TextView pnameTv;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  /**
   * This holds the LayoutProductsFooterBinding for the root_view child, not the screen's root
   * view; use getRoot for the FrameLayout.
   */
  @NonNull
  public final LayoutProductsFooterBinding rootView;

  @NonNull
  public final TextView tip1Tv;

  @NonNull
  public final TextView tip2Tv;

  @NonNull
  public final TextView tip3Tv;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv31;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv41;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv51;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvPaymentAmount2;

  @NonNull
  public final TextView tvSecond;

  /**
   * Arguments must arrive in exactly this order. Most share the type TextView, so swapping two,
   * such as tv4 and tv41, still compiles but binds the wrong views. The rootView parameter is the
   * FrameLayout, while rootView1 is the nested binding.
   */
  private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout linearLayout2, @NonNull TextView open, @NonNull TextView pname1Tv,
      @NonNull TextView pname2Tv, @NonNull TextView pnameTv, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3,
      @NonNull LayoutProductsFooterBinding rootView1, @NonNull TextView tip1Tv,
      @NonNull TextView tip2Tv, @NonNull TextView tip3Tv, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull TextView tv3, @NonNull TextView tv31,
      @NonNull TextView tv4, @NonNull TextView tv41, @NonNull TextView tv5, @NonNull TextView tv51,
      @NonNull TextView tvHour, @NonNull TextView tvMinute, @NonNull TextView tvPaymentAmount2,
      @NonNull TextView tvSecond) {
    this.rootView_ = rootView;
    this.backBtn = backBtn;
    this.linearLayout2 = linearLayout2;
    this.open = open;
    this.pname1Tv = pname1Tv;
    this.pname2Tv = pname2Tv;
    this.pnameTv = pnameTv;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.rootView = rootView1;
    this.tip1Tv = tip1Tv;
    this.tip2Tv = tip2Tv;
    this.tip3Tv = tip3Tv;
    this.title = title;
    this.titleBar = titleBar;
    this.tv3 = tv3;
    this.tv31 = tv31;
    this.tv4 = tv4;
    this.tv41 = tv41;
    this.tv5 = tv5;
    this.tv51 = tv51;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvPaymentAmount2 = tvPaymentAmount2;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller must put getRoot into a hierarchy, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new FrameLayout rather than parent, which the cast in bind
    // depends on. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any break below skips the return and reaches the throw with id set to the last id tried. If
    // tip2_tv is missing, the earlier views and the nested binding are already resolved, but the
    // message names tip2_tv.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = rootView.findViewById(id);
      if (open == null) {
        break missingId;
      }

      id = R.id.pname1_tv;
      TextView pname1Tv = rootView.findViewById(id);
      if (pname1Tv == null) {
        break missingId;
      }

      id = R.id.pname2_tv;
      TextView pname2Tv = rootView.findViewById(id);
      if (pname2Tv == null) {
        break missingId;
      }

      id = R.id.pname_tv;
      TextView pnameTv = rootView.findViewById(id);
      if (pnameTv == null) {
        break missingId;
      }

      id = R.id.rl_1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl_2;
      RelativeLayout rl2 = rootView.findViewById(id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl_3;
      RelativeLayout rl3 = rootView.findViewById(id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.root_view;
      // This is a plain View lookup, because only its presence is checked here; its structure is
      // checked by the nested bind that follows.
      View rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }
      // The found child becomes the root of the nested binding. Any exception that call raises
      // propagates out of this bind before tip1_tv and the later ids are looked up.
      LayoutProductsFooterBinding binding_rootView1 = LayoutProductsFooterBinding.bind(rootView1);

      id = R.id.tip1_tv;
      TextView tip1Tv = rootView.findViewById(id);
      if (tip1Tv == null) {
        break missingId;
      }

      id = R.id.tip2_tv;
      TextView tip2Tv = rootView.findViewById(id);
      if (tip2Tv == null) {
        break missingId;
      }

      id = R.id.tip3_tv;
      TextView tip3Tv = rootView.findViewById(id);
      if (tip3Tv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv3_1;
      TextView tv31 = rootView.findViewById(id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv4_1;
      TextView tv41 = rootView.findViewById(id);
      if (tv41 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv5_1;
      TextView tv51 = rootView.findViewById(id);
      if (tv51 == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = rootView.findViewById(id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_payment_amount2;
      TextView tvPaymentAmount2 = rootView.findViewById(id);
      if (tvPaymentAmount2 == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = rootView.findViewById(id);
      if (tvSecond == null) {
        break missingId;
      }

      // The binding_rootView1 argument fills the rootView field. The cast requires the layout root
      // to be a FrameLayout.
      return new ActivityVipBinding((FrameLayout) rootView, backBtn, linearLayout2, open, pname1Tv,
          pname2Tv, pnameTv, rl1, rl2, rl3, binding_rootView1, tip1Tv, tip2Tv, tip3Tv, title,
          titleBar, tv3, tv31, tv4, tv41, tv5, tv51, tvHour, tvMinute, tvPaymentAmount2, tvSecond);
    }
    // The id here is always the single lookup that returned null. A failure inside the nested bind
    // never reaches this line, because it throws on its own path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
