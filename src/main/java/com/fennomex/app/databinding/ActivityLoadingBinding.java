/*
 * Links the activity_loading layout to typed fields: an icon, a title text, a bottom LinearLayout,
 * a skip text, a FrameLayout named splashContainer and a wifi text, beside a RelativeLayout root.
 * Both inflate overloads end in bind, so the same required-id checks run whether the caller
 * inflates fresh views or passes an existing tree.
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

// CHECKSTYLE:OFF
public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView iconTitle;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView skipView;

  /**
   * A plain FrameLayout; nothing here adds children to it, so any content is placed in it by code
   * outside this class.
   */
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView wifiBtn;

  private ActivityLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView iconTitle, @NonNull LinearLayout layoutBottom,
      @NonNull TextView skipView, @NonNull FrameLayout splashContainer,
      @NonNull TextView wifiBtn) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconTitle = iconTitle;
    this.layoutBottom = layoutBottom;
    this.skipView = skipView;
    this.splashContainer = splashContainer;
    this.wifiBtn = wifiBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so that bind always sees the inflated root. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order and stop at the first failure. If both skip_view and wifi_btn
    // are missing, only skip_view is reported, because the break happens before wifi_btn is
    // searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_title;
      TextView iconTitle = rootView.findViewById(id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.skip_view;
      TextView skipView = rootView.findViewById(id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.splash_container;
      FrameLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.wifi_btn;
      TextView wifiBtn = rootView.findViewById(id);
      if (wifiBtn == null) {
        break missingId;
      }

      // Casting the root rather than looking it up means the layout's top-level element must
      // itself be a RelativeLayout.
      return new ActivityLoadingBinding((RelativeLayout) rootView, icon, iconTitle, layoutBottom,
          skipView, splashContainer, wifiBtn);
    }
    // getResourceName turns the numeric id back into its resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
