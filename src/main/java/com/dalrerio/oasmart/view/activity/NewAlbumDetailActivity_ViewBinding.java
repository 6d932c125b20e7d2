/*
 * Looks up thirteen views of the album-detail screen in a given root view and stores each one on
 * the matching activity field. Unbind nulls all of them, so the binding no longer holds the views
 * once the screen is torn down. A missing id, or a view of another type, fails at bind time rather
 * than on first use.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class NewAlbumDetailActivity_ViewBinding implements Unbinder {
  private NewAlbumDetailActivity target;

  @UiThread
  public NewAlbumDetailActivity_ViewBinding(NewAlbumDetailActivity target) {
    // Uses the decor view as the search root, so every id below is looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAlbumDetailActivity_ViewBinding(NewAlbumDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view cannot be cast to the given class. The
    // quoted field name is used only in that error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'", LinearLayout.class);
    target.tv_upload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    target.rl_rv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rl_rv'", RelativeLayout.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    // ck_box_all is bound as a TextView, so the layout view only has to be a TextView or a
    // subclass of it.
    target.ck_box_all = Utils.findRequiredViewAsType(source, R.id.ck_box_all, "field 'ck_box_all'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rl_gone = Utils.findRequiredViewAsType(source, R.id.rl_gone, "field 'rl_gone'", RelativeLayout.class);
    target.tv_quxiao = Utils.findRequiredViewAsType(source, R.id.tv_quxiao, "field 'tv_quxiao'", TextView.class);
    target.tv_show_tv = Utils.findRequiredViewAsType(source, R.id.tv_show_tv, "field 'tv_show_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAlbumDetailActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the fields below are cleared through a local copy and
    // this binding is left holding nothing.
    this.target = null;

    target.tv_name = null;
    target.tv_num = null;
    target.tv_desc = null;
    target.refreshRecyclerView = null;
    target.ll_upload = null;
    target.tv_upload = null;
    target.rl_rv = null;
    target.iv_add = null;
    target.ck_box_all = null;
    target.iv_delete = null;
    target.rl_gone = null;
    target.tv_quxiao = null;
    target.tv_show_tv = null;
  }
}
