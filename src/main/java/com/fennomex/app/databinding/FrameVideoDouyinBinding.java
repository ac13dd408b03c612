/*
 * Binds the views of the frame_video_douyin layout, including an editable text field, a platform
 * VideoView and a tip area, to typed final fields. inflate creates the tree (optionally adding it
 * to a parent) and delegates to bind. bind looks up each of the eleven children by id in a fixed
 * order and fails on the first one it cannot find. A successful bind yields an object whose fields
 * all point into that single tree. Callers then use getRoot to place the tree, and they use the
 * fields to read or update the individual widgets.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class FrameVideoDouyinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final TextView collectBtn;

  /**
   * Held as AppCompatEditText, so the layout must declare this id with that class or a subclass,
   * or the cast in bind fails.
   */
  @NonNull
  public final AppCompatEditText content;

  @NonNull
  public final ImageView iconVideoPlay;

  @NonNull
  public final TextView tipTextView;

  @NonNull
  public final LinearLayout tipView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Unlike the cut-size screen, this binding expects the platform VideoView under video_loader.
   */
  @NonNull
  public final VideoView videoLoader;

  @NonNull
  public final RelativeLayout videoView;

  /**
   * Only bind calls this, after it has checked every view for null, so no field is ever null.
   */
  private FrameVideoDouyinBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView btnCommit, @NonNull TextView collectBtn, @NonNull AppCompatEditText content,
      @NonNull ImageView iconVideoPlay, @NonNull TextView tipTextView,
      @NonNull LinearLayout tipView, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull VideoView videoLoader, @NonNull RelativeLayout videoView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnCommit = btnCommit;
    this.collectBtn = collectBtn;
    this.content = content;
    this.iconVideoPlay = iconVideoPlay;
    this.tipTextView = tipTextView;
    this.tipView = tipView;
    this.title = title;
    this.titleBar = titleBar;
    this.videoLoader = videoLoader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameVideoDouyinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameVideoDouyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to derive layout params; attaching happens below so that
    // bind always gets the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.frame_video_douyin, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameVideoDouyinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in alphabetical order of field name, and the first null breaks out with its id
    // still in id. So only one missing view is reported per call, even when several are absent.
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

      id = R.id.collectBtn;
      TextView collectBtn = rootView.findViewById(id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_video_play;
      ImageView iconVideoPlay = rootView.findViewById(id);
      if (iconVideoPlay == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = rootView.findViewById(id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      LinearLayout tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_loader;
      VideoView videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }

      id = R.id.video_view;
      RelativeLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException otherwise.
      return new FrameVideoDouyinBinding((LinearLayout) rootView, backBtn, btnCommit, collectBtn,
          content, iconVideoPlay, tipTextView, tipView, title, titleBar, videoLoader, videoView);
    }
    // The exception type stays NullPointerException, and the message carries the full resource
    // name, so the missing id can be read from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
