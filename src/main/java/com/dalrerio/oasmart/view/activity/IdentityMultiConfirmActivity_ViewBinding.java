/*
 * Binds IdentityMultiConfirmActivity's two group headers, checkboxes and lists to its fields, and
 * wires both headers to its onSelectUserIdentify handler. Each header view is also kept in a
 * private field. unbind() nulls the activity's fields and then uses those private fields to detach
 * the click listeners. A second unbind() call throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class IdentityMultiConfirmActivity_ViewBinding implements Unbinder {
    private IdentityMultiConfirmActivity target;

    /**
     * Holds the parent header view, kept only so unbind() can remove its click listener.
     */
    private View view7f090422;

    /**
     * Holds the teacher header view, kept only so unbind() can remove its click listener.
     */
    private View view7f09043a;

    public IdentityMultiConfirmActivity_ViewBinding(IdentityMultiConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentityMultiConfirmActivity_ViewBinding(IdentityMultiConfirmActivity target,
                                                    View source) {
        this.target = target;

        View view;
        // Finding and casting are separate steps so the same view both fills layoutTeacherType and
        // receives the click listener. The description names both uses for the error message if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.layout_teacher_type, "field 'layoutTeacherType' " +
                "and method 'onSelectUserIdentify'");
        target.layoutTeacherType = Utils.castView(view, R.id.layout_teacher_type, "field" +
                " 'layoutTeacherType'", LinearLayout.class);
        view7f09043a = view;
        // The debouncing listener filters rapid repeated clicks, then passes the header view on so
        // the handler can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectUserIdentify(p0);
            }
        });
        target.checkTeacher = Utils.findRequiredViewAsType(source, R.id.check_teacher, "field 'checkTeacher'", CheckBox.class);
        target.lvTeacher = Utils.findRequiredViewAsType(source, R.id.list_group_teacher, "field 'lvTeacher'", ListView.class);
        view = Utils.findRequiredView(source, R.id.layout_parent_type, "field 'layoutParentType' and method 'onSelectUserIdentify'");
        target.layoutParentType = Utils.castView(view, R.id.layout_parent_type, "field 'layoutParentType'", LinearLayout.class);
        view7f090422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectUserIdentify(p0);
            }
        });
        target.checkParent = Utils.findRequiredViewAsType(source, R.id.check_parent, "field 'checkParent'", CheckBox.class);
        target.lvParent = Utils.findRequiredViewAsType(source, R.id.list_group_parent, "field 'lvParent'", ListView.class);
    }

    @Override
    public void unbind() {
        IdentityMultiConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTeacherType = null;
        target.checkTeacher = null;
        target.lvTeacher = null;
        target.layoutParentType = null;
        target.checkParent = null;
        target.lvParent = null;

        // Listeners are removed through the stored views, because the activity's header fields
        // were already nulled above.
        view7f09043a.setOnClickListener(null);
        view7f09043a = null;
        view7f090422.setOnClickListener(null);
        view7f090422 = null;
    }
}
