/*
 * Binds AuthLoginActivity's tvLogin field and sends its clicks to onViewClicked; unbind clears the
 * field, removes the click listener and drops the reference to the clicked view.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class AuthLoginActivity_ViewBinding implements Unbinder {
    private AuthLoginActivity target;

    private View tvLoginClickView;

    /**
     * Uses the activity's decor view as the search root, so setContentView must already have run.
     */
    public AuthLoginActivity_ViewBinding(AuthLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthLoginActivity_ViewBinding(final AuthLoginActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view has id tv_login; the message names both the field and the click method
        // for that error.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginClickView = view;
        // The debouncing listener drops repeated clicks that arrive before the main thread runs
        // again, so one fast double tap does not finish with the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no arguments, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AuthLoginActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLogin = null;

        // Removing the listener stops the anonymous class, which holds the activity, from being
        // kept alive through the view.
        tvLoginClickView.setOnClickListener(null);
        tvLoginClickView = null;
    }
}
