/*
 * Binds the views of the voice_doc_item layout, whose LinearLayout root holds four images and
 * three text views, to typed final fields. inflate creates that tree and passes its root to bind.
 * bind finds each child by id in a fixed order and stops at the first absent one. The layout field
 * is not looked up, because it is the root itself, so layout and getRoot always return the same
 * object. Each bound instance belongs to exactly one inflated tree.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class VoiceDocItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final ImageView imageDian;

  /**
   * The same LinearLayout as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView loadIv;

  @NonNull
  public final ImageView rightV;

  @NonNull
  public final TextView tvDsc;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, with the root passed both as rootView and as layout.
   */
  private VoiceDocItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageD,
      @NonNull ImageView imageDian, @NonNull LinearLayout layout, @NonNull ImageView loadIv,
      @NonNull ImageView rightV, @NonNull TextView tvDsc, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageD = imageD;
    this.imageDian = imageDian;
    this.layout = layout;
    this.loadIv = loadIv;
    this.rightV = rightV;
    this.tvDsc = tvDsc;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceDocItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceDocItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; the addView below attaches the root only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.voice_doc_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceDocItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes its id before the search, so a break leaves id on the first view that is
    // missing.
    missingId: {
      id = R.id.image_d;
      ImageView imageD = rootView.findViewById(id);
      if (imageD == null) {
        break missingId;
      }

      id = R.id.image_dian;
      ImageView imageDian = rootView.findViewById(id);
      if (imageDian == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so no null check applies; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.load_iv;
      ImageView loadIv = rootView.findViewById(id);
      if (loadIv == null) {
        break missingId;
      }

      id = R.id.right_v;
      ImageView rightV = rootView.findViewById(id);
      if (rightV == null) {
        break missingId;
      }

      id = R.id.tv_dsc;
      TextView tvDsc = rootView.findViewById(id);
      if (tvDsc == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six searched views are present.
      return new VoiceDocItemBinding((LinearLayout) rootView, imageD, imageDian, layout, loadIv,
          rightV, tvDsc, tvSize, tvTitle);
    }
    // Resolves the failing id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
