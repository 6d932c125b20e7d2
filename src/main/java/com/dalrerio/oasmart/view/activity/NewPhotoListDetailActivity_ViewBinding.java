/*
 * Binds the views of the photo detail screen into fields of a NewPhotoListDetailActivity and
 * releases them again. The constructors find each view by its layout id under a root view and
 * assign it straight into the activity's fields, so the activity's layout has to be set before
 * binding. unbind nulls every field the constructor assigned and may be called only once for each
 * binding.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.HackyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewPhotoListDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private NewPhotoListDetailActivity target;

    public NewPhotoListDetailActivity_ViewBinding(NewPhotoListDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public NewPhotoListDetailActivity_ViewBinding(NewPhotoListDetailActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent under source or the view is
        // not of the given class, so a layout change that drops or retypes one of these ids fails
        // here at bind time.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_abm = Utils.findRequiredViewAsType(source, R.id.tv_abm, "field 'tv_abm'", TextView.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
        target.tv_community_name = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_community_time = Utils.findRequiredViewAsType(source, R.id.tv_community_time, "field 'tv_community_time'", TextView.class);
        target.iv_community_face = Utils.findRequiredViewAsType(source, R.id.iv_community_face, "field 'iv_community_face'", CircleImageView.class);
        // The layout id vp_image differs from the field name vpImages; the quoted text only names
        // the field in the error message.
        target.vpImages = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImages'", HackyViewPager.class);
        target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
        // findRequiredView does no type check, so view_hx is held as a plain View.
        target.view_hx = Utils.findRequiredView(source, R.id.view_hx, "field 'view_hx'");
        target.img_colse = Utils.findRequiredViewAsType(source, R.id.img_colse, "field 'img_colse'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewPhotoListDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a second unbind still throws
        // even if clearing a field fails.
        this.target = null;

        target.rl_back = null;
        target.tv_edit = null;
        target.tv_delete = null;
        target.tv_download = null;
        target.tv_more = null;
        target.ll_content = null;
        target.content_layout = null;
        target.tv_name = null;
        target.tv_abm = null;
        target.tv_size = null;
        target.tv_source = null;
        target.tv_community_name = null;
        target.tv_content = null;
        target.tv_community_time = null;
        target.iv_community_face = null;
        target.vpImages = null;
        target.tv_index = null;
        target.view_hx = null;
        target.img_colse = null;
    }
}
