/*
 * Assigns the four view fields of the school-picking fragment from the inflated layout with
 * ButterKnife's Utils, which fail with the field name when a view is missing or has the wrong
 * type; unbind nulls them.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class ChildBindSelectSchoolFragment_ViewBinding implements Unbinder {
    private ChildBindSelectSchoolFragment target;

    public ChildBindSelectSchoolFragment_ViewBinding(ChildBindSelectSchoolFragment target, View source) {
        this.target = target;

        // The search box, the search trigger area, the school list and the next-step button are
        // all required, so a layout lacking any of them fails here.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
        target.rvSchool = Utils.findRequiredViewAsType(source, R.id.rv_school, "field 'rvSchool'", RecyclerView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        ChildBindSelectSchoolFragment target = this.target;
        // Unbinding twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.layoutSearch = null;
        target.rvSchool = null;
        target.btnNext = null;
    }
}
