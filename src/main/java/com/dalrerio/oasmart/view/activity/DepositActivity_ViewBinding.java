/*
 * Connects DepositActivity's fields to views found by ID under a source view and routes tv_confirm
 * clicks to onViewClicked through a debouncing listener. unbind clears these references, and
 * calling it a second time throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.TitleBar;

import org.angmarch.views.NiceSpinner;

public class DepositActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. unbind uses this to detect a repeated call.
     */
    private DepositActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View tvConfirmView;


    /**
     * Uses the window's decor view as the root, so the content view must be set before this is
     * built.
     */
    public DepositActivity_ViewBinding(DepositActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DepositActivity_ViewBinding(final DepositActivity target, View source) {
        this.target = target;

        // Each lookup fails when the ID is missing or the view has the wrong type, and the quoted
        // text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStunum = Utils.findRequiredViewAsType(source, R.id.tv_stunum, "field 'tvStunum'", TextView.class);
        target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
        // Looked up as a plain View first, because it receives both the field assignment and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, which
        // keeps one tap from opening the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.niceSpinner = Utils.findRequiredViewAsType(source, R.id.nice_spinner, "field 'niceSpinner'",
                NiceSpinner.class);
        target.spinnerDeposit = Utils.findRequiredViewAsType(source, R.id.nice_spinner_deposit, "field 'spinnerDeposit'", NiceSpinner.class);
        target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DepositActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvStunum = null;
        target.tvCardId = null;
        target.tvConfirm = null;
        target.niceSpinner = null;
        target.spinnerDeposit = null;
        target.ll_item = null;

        // Removes the listener so the view no longer points to the activity after unbinding.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
