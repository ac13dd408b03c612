/*
 * Turns the activity_voice_cut layout into an object of typed view handles. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up eighteen required children by ID in
 * a fixed order and passes them, with the root, to the private constructor. Every field is final,
 * so the object shows the tree as it stood at bind time, and getRoot returns that same root. An
 * absent ID or a wrong view type makes bind throw, so it never returns a partial binding.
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
import com.fennomex.app.view.VoiceCutView;

public final class ActivityVoiceCutBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to RelativeLayout; each public field below was found within
   * it by findViewById.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View dian;

  @NonNull
  public final View dian2;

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
   * Typed as the app's VoiceCutView, so the view at R.id.seek must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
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

  private ActivityVoiceCutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull View dian, @NonNull View dian2, @NonNull View endAdd, @NonNull View endSub,
      @NonNull TextView endTime, @NonNull View lineCer, @NonNull TextView okBtn,
      @NonNull View playBtn, @NonNull TextView playTime, @NonNull TextView secTime,
      @NonNull VoiceCutView seek, @NonNull View startAdd, @NonNull View startSub,
      @NonNull TextView startTime, @NonNull TextView title, @NonNull RelativeLayout titleBar,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.dian = dian;
    this.dian2 = dian2;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceCutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given layout params by a
    // parent; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but with attach set to false. The parent still supplies layout
    // params for the root, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_voice_cut, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws, the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceCutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // came back null.
    int id;
    // Each failed check breaks out to the error path below, and reaching the return means all
    // eighteen lookups succeeded. Lookups run in ID-name order, so if both end_time and total_time
    // are absent, only end_time is reported.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.dian;
      View dian = rootView.findViewById(id);
      if (dian == null) {
        break missingId;
      }

      id = R.id.dian2;
      View dian2 = rootView.findViewById(id);
      if (dian2 == null) {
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

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityVoiceCutBinding((RelativeLayout) rootView, backBtn, dian, dian2, endAdd,
          endSub, endTime, lineCer, okBtn, playBtn, playTime, secTime, seek, startAdd, startSub,
          startTime, title, titleBar, totalTime);
    }
    // Converts the saved numeric ID into its package:type/entry name for the message, ending in
    // id/end_time in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
