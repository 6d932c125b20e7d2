/*
 * Binds the password-change screen's views to fields of a UserModifyPasswordActivity and clears
 * them again. The constructor looks up each view by resource id under a source view, by default
 * the window's decor view, and stores it in the matching activity field. unbind nulls the same
 * seven fields and can run only once.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class UserModifyPasswordActivity_ViewBinding implements Unbinder {
    private UserModifyPasswordActivity target;

    public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target) {
        // Uses the whole window decor view as the search root. Every listed id must be present
        // under it, since findRequiredViewAsType fails on a missing view or a wrong type.
        this(target, target.getWindow().getDecorView());
    }

    public UserModifyPasswordActivity_ViewBinding(UserModifyPasswordActivity target, View source) {
        this.target = target;

        target.etNowPassword = Utils.findRequiredViewAsType(source, R.id.et_now_password, "field 'etNowPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'etSurePassword'", EditText.class);
        target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btnModify'", Button.class);
        target.et_now_phone = Utils.findRequiredViewAsType(source, R.id.et_now_phone, "field 'et_now_phone'", AppCompatEditText.class);
        target.etPhoneVCode = Utils.findRequiredViewAsType(source, R.id.et_phone_vcode, "field 'etPhoneVCode'", EditText.class);
        target.tvGetSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_get_sms_send, "field 'tvGetSmsCode'", TextView.class);
    }

    @Override
    public void unbind() {
        UserModifyPasswordActivity target = this.target;
        // Clearing target before the fields means a second unbind call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNowPassword = null;
        target.etNewPassword = null;
        target.etSurePassword = null;
        target.btnModify = null;
        target.et_now_phone = null;
        target.etPhoneVCode = null;
        target.tvGetSmsCode = null;
    }
}
