/*
 * Binds an audio cutting layout: a RelativeLayout root holding a VoiceCutView, start and end time
 * texts with add and subtract controls, a play control with its time texts, and title bar, back
 * and OK buttons. inflate creates the tree and bind resolves all eighteen children by id in order.
 * The binding is built only when each child is present. The first missing child stops binding with
 * a NullPointerException that names its resource.
 */
package com.fennomex.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.app.R;
import com.fennomex.app.view.VoiceCutView;

public final class ActivityVoiceCutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Plain View references with no narrower type, so only View methods are available without a
   * cast. dot1 and dot2 are bound from the ids dian and dian2.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  /**
   * endAdd, endSub, startAdd, startSub and playBtn are all typed as View, so the layout may use
   * any view class for them.
   */
  @NonNull
  public final View endAdd;

  @NonNull
  public final View endSub;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final View lineCer;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final View playBtn;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView secTime;

  /**
   * The only custom view in this binding. bind fetches it as a VoiceCutView, so the layout element
   * with id seek must be that class or a subclass.
   */
  @NonNull
  public final VoiceCutView seek;

  @NonNull
  public final View startAdd;

  @NonNull
  public final View startSub;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView totalTime;

  /**
   * Arguments arrive in bind's lookup order. Several neighbouring parameters share the type View
   * or TextView, so reordering them still compiles but silently binds the wrong views.
   */
  private ActivityVoiceCutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull View dot1, @NonNull View dot2, @NonNull View endAdd, @NonNull View endSub,
      @NonNull TextView endTime, @NonNull View lineCer, @NonNull TextView okBtn,
      @NonNull View playBtn, @NonNull TextView playTime, @NonNull TextView secTime,
      @NonNull VoiceCutView seek, @NonNull View startAdd, @NonNull View startSub,
      @NonNull TextView startTime, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.endAdd = endAdd;
    this.endSub = endSub;
    this.endTime = endTime;
    this.lineCer = lineCer;
    this.okBtn = okBtn;
    this.playBtn = playBtn;
    this.playTime = playTime;
    this.secTime = secTime;
    this.seek = seek;
    this.startAdd = startAdd;
    this.startSub = startSub;
    this.startTime = startTime;
    this.title = title;
    this.titleBar = titleBar;
    this.totalTime = totalTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceCutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView below, because inflating with attach on would return the parent
    // rather than the new root.
    View root = inflater.inflate(R.layout.activity_voice_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceCutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw with id set to the view that was not found. For
    // example, a layout missing only total_time fails after seventeen successful lookups.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.dian;
      View dot1 = rootView.findViewById(id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dian2;
      View dot2 = rootView.findViewById(id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.end_add;
      View endAdd = rootView.findViewById(id);
      if (endAdd == null) {
        break missingId;
      }

      id = R.id.end_sub;
      View endSub = rootView.findViewById(id);
      if (endSub == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.line_cer;
      View lineCer = rootView.findViewById(id);
      if (lineCer == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.play_btn;
      View playBtn = rootView.findViewById(id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = rootView.findViewById(id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.sec_time;
      TextView secTime = rootView.findViewById(id);
      if (secTime == null) {
        break missingId;
      }

      id = R.id.seek;
      // findViewById is generic, so the cast to VoiceCutView happens at this assignment. A wrong
      // class in the layout throws a ClassCastException here, not the missing-view exception.
      VoiceCutView seek = rootView.findViewById(id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.start_add;
      View startAdd = rootView.findViewById(id);
      if (startAdd == null) {
        break missingId;
      }

      id = R.id.start_sub;
      View startSub = rootView.findViewById(id);
      if (startSub == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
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

      id = R.id.total_time;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // rootView is cast only here, after all eighteen children have been found.
      return new ActivityVoiceCutBinding((RelativeLayout) rootView, backBtn, dot1, dot2,
          endAdd, endSub, endTime, lineCer, okBtn, playBtn, playTime, secTime, seek, startAdd,
          startSub, startTime, title, titleBar, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
