/*
 * Binds the voice_merge_item layout, a RelativeLayout root with images, a divider-like View and
 * two text views, to typed final fields. inflate builds the tree and delegates to bind. bind looks
 * up eight children by id, including one with id layout, and reports the first missing one. Unlike
 * the other item bindings here, layout is searched for by id rather than taken from the root.
 * Callers use getRoot to place the tree and the fields to update each part.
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

public final class VoiceMergeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final ImageView flagIv;

  @NonNull
  public final ImageView imageDian;

  /**
   * Found by the id layout inside the tree, so it need not be the root; bind fails if no view
   * carries that id.
   */
  @NonNull
  public final RelativeLayout layout;

  /**
   * Kept as a plain View, so the layout may declare any view class under this id without a cast
   * failing.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView topIv;

  @NonNull
  public final TextView tvDsc1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private VoiceMergeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomIv,
      @NonNull ImageView flagIv, @NonNull ImageView imageDian, @NonNull RelativeLayout layout,
      @NonNull View line, @NonNull ImageView topIv, @NonNull TextView tvDsc1,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomIv = bottomIv;
    this.flagIv = flagIv;
    this.imageDian = imageDian;
    this.layout = layout;
    this.line = line;
    this.topIv = topIv;
    this.tvDsc1 = tvDsc1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceMergeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMergeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent when present; attaching is done separately below.
    View root = inflater.inflate(R.layout.voice_merge_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMergeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id of each lookup is stored first, so a break leaves id pointing at the first absent
    // view; for example, if both flag_iv and top_iv are missing, only flag_iv is named.
    missingId: {
      id = R.id.bottom_iv;
      ImageView bottomIv = rootView.findViewById(id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.flag_iv;
      ImageView flagIv = rootView.findViewById(id);
      if (flagIv == null) {
        break missingId;
      }

      id = R.id.image_dian;
      ImageView imageDian = rootView.findViewById(id);
      if (imageDian == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast, so only absence, never a type mismatch, can fail this step.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.top_iv;
      ImageView topIv = rootView.findViewById(id);
      if (topIv == null) {
        break missingId;
      }

      id = R.id.tv_dsc1;
      TextView tvDsc1 = rootView.findViewById(id);
      if (tvDsc1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a RelativeLayout.
      return new VoiceMergeItemBinding((RelativeLayout) rootView, bottomIv, flagIv, imageDian,
          layout, line, topIv, tvDsc1, tvTitle);
    }
    // Runs only after a break and turns the integer id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
