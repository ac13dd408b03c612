/*
 * Gives typed access to the dialog_text_view layout: a LinearLayout root holding a
 * MaterialEditText from the imported library and the app's ColorPicker. inflate builds the tree,
 * bind finds both views by id, and the private constructor keeps them as final fields.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.picker.ColorPicker;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class DialogTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialEditText, so the view with this id must be that class or a subclass, or the
   * lookup's implicit cast throws ClassCastException.
   */
  @NonNull
  public final MaterialEditText content;

  /**
   * An app-specific picker view; the binding only holds the reference and sets no colour or
   * listener on it.
   */
  @NonNull
  public final ColorPicker picker;

  private DialogTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText content, @NonNull ColorPicker picker) {
    this.rootView = rootView;
    this.content = content;
    this.picker = picker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root comes back; attaching, if requested, is done
    // by addView.
    View root = inflater.inflate(R.layout.dialog_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // content is checked before picker; if both are absent the error names content.
    missingId: {
      id = R.id.content;
      MaterialEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.picker;
      ColorPicker picker = rootView.findViewById(id);
      if (picker == null) {
        break missingId;
      }

      // The root is cast only after both views are found.
      return new DialogTextViewBinding((LinearLayout) rootView, content, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
