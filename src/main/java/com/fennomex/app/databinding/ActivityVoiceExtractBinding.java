/*
 * Turns the activity_voice_extract layout into an object of typed view handles. An inflate
 * overload builds the tree and passes its root to bind. bind resolves twenty-two required children
 * by ID, one after another, and hands them with the root to the private constructor. The instance
 * holds only final references and does no work beyond returning the root from getRoot. Any
 * listeners or state for these views must be set up by whoever holds the binding.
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

public final class ActivityVoiceExtractBinding implements ViewBinding {
  /**
   * The view that bind received, narrowed to RelativeLayout; every public field was located inside
   * it by findViewById.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aacTv;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View dian1;

  @NonNull
  public final View dian2;

  @NonNull
  public final View dian3;

  @NonNull
  public final View dian4;

  @NonNull
  public final TextView falcTv;

  @NonNull
  public final View lin1;

  @NonNull
  public final View lin2;

  @NonNull
  public final View lin3;

  @NonNull
  public final View lin4;

  @NonNull
  public final TextView m4aTv;

  @NonNull
  public final TextView mp3Tv;

  @NonNull
  public final TextView okBtn;

  /**
   * The four quality_lay containers are typed RelativeLayout, so each must be declared as one in
   * the layout; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout qualityLay1;

  @NonNull
  public final RelativeLayout qualityLay2;

  @NonNull
  public final RelativeLayout qualityLay3;

  @NonNull
  public final RelativeLayout qualityLay4;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView wavTv;

  @NonNull
  public final TextView wmaTv;

  /**
   * Reachable only from bind, which calls it once every lookup has produced a non-null view, so no
   * field here is ever null.
   */
  private ActivityVoiceExtractBinding(@NonNull RelativeLayout rootView, @NonNull TextView aacTv,
      @NonNull ImageView backBtn, @NonNull View dian1, @NonNull View dian2, @NonNull View dian3,
      @NonNull View dian4, @NonNull TextView falcTv, @NonNull View lin1, @NonNull View lin2,
      @NonNull View lin3, @NonNull View lin4, @NonNull TextView m4aTv, @NonNull TextView mp3Tv,
      @NonNull TextView okBtn, @NonNull RelativeLayout qualityLay1,
      @NonNull RelativeLayout qualityLay2, @NonNull RelativeLayout qualityLay3,
      @NonNull RelativeLayout qualityLay4, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull TextView wavTv, @NonNull TextView wmaTv) {
    this.rootView = rootView;
    this.aacTv = aacTv;
    this.backBtn = backBtn;
    this.dian1 = dian1;
    this.dian2 = dian2;
    this.dian3 = dian3;
    this.dian4 = dian4;
    this.falcTv = falcTv;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.lin3 = lin3;
    this.lin4 = lin4;
    this.m4aTv = m4aTv;
    this.mp3Tv = mp3Tv;
    this.okBtn = okBtn;
    this.qualityLay1 = qualityLay1;
    this.qualityLay2 = qualityLay2;
    this.qualityLay3 = qualityLay3;
    this.qualityLay4 = qualityLay4;
    this.title = title;
    this.titleBar = titleBar;
    this.wavTv = wavTv;
    this.wmaTv = wmaTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceExtractBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the root gets no parent layout params and is not attached; placing
    // it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it is used only to create the root's
    // layout params; adding to it happens in the step below.
    View root = inflater.inflate(R.layout.activity_voice_extract, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is invoked on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceExtractBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path can read the ID of the lookup that failed.
    int id;
    // A null result breaks straight to the throw below, and falling through to the return means
    // all twenty-two views were found. Lookups follow ID-name order, so if aac_tv and wma_tv are
    // both absent, aac_tv is the one named and wma_tv is never looked up.
    missingId: {
      id = R.id.aac_tv;
      TextView aacTv = rootView.findViewById(id);
      if (aacTv == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.dian1;
      View dian1 = rootView.findViewById(id);
      if (dian1 == null) {
        break missingId;
      }

      id = R.id.dian2;
      View dian2 = rootView.findViewById(id);
      if (dian2 == null) {
        break missingId;
      }

      id = R.id.dian3;
      View dian3 = rootView.findViewById(id);
      if (dian3 == null) {
        break missingId;
      }

      id = R.id.dian4;
      View dian4 = rootView.findViewById(id);
      if (dian4 == null) {
        break missingId;
      }

      id = R.id.falc_tv;
      TextView falcTv = rootView.findViewById(id);
      if (falcTv == null) {
        break missingId;
      }

      id = R.id.lin1;
      View lin1 = rootView.findViewById(id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      View lin2 = rootView.findViewById(id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.lin3;
      View lin3 = rootView.findViewById(id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.lin4;
      View lin4 = rootView.findViewById(id);
      if (lin4 == null) {
        break missingId;
      }

      id = R.id.m4a_tv;
      TextView m4aTv = rootView.findViewById(id);
      if (m4aTv == null) {
        break missingId;
      }

      id = R.id.mp3_tv;
      TextView mp3Tv = rootView.findViewById(id);
      if (mp3Tv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.quality_lay1;
      RelativeLayout qualityLay1 = rootView.findViewById(id);
      if (qualityLay1 == null) {
        break missingId;
      }

      id = R.id.quality_lay2;
      RelativeLayout qualityLay2 = rootView.findViewById(id);
      if (qualityLay2 == null) {
        break missingId;
      }

      id = R.id.quality_lay3;
      RelativeLayout qualityLay3 = rootView.findViewById(id);
      if (qualityLay3 == null) {
        break missingId;
      }

      id = R.id.quality_lay4;
      RelativeLayout qualityLay4 = rootView.findViewById(id);
      if (qualityLay4 == null) {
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

      id = R.id.wav_tv;
      TextView wavTv = rootView.findViewById(id);
      if (wavTv == null) {
        break missingId;
      }

      id = R.id.wma_tv;
      TextView wmaTv = rootView.findViewById(id);
      if (wmaTv == null) {
        break missingId;
      }

      // ClassCastException here if the layout's top element is not a RelativeLayout.
      return new ActivityVoiceExtractBinding((RelativeLayout) rootView, aacTv, backBtn, dian1,
          dian2, dian3, dian4, falcTv, lin1, lin2, lin3, lin4, m4aTv, mp3Tv, okBtn, qualityLay1,
          qualityLay2, qualityLay3, qualityLay4, title, titleBar, wavTv, wmaTv);
    }
    // Turns the numeric ID into its package:type/entry resource name, for example one ending in
    // id/aac_tv, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, and the caller receives no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
