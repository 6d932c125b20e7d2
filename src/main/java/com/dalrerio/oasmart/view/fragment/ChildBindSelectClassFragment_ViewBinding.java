/*
 * Fills the fragment's list and next-step button fields from the inflated layout with
 * ButterKnife's Utils, which fail with the field name if a view is missing or has the wrong type;
 * unbind nulls them again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class ChildBindSelectClassFragment_ViewBinding implements Unbinder {
    private ChildBindSelectClassFragment target;

    public ChildBindSelectClassFragment_ViewBinding(ChildBindSelectClassFragment target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
        target.btNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btNextStep'", Button.class);
    }

    @Override
    public void unbind() {
        ChildBindSelectClassFragment target = this.target;
        // A second unbind throws IllegalStateException because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.btNextStep = null;
    }
}
