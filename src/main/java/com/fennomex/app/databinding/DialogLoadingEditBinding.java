/*
 * Binds the dialog_loading_edit layout, a RelativeLayout root holding a TextView and a
 * ProgressBar. inflate builds the tree and optionally attaches it before calling bind. bind checks
 * progress_tv then seekBar and throws with the resource name of the first one missing.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class DialogLoadingEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressTv;

  /**
   * Typed as ProgressBar. Because a SeekBar is a ProgressBar subclass, either widget satisfies the
   * cast in bind, but callers see only ProgressBar methods.
   */
  @NonNull
  public final ProgressBar seekBar;

  private DialogLoadingEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView progressTv,
      @NonNull ProgressBar seekBar) {
    this.rootView = rootView;
    this.progressTv = progressTv;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root.
    View root = inflater.inflate(R.layout.dialog_loading_edit, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      // ActivityVoiceVolumeBinding uses the same id constant with a SeekBar cast. Here only a
      // ProgressBar is required.
      id = R.id.seekBar;
      ProgressBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children were found.
      return new DialogLoadingEditBinding((RelativeLayout) rootView, progressTv, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
