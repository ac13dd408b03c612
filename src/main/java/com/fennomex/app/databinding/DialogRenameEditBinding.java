/*
 * Gives typed access to the dialog_rename_edit layout: a LinearLayout root with a title, an
 * EditText and two TextView buttons. inflate builds the tree, bind finds the four children by id
 * and throws naming the first absent one, and the private constructor stores the results. All
 * fields are final and non-null once built.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class DialogRenameEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  /**
   * The only editable view in this layout; the field name comes from the layout id dialog_pay_desc
   * as it stands.
   */
  @NonNull
  public final EditText dialogPayDesc;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the only caller and has already checked each view for null.
   */
  private DialogRenameEditBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull EditText dialogPayDesc, @NonNull TextView saveBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.dialogPayDesc = dialogPayDesc;
    this.saveBtn = saveBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; a non-null parent still gives it
    // layout parameters, and addView attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.dialog_rename_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checked in the order cancel_btn, dialog_pay_desc, save_btn, title; the first absent one
    // stops the search and is the one named in the error.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_pay_desc;
      EditText dialogPayDesc = rootView.findViewById(id);
      if (dialogPayDesc == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a wrongly typed root fails here with
      // ClassCastException.
      return new DialogRenameEditBinding((LinearLayout) rootView, cancelBtn, dialogPayDesc, saveBtn,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
