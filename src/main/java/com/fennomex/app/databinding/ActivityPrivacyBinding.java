/*
 * Holds typed references to the views of the activity_privacy layout. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up each required child by id, throws
 * naming the first missing id, and otherwise builds the holder, whose getRoot returns the root it
 * was given.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView allWebview;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivityPrivacyBinding(@NonNull RelativeLayout rootView, @NonNull WebView allWebview,
      @NonNull ImageView backBtn, @NonNull TextView msg, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.allWebview = allWebview;
    this.backBtn = backBtn;
    this.msg = msg;
    this.scrollView = scrollView;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no container layout params and is not attached; the
    // caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent, which bind needs,
    // while parent still supplies layout params. If attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, skipping
    // the return. If back_btn is absent, id is R.id.back_btn and the exception below names it.
    missingId: {
      id = R.id.all_webview;
      WebView allWebview = rootView.findViewById(id);
      if (allWebview == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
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

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException after all lookups succeeded.
      return new ActivityPrivacyBinding((RelativeLayout) rootView, allWebview, backBtn, msg,
          scrollView, title, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
