/*
 * Gives typed access to the views of the fragment_mine layout, whose root is a ScrollView. inflate
 * builds the layout and passes its root to bind. bind finds each required child by ID and builds
 * the binding, or throws a NullPointerException naming the first ID it could not find. The private
 * constructor is reached only from bind after every lookup succeeded, so each public view field is
 * set once and is non-null.
 */
package com.fennomex.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennomex.app.R;

public final class MineBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView headIcon;

  @NonNull
  public final RelativeLayout iv1Btn;

  @NonNull
  public final RelativeLayout iv2Btn;

  @NonNull
  public final RelativeLayout iv3Btn;

  @NonNull
  public final RelativeLayout iv5Btn;

  @NonNull
  public final RelativeLayout iv6Btn;

  @NonNull
  public final RelativeLayout iv7Btn;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipDes;

  @NonNull
  public final RelativeLayout vipLayout;

  @NonNull
  public final TextView vipName;

  /**
   * Only bind calls this, and only after all thirteen child lookups returned non-null views.
   */
  private MineBinding(@NonNull ScrollView rootView, @NonNull ImageView headIcon,
      @NonNull RelativeLayout iv1Btn, @NonNull RelativeLayout iv2Btn,
      @NonNull RelativeLayout iv3Btn, @NonNull RelativeLayout iv5Btn,
      @NonNull RelativeLayout iv6Btn, @NonNull RelativeLayout iv7Btn,
      @NonNull RelativeLayout loginLayout, @NonNull TextView nickName, @NonNull TextView title,
      @NonNull TextView vipDes, @NonNull RelativeLayout vipLayout, @NonNull TextView vipName) {
    this.rootView = rootView;
    this.headIcon = headIcon;
    this.iv1Btn = iv1Btn;
    this.iv2Btn = iv2Btn;
    this.iv3Btn = iv3Btn;
    this.iv5Btn = iv5Btn;
    this.iv6Btn = iv6Btn;
    this.iv7Btn = iv7Btn;
    this.loginLayout = loginLayout;
    this.nickName = nickName;
    this.title = title;
    this.vipDes = vipDes;
    this.vipLayout = vipLayout;
    this.vipName = vipName;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout params made for it. Attachment is left to the
    // explicit addView below, so the same path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, with id still
    // holding the ID just tried. For example, if head_icon is found but iv1_btn is not, the break
    // leaves id at R.id.iv1_btn and the message below names that view; later IDs are not checked.
    missingId: {
      id = R.id.head_icon;
      ImageView headIcon = rootView.findViewById(id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.iv1_btn;
      RelativeLayout iv1Btn = rootView.findViewById(id);
      if (iv1Btn == null) {
        break missingId;
      }

      id = R.id.iv2_btn;
      RelativeLayout iv2Btn = rootView.findViewById(id);
      if (iv2Btn == null) {
        break missingId;
      }

      id = R.id.iv3_btn;
      RelativeLayout iv3Btn = rootView.findViewById(id);
      if (iv3Btn == null) {
        break missingId;
      }

      id = R.id.iv5_btn;
      RelativeLayout iv5Btn = rootView.findViewById(id);
      if (iv5Btn == null) {
        break missingId;
      }

      id = R.id.iv6_btn;
      RelativeLayout iv6Btn = rootView.findViewById(id);
      if (iv6Btn == null) {
        break missingId;
      }

      id = R.id.iv7_btn;
      RelativeLayout iv7Btn = rootView.findViewById(id);
      if (iv7Btn == null) {
        break missingId;
      }

      id = R.id.login_layout;
      RelativeLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_des;
      TextView vipDes = rootView.findViewById(id);
      if (vipDes == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      RelativeLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vip_name;
      TextView vipName = rootView.findViewById(id);
      if (vipName == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ScrollView, otherwise this cast throws
      // ClassCastException even when every child was found.
      return new MineBinding((ScrollView) rootView, headIcon, iv1Btn, iv2Btn, iv3Btn, iv5Btn,
          iv6Btn, iv7Btn, loginLayout, nickName, title, vipDes, vipLayout, vipName);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the error says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
