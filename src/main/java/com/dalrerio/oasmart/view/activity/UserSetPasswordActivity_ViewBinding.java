/*
 * Binds UserSetPasswordActivity's content layout, soft keyboard layout and both password fields by
 * id, and unbind sets them back to null. The one-argument constructor searches the activity's
 * window decor view, and the two-argument one searches a given root. The activity's initViewData
 * uses softKeyboardLayout, so binding must finish before that runs.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.SoftKeyboardLayout;

public class UserSetPasswordActivity_ViewBinding implements Unbinder {
  private UserSetPasswordActivity target;

  public UserSetPasswordActivity_ViewBinding(UserSetPasswordActivity target) {
    // The search root is the decor view, so the content layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserSetPasswordActivity_ViewBinding(UserSetPasswordActivity target, View source) {
    this.target = target;

    target.layoutViewContent = Utils.findRequiredViewAsType(source, R.id.layout_view_content, "field 'layoutViewContent'", LinearLayout.class);
    target.softKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.layout_soft_keyboard, "field 'softKeyboardLayout'", SoftKeyboardLayout.class);
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    target.etUserPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_user_password_again, "field 'etUserPasswordAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    UserSetPasswordActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutViewContent = null;
    target.softKeyboardLayout = null;
    target.etUserPassword = null;
    target.etUserPasswordAgain = null;
  }
}
