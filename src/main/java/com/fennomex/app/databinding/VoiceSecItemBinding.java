/*
 * Binds the voice_sec_item layout, a RelativeLayout root with two untyped views, an image, an
 * inner RelativeLayout and two text views, to typed final fields. inflate creates the tree and
 * calls bind. bind searches for each child in a fixed order and stops at the first one missing.
 * The layout field is the root itself, not a search result, so layout and getRoot share one
 * object.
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

public final class VoiceSecItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class declared under flag_iv binds without a cast.
   */
  @NonNull
  public final View flagIv;

  @NonNull
  public final View gouV;

  @NonNull
  public final ImageView imageDian;

  /**
   * The same RelativeLayout as rootView, set in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView tvDsc1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, passing the root twice, as rootView and as layout.
   */
  private VoiceSecItemBinding(@NonNull RelativeLayout rootView, @NonNull View flagIv,
      @NonNull View gouV, @NonNull ImageView imageDian, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout leftLayout, @NonNull TextView tvDsc1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flagIv = flagIv;
    this.gouV = gouV;
    this.imageDian = imageDian;
    this.layout = layout;
    this.leftLayout = leftLayout;
    this.tvDsc1 = tvDsc1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceSecItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; if attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.voice_sec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSecItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is recorded before its search, so a break reports exactly the first view that is
    // missing.
    missingId: {
      id = R.id.flag_iv;
      View flagIv = rootView.findViewById(id);
      if (flagIv == null) {
        break missingId;
      }

      id = R.id.gou_v;
      View gouV = rootView.findViewById(id);
      if (gouV == null) {
        break missingId;
      }

      id = R.id.image_dian;
      ImageView imageDian = rootView.findViewById(id);
      if (imageDian == null) {
        break missingId;
      }

      // Taken from the root with no null check; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.left_layout;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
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

      return new VoiceSecItemBinding((RelativeLayout) rootView, flagIv, gouV, imageDian, layout,
          leftLayout, tvDsc1, tvTitle);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
