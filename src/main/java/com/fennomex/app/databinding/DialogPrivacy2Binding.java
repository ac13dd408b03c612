/*
 * Gives typed access to the views of the dialog_privacy2 layout, so callers use fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds the sixteen child views by id and hands them, with the root cast to RelativeLayout,
 * to the private constructor. Every field is final and set exactly once, and bind throws rather
 * than leave one null. Callers then use getRoot for the whole tree and the public fields for
 * single views.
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

public final class DialogPrivacy2Binding implements ViewBinding {
  /**
   * The outermost view of the tree; it is private and reached only through getRoot, and every
   * public field is a view found inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom2View;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView cancel2Btn;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final View cancelLine;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView done2Btn;

  @NonNull
  public final TextView flagText;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView readBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument;
   * the constructor itself only stores them.
   */
  private DialogPrivacy2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottom2View, @NonNull LinearLayout bottomView,
      @NonNull TextView cancel2Btn, @NonNull TextView cancelBtn, @NonNull View cancelLine,
      @NonNull ImageView closeBtn, @NonNull TextView content2, @NonNull TextView done2Btn,
      @NonNull TextView flagText, @NonNull LinearLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull View line2, @NonNull TextView okBtn, @NonNull TextView readBtn,
      @NonNull TextView title, @NonNull TextView title2) {
    this.rootView = rootView;
    this.bottom2View = bottom2View;
    this.bottomView = bottomView;
    this.cancel2Btn = cancel2Btn;
    this.cancelBtn = cancelBtn;
    this.cancelLine = cancelLine;
    this.closeBtn = closeBtn;
    this.content2 = content2;
    this.done2Btn = done2Btn;
    this.flagText = flagText;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.line2 = line2;
    this.okBtn = okBtn;
    this.readBtn = readBtn;
    this.title = title;
    this.title2 = title2;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for the root, so
   * the XML's layout_ attributes on the root are not applied and nothing is attached.
   */
  @NonNull
  public static DialogPrivacy2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacy2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_privacy2, parent, false);
    // Attaching is done by hand after inflation; passing attachToParent true with a null parent
    // makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the tree already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogPrivacy2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order and the first absent id wins: if bottom2_view and bottom_view
    // exist but cancel2_btn does not, id holds R.id.cancel2_btn at the break and no later view is
    // checked.
    missingId: {
      id = R.id.bottom2_view;
      // findViewById searches rootView and its descendants; a view with this id that is not a
      // LinearLayout fails the implicit cast with ClassCastException before the null check.
      LinearLayout bottom2View = rootView.findViewById(id);
      if (bottom2View == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cancel2_btn;
      TextView cancel2Btn = rootView.findViewById(id);
      if (cancel2Btn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancel_line;
      View cancelLine = rootView.findViewById(id);
      if (cancelLine == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.done2_btn;
      TextView done2Btn = rootView.findViewById(id);
      if (done2Btn == null) {
        break missingId;
      }

      id = R.id.flag_text;
      TextView flagText = rootView.findViewById(id);
      if (flagText == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      RelativeLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.read_btn;
      TextView readBtn = rootView.findViewById(id);
      if (readBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new DialogPrivacy2Binding((RelativeLayout) rootView, bottom2View, bottomView,
          cancel2Btn, cancelBtn, cancelLine, closeBtn, content2, done2Btn, flagText, layout1,
          layout2, line2, okBtn, readBtn, title, title2);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message ends in,
    // for example, id/cancel2_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
