/*
 * Binds a settings layout: a RelativeLayout holding TextView options in four groups, named for
 * formats, bitrates, channels and sample rates, plus the title bar, back button and OK button.
 * inflate builds the tree, and bind resolves all twenty-eight children by id in a fixed order. The
 * binding is constructed only after every lookup succeeds. The first id not found stops binding
 * with a NullPointerException naming that resource, so later ids are never checked.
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

public final class ActivityVoiceConvertBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of the six format options (aac, falc, m4a, mp3, wav, wma). Each is a plain TextView, so
   * the binding itself keeps no selection state.
   */
  @NonNull
  public final TextView aacTv;

  @NonNull
  public final ImageView backBtn;

  /**
   * The six bitrate fields are declared in string order of their ids, so 160 comes before 32. bind
   * looks them up in that same order.
   */
  @NonNull
  public final TextView bitrate160;

  @NonNull
  public final TextView bitrate192;

  @NonNull
  public final TextView bitrate224;

  @NonNull
  public final TextView bitrate32;

  @NonNull
  public final TextView bitrate320;

  @NonNull
  public final TextView bitrate96;

  /**
   * channel0 to channel2 are bound from ids spelled chanel_0 to chanel_2. Renaming either side
   * needs the other changed to match.
   */
  @NonNull
  public final TextView channel0;

  @NonNull
  public final TextView channel1;

  @NonNull
  public final TextView channel2;

  @NonNull
  public final TextView falcTv;

  @NonNull
  public final TextView m4aTv;

  @NonNull
  public final TextView mp3Tv;

  /**
   * The OK control is a TextView, not a Button, and listeners attach to it as to any view.
   */
  @NonNull
  public final TextView okBtn;

  /**
   * The nine sampleRate fields follow the same string ordering, which is why sampleRate80 and
   * sampleRate960 come last.
   */
  @NonNull
  public final TextView sampleRate0;

  @NonNull
  public final TextView sampleRate110;

  @NonNull
  public final TextView sampleRate220;

  @NonNull
  public final TextView sampleRate320;

  @NonNull
  public final TextView sampleRate441;

  @NonNull
  public final TextView sampleRate480;

  @NonNull
  public final TextView sampleRate504;

  @NonNull
  public final TextView sampleRate80;

  @NonNull
  public final TextView sampleRate960;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView wavTv;

  @NonNull
  public final TextView wmaTv;

  /**
   * The parameter order must match the argument list in bind exactly. Of the twenty-eight
   * children, all are TextViews except backBtn and titleBar, so swapping two TextView arguments
   * still compiles but binds the wrong views.
   */
  private ActivityVoiceConvertBinding(@NonNull RelativeLayout rootView, @NonNull TextView aacTv,
      @NonNull ImageView backBtn, @NonNull TextView bitrate160, @NonNull TextView bitrate192,
      @NonNull TextView bitrate224, @NonNull TextView bitrate32, @NonNull TextView bitrate320,
      @NonNull TextView bitrate96, @NonNull TextView channel0, @NonNull TextView channel1,
      @NonNull TextView channel2, @NonNull TextView falcTv, @NonNull TextView m4aTv,
      @NonNull TextView mp3Tv, @NonNull TextView okBtn, @NonNull TextView sampleRate0,
      @NonNull TextView sampleRate110, @NonNull TextView sampleRate220,
      @NonNull TextView sampleRate320, @NonNull TextView sampleRate441,
      @NonNull TextView sampleRate480, @NonNull TextView sampleRate504,
      @NonNull TextView sampleRate80, @NonNull TextView sampleRate960, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull TextView wavTv, @NonNull TextView wmaTv) {
    this.rootView = rootView;
    this.aacTv = aacTv;
    this.backBtn = backBtn;
    this.bitrate160 = bitrate160;
    this.bitrate192 = bitrate192;
    this.bitrate224 = bitrate224;
    this.bitrate32 = bitrate32;
    this.bitrate320 = bitrate320;
    this.bitrate96 = bitrate96;
    this.channel0 = channel0;
    this.channel1 = channel1;
    this.channel2 = channel2;
    this.falcTv = falcTv;
    this.m4aTv = m4aTv;
    this.mp3Tv = mp3Tv;
    this.okBtn = okBtn;
    this.sampleRate0 = sampleRate0;
    this.sampleRate110 = sampleRate110;
    this.sampleRate220 = sampleRate220;
    this.sampleRate320 = sampleRate320;
    this.sampleRate441 = sampleRate441;
    this.sampleRate480 = sampleRate480;
    this.sampleRate504 = sampleRate504;
    this.sampleRate80 = sampleRate80;
    this.sampleRate960 = sampleRate960;
    this.title = title;
    this.titleBar = titleBar;
    this.wavTv = wavTv;
    this.wmaTv = wmaTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the new root itself, not the parent. The optional attach
    // is then done by hand, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceConvertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order. For example, if only wma_tv is absent, all twenty-seven earlier
    // lookups succeed and the exception names wma_tv.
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

      id = R.id.bitrate_160;
      TextView bitrate160 = rootView.findViewById(id);
      if (bitrate160 == null) {
        break missingId;
      }

      id = R.id.bitrate_192;
      TextView bitrate192 = rootView.findViewById(id);
      if (bitrate192 == null) {
        break missingId;
      }

      id = R.id.bitrate_224;
      TextView bitrate224 = rootView.findViewById(id);
      if (bitrate224 == null) {
        break missingId;
      }

      id = R.id.bitrate_32;
      TextView bitrate32 = rootView.findViewById(id);
      if (bitrate32 == null) {
        break missingId;
      }

      id = R.id.bitrate_320;
      TextView bitrate320 = rootView.findViewById(id);
      if (bitrate320 == null) {
        break missingId;
      }

      id = R.id.bitrate_96;
      TextView bitrate96 = rootView.findViewById(id);
      if (bitrate96 == null) {
        break missingId;
      }

      id = R.id.chanel_0;
      TextView channel0 = rootView.findViewById(id);
      if (channel0 == null) {
        break missingId;
      }

      id = R.id.chanel_1;
      TextView channel1 = rootView.findViewById(id);
      if (channel1 == null) {
        break missingId;
      }

      id = R.id.chanel_2;
      TextView channel2 = rootView.findViewById(id);
      if (channel2 == null) {
        break missingId;
      }

      id = R.id.falc_tv;
      TextView falcTv = rootView.findViewById(id);
      if (falcTv == null) {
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

      id = R.id.sampleRate_0;
      TextView sampleRate0 = rootView.findViewById(id);
      if (sampleRate0 == null) {
        break missingId;
      }

      id = R.id.sampleRate_110;
      TextView sampleRate110 = rootView.findViewById(id);
      if (sampleRate110 == null) {
        break missingId;
      }

      id = R.id.sampleRate_220;
      TextView sampleRate220 = rootView.findViewById(id);
      if (sampleRate220 == null) {
        break missingId;
      }

      id = R.id.sampleRate_320;
      TextView sampleRate320 = rootView.findViewById(id);
      if (sampleRate320 == null) {
        break missingId;
      }

      id = R.id.sampleRate_441;
      TextView sampleRate441 = rootView.findViewById(id);
      if (sampleRate441 == null) {
        break missingId;
      }

      id = R.id.sampleRate_480;
      TextView sampleRate480 = rootView.findViewById(id);
      if (sampleRate480 == null) {
        break missingId;
      }

      id = R.id.sampleRate_504;
      TextView sampleRate504 = rootView.findViewById(id);
      if (sampleRate504 == null) {
        break missingId;
      }

      id = R.id.sampleRate_80;
      TextView sampleRate80 = rootView.findViewById(id);
      if (sampleRate80 == null) {
        break missingId;
      }

      id = R.id.sampleRate_960;
      TextView sampleRate960 = rootView.findViewById(id);
      if (sampleRate960 == null) {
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

      // The root cast happens only after all lookups. A wrong root type therefore surfaces as a
      // ClassCastException, not as a missing-view error.
      return new ActivityVoiceConvertBinding((RelativeLayout) rootView, aacTv, backBtn,
          bitrate160, bitrate192, bitrate224, bitrate32, bitrate320, bitrate96, channel0,
          channel1, channel2, falcTv, m4aTv, mp3Tv, okBtn, sampleRate0, sampleRate110,
          sampleRate220, sampleRate320, sampleRate441, sampleRate480, sampleRate504, sampleRate80,
          sampleRate960, title, titleBar, wavTv, wmaTv);
    }
    // id names the failing view only because each lookup assigns id before calling findViewById. A
    // new lookup that skips that assignment would report the previous resource instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
