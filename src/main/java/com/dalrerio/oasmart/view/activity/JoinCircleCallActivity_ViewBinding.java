/*
 * Connects the activity's annotated fields to the views of its content layout and sends taps on
 * tv_join to onViewClicked. unbind nulls those fields and removes the listener again.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;

public class JoinCircleCallActivity_ViewBinding implements Unbinder {
    private JoinCircleCallActivity target;

    private View tvJoinView;

    /**
     * Uses the window's decor view as the search root, so it only finds the views after the
     * content layout has been set.
     */
    public JoinCircleCallActivity_ViewBinding(JoinCircleCallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JoinCircleCallActivity_ViewBinding(final JoinCircleCallActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the layout or the view is of
        // another type.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", CustomRoundImageView.class);
        target.iv_rec_cover = Utils.findRequiredViewAsType(source, R.id.iv_rec_cover, "field 'iv_rec_cover'", ImageView.class);
        target.tvTitles = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitles'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onViewClicked'");
        target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
        tvJoinView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivQcode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    public void unbind() {
        JoinCircleCallActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.iv_rec_cover = null;
        target.tvTitles = null;
        target.tvNum = null;
        target.tvJoin = null;
        target.ivQcode = null;
        target.tvHint = null;

        // Removing the listener stops the view from keeping the activity reachable through it.
        tvJoinView.setOnClickListener(null);
        tvJoinView = null;
    }
}
