/*
 * Fills IdentitySingleConfirmActivity's label and list fields from the view tree under source,
 * which defaults to the window's decor view, and clears them again in unbind(). No click listeners
 * are attached here, so the login button's handling is set up in the activity itself.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class IdentitySingleConfirmActivity_ViewBinding implements Unbinder {
    private IdentitySingleConfirmActivity target;

    public IdentitySingleConfirmActivity_ViewBinding(IdentitySingleConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentitySingleConfirmActivity_ViewBinding(IdentitySingleConfirmActivity target,
                                                     View source) {
        this.target = target;

        target.tvIdentityType = Utils.findRequiredViewAsType(source, R.id.tv_identity_type, "field 'tvIdentityType'", TextView.class);
        target.lvUser = Utils.findRequiredViewAsType(source, R.id.lv_user, "field 'lvUser'", ListView.class);
    }

    @Override
    public void unbind() {
        IdentitySingleConfirmActivity target = this.target;
        // A second unbind() call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvIdentityType = null;
        target.lvUser = null;
    }
}
