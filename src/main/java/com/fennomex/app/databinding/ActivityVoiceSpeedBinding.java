/*
 * Turns the activity_voice_speed layout into typed view handles. inflate builds the view tree, and
 * bind finds nine required children by ID, then passes them with the root to the private
 * constructor. The binding keeps final references and returns that root from getRoot. Behaviour
 * for the seek bar and buttons is not set up here.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class ActivityVoiceSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * addV and subV are declared as plain View, so bind accepts any widget class at add_v and sub_v.
   */
  @NonNull
  public final View addV;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView dbTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final ImageView preBtn;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View subV;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivityVoiceSpeedBinding(@NonNull RelativeLayout rootView, @NonNull View addV,
      @NonNull ImageView backBtn, @NonNull TextView dbTv, @NonNull TextView okBtn,
      @NonNull ImageView preBtn, @NonNull SeekBar seekBar, @NonNull View subV,
      @NonNull TextView title, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.addV = addV;
    this.backBtn = backBtn;
    this.dbTv = dbTv;
    this.okBtn = okBtn;
    this.preBtn = preBtn;
    this.seekBar = seekBar;
    this.subV = subV;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attaches the root nor gives it layout params from a parent; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attach is false here and is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_voice_speed, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out to the throw below, with id still holding the failed ID. Lookups
    // run in ID-name order from add_v to title_bar, so only the first absent ID in that order is
    // reported.
    missingId: {
      id = R.id.add_v;
      View addV = rootView.findViewById(id);
      if (addV == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.db_tv;
      TextView dbTv = rootView.findViewById(id);
      if (dbTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.pre_btn;
      ImageView preBtn = rootView.findViewById(id);
      if (preBtn == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.sub_v;
      View subV = rootView.findViewById(id);
      if (subV == null) {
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

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityVoiceSpeedBinding((RelativeLayout) rootView, addV, backBtn, dbTv, okBtn,
          preBtn, seekBar, subV, title, titleBar);
    }
    // Resolves the ID to a package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
