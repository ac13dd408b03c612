/*
 * Links the act_about layout to typed fields. inflate builds the view tree, and bind looks up six
 * required children by id and keeps them in public final fields; getRoot returns the
 * RelativeLayout root. If any child is missing, bind throws NullPointerException naming the first
 * missing id. So a layout edit that removes a view breaks at bind time, not at first use.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

// CHECKSTYLE:OFF
public final class ActAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvVersion;

  private ActAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView iv, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull TextView tv, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.iv = iv;
    this.title = title;
    this.titleBar = titleBar;
    this.tv = tv;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false still lets the inflater build layout params from it, and bind
    // runs before any attachment. Passing a null parent together with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so after a break the code below knows which view
    // was missing. For example, if tv_version is absent, id holds R.id.tv_version and the
    // exception message names it.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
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

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ActAboutBinding((RelativeLayout) rootView, backBtn, iv, title, titleBar, tv,
          tvVersion);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
