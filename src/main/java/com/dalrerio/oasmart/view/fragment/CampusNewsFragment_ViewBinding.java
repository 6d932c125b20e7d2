/*
 * Connects four views of the inflated campus-news layout to the fragment's fields by resource id
 * and type, and sets those fields back to null on unbind.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchViewNoIcon;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class CampusNewsFragment_ViewBinding implements Unbinder {
  private CampusNewsFragment target;

  /**
   * Butter Knife's findRequiredViewAsType throws if an id is missing from source or the view has a
   * different type, so a layout mismatch fails here, during binding.
   */
  public CampusNewsFragment_ViewBinding(CampusNewsFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_orderby, "field 'typeSpinner'", MaterialSpinner.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchViewNoIcon.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
  }

  /**
   * A second call throws because target is already null; nulling the fields stops the fragment
   * from holding views after they are released.
   */
  @Override
  public void unbind() {
    CampusNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
    target.typeSpinner = null;
    target.searchView = null;
    target.rlSearch = null;
  }
}
