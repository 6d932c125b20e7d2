/*
 * Looks up the views of NewPhotoActivity under a root view, stores them in the activity's fields,
 * and sends taps on the four row layouts to the activity's onViewClicked through one shared
 * listener. The constructor must run after the activity's layout exists, because every lookup is
 * required and throws on a missing id or wrong type. unbind may run only once: it nulls the
 * activity's fields, then detaches the listener from the four rows, which this object keeps in its
 * own fields for that purpose.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

/**
 * Binds the four tab rows and the fragment container, and routes taps on the rows to onViewClicked.
 */
public class NewPhotoActivity_ViewBinding implements Unbinder {
    private NewPhotoActivity target;

    /**
     * The clicked rows are kept here as well as in the activity, so unbind can still reach them
     * after the activity's references are nulled.
     */
    private View llCircleClickView;
    private View llRecommendClickView;
    private View llAddAlbumClickView;
    private View llAlbumOrderClickView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public NewPhotoActivity_ViewBinding(NewPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each description string names the field, or field and method, that the error reports if the
     * lookup fails.
     */
    public NewPhotoActivity_ViewBinding(final NewPhotoActivity target, View source) {
        this.target = target;

        // One listener instance serves all four rows, so onViewClicked gets the tapped view and
        // must tell the rows apart from it; being a debouncing listener, it drops a tap that
        // follows another too quickly.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        View view;
        target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
        // Click targets are found untyped first, so the same reference can be cast into the
        // activity field and also kept for removing the listener.
        view = Utils.findRequiredView(source, R.id.ll_circle, "field 'llCircle' and method 'onViewClicked'");
        target.llCircle = Utils.castView(view, R.id.ll_circle, "field 'llCircle'", LinearLayout.class);
        llCircleClickView = view;
        view.setOnClickListener(click);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend' and method 'onViewClicked'");
        target.llRecommend = Utils.castView(view, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        llRecommendClickView = view;
        view.setOnClickListener(click);
        target.iv_add_album = Utils.findRequiredViewAsType(source, R.id.iv_add_album, "field 'iv_add_album'", ImageView.class);
        target.tv_add_album = Utils.findRequiredViewAsType(source, R.id.tv_add_album, "field 'tv_add_album'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add_album, "field 'll_add_album' and method 'onViewClicked'");
        target.ll_add_album = Utils.castView(view, R.id.ll_add_album, "field 'll_add_album'", LinearLayout.class);
        llAddAlbumClickView = view;
        view.setOnClickListener(click);
        target.iv_album_order = Utils.findRequiredViewAsType(source, R.id.iv_album_order, "field 'iv_album_order'", ImageView.class);
        target.tv_album_order = Utils.findRequiredViewAsType(source, R.id.tv_album_order, "field 'tv_album_order'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_album_order, "field 'll_album_order' and method 'onViewClicked'");
        target.ll_album_order = Utils.castView(view, R.id.ll_album_order, "field 'll_album_order'", LinearLayout.class);
        llAlbumOrderClickView = view;
        view.setOnClickListener(click);
        // The content container is bound but gets no listener.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NewPhotoActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call hits the check above.
        this.target = null;

        target.ivCircle = null;
        target.tvCircle = null;
        target.llCircle = null;
        target.ivRecommend = null;
        target.tvRecommend = null;
        target.llRecommend = null;
        target.iv_add_album = null;
        target.tv_add_album = null;
        target.ll_add_album = null;
        target.iv_album_order = null;
        target.tv_album_order = null;
        target.ll_album_order = null;
        target.contentLayout = null;

        // Removing the listener stops the rows holding the shared listener, which refers to the
        // activity.
        llCircleClickView.setOnClickListener(null);
        llCircleClickView = null;
        llRecommendClickView.setOnClickListener(null);
        llRecommendClickView = null;
        llAddAlbumClickView.setOnClickListener(null);
        llAddAlbumClickView = null;
        llAlbumOrderClickView.setOnClickListener(null);
        llAlbumOrderClickView = null;
    }
}
