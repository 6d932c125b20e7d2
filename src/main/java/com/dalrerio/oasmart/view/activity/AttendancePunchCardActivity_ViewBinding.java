/*
 * Binds the punch-card activity's twelve view fields and attaches click handlers to the three tab
 * layouts, which call onViewClicked. unbind clears all the fields, then removes the three click
 * listeners and drops the references to those views.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

public class AttendancePunchCardActivity_ViewBinding implements Unbinder {
    private AttendancePunchCardActivity target;

    /**
     * These views are kept so that unbind can remove their click listeners later.
     */
    private View llPunchClickView;
    private View llStaticsClickView;
    private View llSetingClickView;

    /**
     * Uses the decor view of the activity's window as the root, so the activity's content view
     * must already be set.
     */
    public AttendancePunchCardActivity_ViewBinding(AttendancePunchCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AttendancePunchCardActivity_ViewBinding(final AttendancePunchCardActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error message.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.ivPunch = Utils.findRequiredViewAsType(source, R.id.iv_punch, "field 'ivPunch'", ImageView.class);
        target.tvPunch = Utils.findRequiredViewAsType(source, R.id.tv_punch, "field 'tvPunch'", TextView.class);
        View view;
        // The view is first found without a type, so the same reference can serve both the typed
        // field and the click listener; the message names both the field and the method for the
        // error case.
        view = Utils.findRequiredView(source, R.id.ll_punch, "field 'llPunch' and method 'onViewClicked'");
        target.llPunch = Utils.castView(view, R.id.ll_punch, "field 'llPunch'", LinearLayout.class);
        llPunchClickView = view;
        // The debouncing listener ignores further clicks until the main thread runs again, so a
        // fast double tap on a tab calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so that onViewClicked can switch on its id to pick the
                // tab.
                target.onViewClicked(p0);
            }
        });
        target.ivStatics = Utils.findRequiredViewAsType(source, R.id.iv_statics, "field 'ivStatics'", ImageView.class);
        target.tvStatics = Utils.findRequiredViewAsType(source, R.id.tv_statics, "field 'tvStatics'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_statics, "field 'llStatics' and method 'onViewClicked'");
        target.llStatics = Utils.castView(view, R.id.ll_statics, "field 'llStatics'", LinearLayout.class);
        llStaticsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_seting, "field 'llSeting' and method 'onViewClicked'");
        target.llSeting = Utils.castView(view, R.id.ll_seting, "field 'llSeting'", LinearLayout.class);
        llSetingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a plain View, so no cast is needed.
        target.layoutCover = Utils.findRequiredView(source, R.id.layout_cover, "field 'layoutCover'");
        target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", UserCommentVoiceView.class);
    }

    @Override
    public void unbind() {
        AttendancePunchCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of clearing the fields
        // twice.
        this.target = null;

        target.contentLayout = null;
        target.ivPunch = null;
        target.tvPunch = null;
        target.llPunch = null;
        target.ivStatics = null;
        target.tvStatics = null;
        target.llStatics = null;
        target.ivSetting = null;
        target.tvSetting = null;
        target.llSeting = null;
        target.layoutCover = null;
        target.commentInput = null;

        // Removing the listeners stops the anonymous classes, which hold the target, from keeping
        // the activity reachable through its views.
        llPunchClickView.setOnClickListener(null);
        llPunchClickView = null;
        llStaticsClickView.setOnClickListener(null);
        llStaticsClickView = null;
        llSetingClickView.setOnClickListener(null);
        llSetingClickView = null;
    }
}
