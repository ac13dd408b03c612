/*
 * Wraps the layout_voice_cut_view layout, a RelativeLayout root holding one required SeekTPressure
 * view with id seek_bar. inflate builds the tree and bind checks that the view exists before
 * building the object, so seekBar is never null afterwards.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.SeekTPressure;

public final class LayoutVoiceCutViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekTPressure seekBar;

  private LayoutVoiceCutViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekTPressure seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceCutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceCutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; if attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.layout_voice_cut_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceCutViewBinding bind(@NonNull View rootView) {
    // The cast requires seek_bar to be declared as SeekTPressure or a subclass; a different view
    // class throws ClassCastException rather than the missing-view error.
    SeekTPressure seekBar = rootView.findViewById(R.id.seek_bar);
    if (seekBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.seek_bar);
    // The message uses getResourceName so the log shows the id by name rather than its integer
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout for this cast to succeed.
    return new LayoutVoiceCutViewBinding((RelativeLayout) rootView, seekBar);
  }
}
