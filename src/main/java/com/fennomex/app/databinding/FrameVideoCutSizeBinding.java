/*
 * Holds typed references to the views of the frame_video_cut_size layout, so callers avoid
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * Callers that already have an inflated tree call bind directly. bind finds every required child
 * by id, casts it to the expected widget type and passes them all to the private constructor. The
 * returned object keeps those references for the life of the tree, and getRoot returns the
 * LinearLayout that must be placed in a window or parent for the views to show.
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
import com.fennomex.app.view.FrameOverlayView;
import com.fennomex.app.view.ZVideoView;

public final class FrameVideoCutSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ZVideoView videoLoader;

  @NonNull
  public final RelativeLayout videoView;

  @NonNull
  public final FrameOverlayView viewOverlay;

  /**
   * Private, so instances come only from bind, which ensures every argument was found in the same
   * tree and is non-null.
   */
  private FrameVideoCutSizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView btnCommit, @NonNull TextView btnPlay, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull ZVideoView videoLoader,
      @NonNull RelativeLayout videoView, @NonNull FrameOverlayView viewOverlay) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnCommit = btnCommit;
    this.btnPlay = btnPlay;
    this.title = title;
    this.titleBar = titleBar;
    this.videoLoader = videoLoader;
    this.videoView = videoView;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the target parent is known.
   */
  @NonNull
  public static FrameVideoCutSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameVideoCutSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params suited to
    // that parent without adding the view; the addView below does the attaching itself.
    View root = inflater.inflate(R.layout.frame_video_cut_size, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameVideoCutSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so after a break, id names exactly the first view
    // that came back null. For example, if btn_play is absent, back_btn and btn_commit pass and
    // the message names btn_play.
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

      id = R.id.btn_play;
      TextView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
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
      ZVideoView videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }

      id = R.id.video_view;
      RelativeLayout videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      FrameOverlayView viewOverlay = rootView.findViewById(id);
      if (viewOverlay == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout; any other root throws
      // ClassCastException here rather than a missing-view error.
      return new FrameVideoCutSizeBinding((LinearLayout) rootView, backBtn, btnCommit, btnPlay,
          title, titleBar, videoLoader, videoView, viewOverlay);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
