/*
 * Connects LoginActivity's layout views to its fields and later clears them. The one-argument
 * constructor searches from the window's decor view. The two-argument one looks up each id under
 * the given root and casts it to the field's type. unbind nulls every field set here and can run
 * only once, because a second call finds no target and throws IllegalStateException.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses findRequiredView, so a missing id fails at bind time, and the quoted field
   * name appears in the error.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvAppBrief = Utils.findRequiredViewAsType(source, R.id.tv_app_brief, "field 'tvAppBrief'", TextView.class);
    target.tvAppAgreement = Utils.findRequiredViewAsType(source, R.id.tv_app_agreement, "field 'tvAppAgreement'", TextView.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.softkeyboard_layout, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.layoutAppLogo = Utils.findRequiredViewAsType(source, R.id.layout_app_logo, "field 'layoutAppLogo'", LinearLayout.class);
    target.layoutLoginContent = Utils.findRequiredViewAsType(source, R.id.layout_login_content, "field 'layoutLoginContent'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checkBox'", SmoothCheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvHost = Utils.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    target.view_sx = Utils.findRequiredViewAsType(source, R.id.view_sx, "field 'view_sx'", TextView.class);
    target.user_register = Utils.findRequiredViewAsType(source, R.id.user_register, "field 'user_register'", TextView.class);
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before the fields are, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvAppBrief = null;
    target.tvAppAgreement = null;
    target.softKeyboardLayout = null;
    target.layoutAppLogo = null;
    target.layoutLoginContent = null;
    target.checkBox = null;
    target.etPhone = null;
    target.etPassword = null;
    target.tvHost = null;
    target.view_sx = null;
    target.user_register = null;
    target.iv_show = null;
  }
}
