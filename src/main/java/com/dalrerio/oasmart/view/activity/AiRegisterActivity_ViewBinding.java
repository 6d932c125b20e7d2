/*
 * Looks up the views of the register activity's layout by resource id and assigns them to fields
 * on that activity, then clears those fields again on unbind. The constructor fills every field in
 * one pass, and unbind nulls the same fields. The stored target reference records whether the
 * bindings are still live.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.dalrerio.oasmart.R;

public class AiRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; unbind uses it as its guard.
     */
    private AiRegisterActivity target;

    public AiRegisterActivity_ViewBinding(AiRegisterActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's view
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    public AiRegisterActivity_ViewBinding(AiRegisterActivity target, View source) {
        this.target = target;

        // Throws if the id is absent, with the quoted field description in the message; statusBar
        // and line stay plain View with no cast.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // The AsType variant also casts to the given class, so a view of another type under this
        // id fails at bind time.
        target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
        target.iv_show_confirm = Utils.findRequiredViewAsType(source, R.id.iv_show_confirm, "field 'iv_show_confirm'", ImageView.class);
        target.et_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etPhone'", EditText.class);
        target.etVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etVCode'", EditText.class);
        target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
        target.btSubmitRegister = Utils.findRequiredViewAsType(source, R.id.btn_submit_register, "field 'btSubmitRegister'", Button.class);
        target.tvAppAgreement = Utils.findRequiredViewAsType(source, R.id.tv_app_agreement, "field 'tvAppAgreement'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checkBox'", SmoothCheckBox.class);
        target.layoutLoginContent = Utils.findRequiredViewAsType(source, R.id.layout_view_content, "field 'layoutLoginContent'", LinearLayout.class);
        target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        AiRegisterActivity target = this.target;
        // A second unbind throws here because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references leaves the activity holding no views after unbind.
        target.statusBar = null;
        target.iv_show = null;
        target.iv_show_confirm = null;
        target.et_pwd_confirm = null;
        target.et_pwd = null;
        target.etPhone = null;
        target.etVCode = null;
        target.tvGetSmsCode = null;
        target.btSubmitRegister = null;
        target.tvAppAgreement = null;
        target.checkBox = null;
        target.layoutLoginContent = null;
        target.back_button = null;
        target.line = null;
    }
}
