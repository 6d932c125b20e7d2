/*
 * Binds UserForgetPasswordActivity's seven annotated fields, from the keyboard-watching root
 * layout to the second password box, to the views with matching ids. It fails with the quoted
 * field name if a view is missing or has another type. unbind nulls every one of those fields and
 * the stored target, so the activity's view references are dropped together. The next-step button
 * is not among them, because the activity looks it up itself.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;

public class UserForgetPasswordActivity_ViewBinding implements Unbinder {
  private UserForgetPasswordActivity target;

  public UserForgetPasswordActivity_ViewBinding(UserForgetPasswordActivity target) {
    // With no explicit root, the search starts at the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserForgetPasswordActivity_ViewBinding(UserForgetPasswordActivity target, View source) {
    this.target = target;

    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_soft_keyboard, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.layoutViewContent = Utils.findRequiredViewAsType(source, R.id.layout_view_content, "field 'layoutViewContent'", LinearLayout.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etPhoneVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etPhoneVCode'", EditText.class);
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    target.etUserPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_user_password_again, "field 'etUserPasswordAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    UserForgetPasswordActivity target = this.target;
    // Guards against a second unbind: the target is nulled on the first call, so repeating it
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softKeyboardLayout = null;
    target.layoutViewContent = null;
    target.tvGetSmsCode = null;
    target.etUserPhone = null;
    target.etPhoneVCode = null;
    target.etUserPassword = null;
    target.etUserPasswordAgain = null;
  }
}
