/*
 * Binds the dialog_feed layout, a LinearLayout root holding two required TextViews. inflate builds
 * the tree, optionally adds it to a parent, and calls bind. bind looks up sort_btn0 then sort_btn1
 * and throws with the name of the first one absent.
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

public final class DialogFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id constant as the field of the same name in DialogDoc2ItemBinding, but is found
   * only under this binding's root.
   */
  @NonNull
  public final TextView sortBtn0;

  @NonNull
  public final TextView sortBtn1;

  /**
   * Private, so only bind creates instances.
   */
  private DialogFeedBinding(@NonNull LinearLayout rootView, @NonNull TextView sortBtn0,
      @NonNull TextView sortBtn1) {
    this.rootView = rootView;
    this.sortBtn0 = sortBtn0;
    this.sortBtn1 = sortBtn1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately so that the layout root
    // is returned.
    View root = inflater.inflate(R.layout.dialog_feed, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both ids are absent, the error names sort_btn0, since it is checked first.
      id = R.id.sort_btn0;
      TextView sortBtn0 = rootView.findViewById(id);
      if (sortBtn0 == null) {
        break missingId;
      }

      id = R.id.sort_btn1;
      TextView sortBtn1 = rootView.findViewById(id);
      if (sortBtn1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to succeed.
      return new DialogFeedBinding((LinearLayout) rootView, sortBtn0, sortBtn1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
