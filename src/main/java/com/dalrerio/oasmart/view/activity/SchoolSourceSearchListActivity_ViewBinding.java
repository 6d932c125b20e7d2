/*
 * Binds the refresh list, the keyword field and the search icon of SchoolSourceSearchListActivity
 * into its fields. By default it looks them up under the window's decor view, or under the root
 * view if one is given. Each lookup throws, naming the field, if the id is missing or the view has
 * another type. unbind nulls all three fields.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class SchoolSourceSearchListActivity_ViewBinding implements Unbinder {
  private SchoolSourceSearchListActivity target;

  public SchoolSourceSearchListActivity_ViewBinding(SchoolSourceSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolSourceSearchListActivity_ViewBinding(SchoolSourceSearchListActivity target,
      View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  public void unbind() {
    SchoolSourceSearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws at the check above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.et_keyword = null;
    target.iv_search = null;
  }
}
