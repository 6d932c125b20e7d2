/*
 * Binds the activity's annotated view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one takes any
 * root view. Each id is looked up with Butter Knife's required-view helpers, which throw if the
 * view is missing or of the wrong type, and the target is kept so unbind can null every field.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.qiujuer.genius.ui.widget.Button;

public class NoticeIssuedSelectGroupActivity_ViewBinding implements Unbinder {
  private NoticeIssuedSelectGroupActivity target;

  public NoticeIssuedSelectGroupActivity_ViewBinding(
      NoticeIssuedSelectGroupActivity target) {
    // Uses the whole window as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeIssuedSelectGroupActivity_ViewBinding(NoticeIssuedSelectGroupActivity target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when the view cannot be found.
    target.layoutBack = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'listView'", ExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layout_search_view_copy = Utils.findRequiredViewAsType(source, R.id.layout_search_view_copy, "field 'layout_search_view_copy'", LinearLayout.class);
    target.search_view_copy = Utils.findRequiredViewAsType(source, R.id.search_view_copy, "field 'search_view_copy'", SearchView.class);
    target.btn_search_copy = Utils.findRequiredViewAsType(source, R.id.btn_search_copy, "field 'btn_search_copy'", Button.class);
  }

  @Override
  public void unbind() {
    NoticeIssuedSelectGroupActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer holds the activity after unbinding.
    this.target = null;

    target.layoutBack = null;
    target.statusBar = null;
    target.tvTitle = null;
    target.tvSelectAll = null;
    target.tvSave = null;
    target.listView = null;
    target.refreshLayout = null;
    target.layout_search_view_copy = null;
    target.search_view_copy = null;
    target.btn_search_copy = null;
  }
}
