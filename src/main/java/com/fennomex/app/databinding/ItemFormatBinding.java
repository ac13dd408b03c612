/*
 * Wraps the item_format layout, whose LinearLayout root holds one required TextView,
 * itemFormatStr. inflate builds that layout and bind looks up the single child, so callers get
 * both views without searching themselves.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class ItemFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemFormatStr;

  private ItemFormatBinding(@NonNull LinearLayout rootView, @NonNull TextView itemFormatStr) {
    this.rootView = rootView;
    this.itemFormatStr = itemFormatStr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormatBinding bind(@NonNull View rootView) {
    // With one required view, no labelled block is needed; a null result throws immediately with
    // the resolved resource name.
    TextView itemFormatStr = rootView.findViewById(R.id.item_format_str);
    if (itemFormatStr == null) {
      String missingId = rootView.getResources().getResourceName(R.id.item_format_str);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ItemFormatBinding((LinearLayout) rootView, itemFormatStr);
  }
}
