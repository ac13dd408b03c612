/*
 * Binds the dialog_doc2_item layout, a LinearLayout root holding five required TextViews. inflate
 * builds the tree and optionally adds it to a parent before handing it to bind. bind checks each
 * id in turn and throws with the resource name of the first one missing. A successful instance
 * holds references to all five.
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

public final class DialogDoc2ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four sort fields are numbered 0, 1, 3 and 4, and bind looks up exactly those ids.
   */
  @NonNull
  public final TextView sortBtn0;

  @NonNull
  public final TextView sortBtn1;

  @NonNull
  public final TextView sortBtn3;

  @NonNull
  public final TextView sortBtn4;

  @NonNull
  public final TextView tanslateCancel;

  /**
   * Reached only through bind, after every view was found.
   */
  private DialogDoc2ItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sortBtn0,
      @NonNull TextView sortBtn1, @NonNull TextView sortBtn3, @NonNull TextView sortBtn4,
      @NonNull TextView tanslateCancel) {
    this.rootView = rootView;
    this.sortBtn0 = sortBtn0;
    this.sortBtn1 = sortBtn1;
    this.sortBtn3 = sortBtn3;
    this.sortBtn4 = sortBtn4;
    this.tanslateCancel = tanslateCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoc2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoc2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root.
    View root = inflater.inflate(R.layout.dialog_doc2_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoc2ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R ids are shared across the app, so DialogFeedBinding looks up this same sort_btn0
      // constant. Each search is confined to its own root, so the two bindings never pick up each
      // other's views.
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

      id = R.id.sort_btn3;
      TextView sortBtn3 = rootView.findViewById(id);
      if (sortBtn3 == null) {
        break missingId;
      }

      id = R.id.sort_btn4;
      TextView sortBtn4 = rootView.findViewById(id);
      if (sortBtn4 == null) {
        break missingId;
      }

      id = R.id.tanslate_cancel;
      TextView tanslateCancel = rootView.findViewById(id);
      if (tanslateCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children were found.
      return new DialogDoc2ItemBinding((LinearLayout) rootView, sortBtn0, sortBtn1, sortBtn3,
          sortBtn4, tanslateCancel);
    }
    // id still holds the failing lookup's id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
