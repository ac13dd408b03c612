/*
 * Gives typed access to the doodle_frame layout: a LinearLayout root with a title bar holding
 * back, undo, redo and commit controls, a FrameLayout container, and a SeekBar and TextView inside
 * a size container. Either inflate overload builds the tree and calls bind, which finds the ten
 * child views by id and passes them, with the root cast to LinearLayout, to the private
 * constructor. The binding only collects references; it sets no listeners, seekbar range or
 * container children, so any such setup is done by callers through the public fields.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class DoodleFrameBinding implements ViewBinding {
  /**
   * The root, reached through getRoot; every public field is a view inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView btnRedo;

  @NonNull
  public final ImageView btnUndo;

  /**
   * The binding adds nothing to this FrameLayout; any child views in it are added by callers.
   */
  @NonNull
  public final FrameLayout doodleContainer;

  /**
   * A plain SeekBar; its range and progress come from the layout or from callers, since the
   * binding sets neither.
   */
  @NonNull
  public final SeekBar doodleSeekbarSize;

  @NonNull
  public final TextView paintSizeText;

  @NonNull
  public final FrameLayout sizeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private; bind passes only views it has already checked for null.
   */
  private DoodleFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView btnCommit, @NonNull ImageView btnRedo, @NonNull ImageView btnUndo,
      @NonNull FrameLayout doodleContainer, @NonNull SeekBar doodleSeekbarSize,
      @NonNull TextView paintSizeText, @NonNull FrameLayout sizeContainer, @NonNull TextView title,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnCommit = btnCommit;
    this.btnRedo = btnRedo;
    this.btnUndo = btnUndo;
    this.doodleContainer = doodleContainer;
    this.doodleSeekbarSize = doodleSeekbarSize;
    this.paintSizeText = paintSizeText;
    this.sizeContainer = sizeContainer;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoodleFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoodleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout root is returned; attaching is done
    // afterwards by addView, which throws if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.doodle_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoodleFrameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order back_btn, btn_commit, btn_redo, btn_undo, doodle_container, doodle_seekbar_size,
    // paint_size_text, size_container, title, title_bar decides which id the error names when
    // several are absent.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      // btn_redo and btn_undo must be ImageViews; a view of another type with either id throws
      // ClassCastException at the assignment.
      ImageView btnRedo = rootView.findViewById(id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageView btnUndo = rootView.findViewById(id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.doodle_container;
      FrameLayout doodleContainer = rootView.findViewById(id);
      if (doodleContainer == null) {
        break missingId;
      }

      id = R.id.doodle_seekbar_size;
      SeekBar doodleSeekbarSize = rootView.findViewById(id);
      if (doodleSeekbarSize == null) {
        break missingId;
      }

      id = R.id.paint_size_text;
      TextView paintSizeText = rootView.findViewById(id);
      if (paintSizeText == null) {
        break missingId;
      }

      id = R.id.size_container;
      FrameLayout sizeContainer = rootView.findViewById(id);
      if (sizeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // title_bar is the last lookup, so it is reported only when every earlier view was found.
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all ten lookups, so a root of another type fails here
      // rather than with the missing-view error.
      return new DoodleFrameBinding((LinearLayout) rootView, backBtn, btnCommit, btnRedo, btnUndo,
          doodleContainer, doodleSeekbarSize, paintSizeText, sizeContainer, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
