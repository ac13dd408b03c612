/*
 * Gives typed access to the views of the activity_voice_switch layout, so callers do not have to
 * look them up one by one. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up every required id under that root in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Otherwise it builds one instance holding all twenty-four
 * views. The root itself must be a LinearLayout, because bind casts it to that type.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

/**
 * Holds no state beyond references set once in the private constructor, so an instance stays tied
 * to the one view tree it was bound from, and a fresh inflation needs a fresh instance.
 */
public final class ActivityVoiceSwitchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout docBtn;

  @NonNull
  public final TextView docNum;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView nullTv;

  @NonNull
  public final RelativeLayout phoneBtn;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout qqBtn;

  @NonNull
  public final TextView qqNum;

  @NonNull
  public final RecyclerView recyleView;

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

  @NonNull
  public final RelativeLayout weixinBtn;

  @NonNull
  public final TextView weixinNum;

  /**
   * Private, so bind is the only way to create an instance, and every field is one that bind has
   * already checked is non-null.
   */
  private ActivityVoiceSwitchBinding(@NonNull LinearLayout rootView, @NonNull TextView allBtn,
      @NonNull ImageView backBtn, @NonNull RelativeLayout docBtn, @NonNull TextView docNum,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull LinearLayout loadingView, @NonNull TextView nullTv,
      @NonNull RelativeLayout phoneBtn, @NonNull TextView phoneNum,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout qqBtn, @NonNull TextView qqNum,
      @NonNull RecyclerView recyleView, @NonNull EditText searchEdit, @NonNull ImageView searchIv,
      @NonNull RelativeLayout searchLayout, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull RelativeLayout weixinBtn,
      @NonNull TextView weixinNum) {
    this.rootView = rootView;
    this.allBtn = allBtn;
    this.backBtn = backBtn;
    this.docBtn = docBtn;
    this.docNum = docNum;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.loadingView = loadingView;
    this.nullTv = nullTv;
    this.phoneBtn = phoneBtn;
    this.phoneNum = phoneNum;
    this.progressBar = progressBar;
    this.qqBtn = qqBtn;
    this.qqNum = qqNum;
    this.recyleView = recyleView;
    this.searchEdit = searchEdit;
    this.searchIv = searchIv;
    this.searchLayout = searchLayout;
    this.title = title;
    this.titleBar = titleBar;
    this.weixinBtn = weixinBtn;
    this.weixinNum = weixinNum;
  }

  /**
   * Narrows the View return type of the interface to LinearLayout, so callers can use layout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a container and is left
   * unattached for the caller to place, for example with setContentView.
   */
  @NonNull
  public static ActivityVoiceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the parent only supplies layout
    // params. inflate then returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_voice_switch, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on a null
    // reference and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so when a required view is absent the exception is thrown
    // while the root is already a child of the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceSwitchBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup just attempted, so after a break it names the view that
    // was not found. For example, if doc_num is absent, id equals R.id.doc_num when control leaves
    // the block.
    int id;
    // Any break jumps past the return to the throw below, so the block exits normally only when
    // all twenty-four lookups succeed.
    missingId: {
      id = R.id.all_btn;
      // findViewById searches the root and its whole subtree, so these views may sit at any depth,
      // such as inside titleBar. If the id exists but belongs to another view type, the cast
      // throws ClassCastException instead of the missing-view error.
      TextView allBtn = rootView.findViewById(id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.doc_btn;
      RelativeLayout docBtn = rootView.findViewById(id);
      if (docBtn == null) {
        break missingId;
      }

      id = R.id.doc_num;
      TextView docNum = rootView.findViewById(id);
      if (docNum == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.null_tv;
      TextView nullTv = rootView.findViewById(id);
      if (nullTv == null) {
        break missingId;
      }

      id = R.id.phone_btn;
      RelativeLayout phoneBtn = rootView.findViewById(id);
      if (phoneBtn == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qq_btn;
      RelativeLayout qqBtn = rootView.findViewById(id);
      if (qqBtn == null) {
        break missingId;
      }

      id = R.id.qq_num;
      TextView qqNum = rootView.findViewById(id);
      if (qqNum == null) {
        break missingId;
      }

      id = R.id.recyle_view;
      RecyclerView recyleView = rootView.findViewById(id);
      if (recyleView == null) {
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

      id = R.id.weixin_btn;
      RelativeLayout weixinBtn = rootView.findViewById(id);
      if (weixinBtn == null) {
        break missingId;
      }

      id = R.id.weixin_num;
      TextView weixinNum = rootView.findViewById(id);
      if (weixinNum == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after every child was found, so a root
      // of another type fails here with ClassCastException.
      return new ActivityVoiceSwitchBinding((LinearLayout) rootView, allBtn, backBtn, docBtn,
          docNum, iv1, iv2, iv3, iv4, loadingView, nullTv, phoneBtn, phoneNum, progressBar, qqBtn,
          qqNum, recyleView, searchEdit, searchIv, searchLayout, title, titleBar, weixinBtn,
          weixinNum);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers do not have to catch it, and a layout that
    // lacks a required view fails at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
