/*
 * Links the activity_login layout to typed fields. bind resolves ten required children and keeps
 * them as public final fields; getRoot returns the RelativeLayout root. The children are three
 * clickable RelativeLayout rows (qq, weixin, xiaomi), four ImageViews including isReadIv, a title,
 * and the yinsi and yonghuxieyi TextViews. If any one is missing, bind throws, so every child
 * listed must exist with exactly these ids in the layout.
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

// CHECKSTYLE:OFF
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, this is assigned once in the private constructor and never reassigned,
   * so a binding always refers to the views found at bind time.
   */
  @NonNull
  public final ImageView isReadIv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView miIv;

  @NonNull
  public final RelativeLayout qqLogin;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout weixinLogin;

  @NonNull
  public final RelativeLayout xiaomiLogin;

  @NonNull
  public final TextView yinsiBtn;

  @NonNull
  public final TextView yonghuxieyiBtn;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView isReadIv,
      @NonNull ImageView iv, @NonNull ImageView ivQq, @NonNull ImageView miIv,
      @NonNull RelativeLayout qqLogin, @NonNull TextView title,
      @NonNull RelativeLayout weixinLogin, @NonNull RelativeLayout xiaomiLogin,
      @NonNull TextView yinsiBtn, @NonNull TextView yonghuxieyiBtn) {
    this.rootView = rootView;
    this.isReadIv = isReadIv;
    this.iv = iv;
    this.ivQq = ivQq;
    this.miIv = miIv;
    this.qqLogin = qqLogin;
    this.title = title;
    this.weixinLogin = weixinLogin;
    this.xiaomiLogin = xiaomiLogin;
    this.yinsiBtn = yinsiBtn;
    this.yonghuxieyiBtn = yonghuxieyiBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent by hand only when asked. The binding
    // therefore works the same for an activity's setContentView and for embedding in another view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ten lookups run in field order, and each one overwrites id first; a null result breaks
    // out with id still naming the view that was just searched for.
    missingId: {
      id = R.id.isReadIv;
      ImageView isReadIv = rootView.findViewById(id);
      if (isReadIv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      // Note the differing names: the ImageView is mi_iv, while its row is xiaomi_login.
      id = R.id.mi_iv;
      ImageView miIv = rootView.findViewById(id);
      if (miIv == null) {
        break missingId;
      }

      id = R.id.qq_login;
      RelativeLayout qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weixin_login;
      RelativeLayout weixinLogin = rootView.findViewById(id);
      if (weixinLogin == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these rows may be nested at any depth, but
      // duplicate ids resolve to the first match.
      id = R.id.xiaomi_login;
      RelativeLayout xiaomiLogin = rootView.findViewById(id);
      if (xiaomiLogin == null) {
        break missingId;
      }

      id = R.id.yinsi_btn;
      TextView yinsiBtn = rootView.findViewById(id);
      if (yinsiBtn == null) {
        break missingId;
      }

      id = R.id.yonghuxieyi_btn;
      TextView yonghuxieyiBtn = rootView.findViewById(id);
      if (yonghuxieyiBtn == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly; the fields share several types, so
      // reordering them would compile yet put views in the wrong fields.
      return new ActivityLoginBinding((RelativeLayout) rootView, isReadIv, iv, ivQq, miIv, qqLogin,
          title, weixinLogin, xiaomiLogin, yinsiBtn, yonghuxieyiBtn);
    }
    // Reached only by a break; then getResourceName turns the failing id into a name such as the
    // one for qq_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
