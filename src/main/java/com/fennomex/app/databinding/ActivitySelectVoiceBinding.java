/*
 * Binds the activity_select_voice layout, whose root is a LinearLayout, to eight typed view
 * fields. inflate builds the tree and always delegates to bind, so both entry points share one
 * check. bind searches the root and its descendants for each id in a fixed order, stops at the
 * first one missing, and throws with that id's resource name. Only a complete set of views
 * produces an instance.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

/**
 * Every public field is final and set once, so an instance stays tied to the tree it was bound to;
 * re-inflating requires a new binding.
 */
public final class ActivitySelectVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final RecyclerView scanView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivitySelectVoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView okBtn, @NonNull RecyclerView scanView, @NonNull EditText searchEdit,
      @NonNull ImageView searchIv, @NonNull RelativeLayout searchLayout, @NonNull TextView title,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.okBtn = okBtn;
    this.scanView = scanView;
    this.searchEdit = searchEdit;
    this.searchIv = searchIv;
    this.searchLayout = searchLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling inflate(inflater, null, false), so the returned root is detached
    // and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate hand back the inflated view itself; attaching happens
    // separately so the root, not parent, reaches bind. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_select_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in order and exit on the first null. If ok_btn and search_iv were both
    // absent, only ok_btn would be reported, because it is checked first.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.scan_view;
      RecyclerView scanView = rootView.findViewById(id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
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

      // The cast assumes the layout root is a LinearLayout. bind called on a view of another type
      // that still contains all eight ids passes every lookup and then fails here.
      return new ActivitySelectVoiceBinding((LinearLayout) rootView, backBtn, okBtn, scanView,
          searchEdit, searchIv, searchLayout, title, titleBar);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: package:id/search_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
