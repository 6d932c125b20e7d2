/*
 * Connects the activity's annotated view fields to views found by id, and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one takes any root view and assigns all ten fields in one pass. Each lookup fails with an error
 * naming the field when its id is absent or, for the typed lookups, when the view has another
 * type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

public class PublishSelectLinkUserActivity_ViewBinding implements Unbinder {
  private PublishSelectLinkUserActivity target;

  public PublishSelectLinkUserActivity_ViewBinding(PublishSelectLinkUserActivity target) {
    // Uses the whole window as the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishSelectLinkUserActivity_ViewBinding(PublishSelectLinkUserActivity target,
      View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search_view, "field 'layoutSearch'", LinearLayout.class);
    target.layout_search_view_copy = Utils.findRequiredViewAsType(source, R.id.layout_search_view_copy, "field 'layout_search_view_copy'", LinearLayout.class);
    target.search_view_copy = Utils.findRequiredViewAsType(source, R.id.search_view_copy, "field 'search_view_copy'", SearchView.class);
    target.lineSearch = Utils.findRequiredView(source, R.id.search_line, "field 'lineSearch'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    PublishSelectLinkUserActivity target = this.target;
    // Clearing target first means a second unbind finds it null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvTitle = null;
    target.refreshRecyclerView = null;
    target.tvSelectAll = null;
    target.tvSave = null;
    target.layoutSearch = null;
    target.layout_search_view_copy = null;
    target.search_view_copy = null;
    target.lineSearch = null;
    target.searchView = null;
  }
}
