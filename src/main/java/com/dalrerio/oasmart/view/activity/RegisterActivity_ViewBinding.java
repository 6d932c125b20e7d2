/*
 * Looks up each view of RegisterActivity by resource id and stores it in the matching field, then
 * nulls those fields again on unbind. The one-argument constructor searches from the activity
 * window's decor view. The two-argument constructor accepts any root view. Each lookup is a
 * required lookup, which fails at bind time if the id is absent or, for typed fields, if the view
 * has the wrong class.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.oasmart.R;

import org.angmarch.views.NiceSpinner;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // statusBar and line are declared as plain View, so they use the untyped lookup; the other
    // fields are cast to their declared widget class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
    target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etVCode'", EditText.class);
    target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    target.btSubmitRegister = Utils.findRequiredViewAsType(source, R.id.btn_submit_register, "field 'btSubmitRegister'", Button.class);
    target.tvAppAgreement = Utils.findRequiredViewAsType(source, R.id.tv_app_agreement, "field 'tvAppAgreement'", TextView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.spinnerDeposit = Utils.findRequiredViewAsType(source, R.id.nice_spinner_deposit, "field 'spinnerDeposit'", NiceSpinner.class);
    target.tv_fugai = Utils.findRequiredViewAsType(source, R.id.tv_fugai, "field 'tv_fugai'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checkBox'", SmoothCheckBox.class);
    target.layoutLoginContent = Utils.findRequiredViewAsType(source, R.id.layout_view_content, "field 'layoutLoginContent'", LinearLayout.class);
    target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    // Fields that are not view-bound (such as depositlist or the loading dialog) are left
    // untouched here.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind works only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind call fail fast instead of
    // touching the activity again.
    this.target = null;

    target.statusBar = null;
    target.iv_show = null;
    target.etPhone = null;
    target.etVCode = null;
    target.tvGetSmsCode = null;
    target.btSubmitRegister = null;
    target.tvAppAgreement = null;
    target.et_user_name = null;
    target.et_pwd = null;
    target.spinnerDeposit = null;
    target.tv_fugai = null;
    target.checkBox = null;
    target.layoutLoginContent = null;
    target.back_button = null;
    target.line = null;
  }
}
