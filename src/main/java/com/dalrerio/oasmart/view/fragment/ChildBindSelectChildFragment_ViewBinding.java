/*
 * Connects the five views of the child-selection layout (search box, search area, child list,
 * family grid, bind button) to the fragment's fields and clears them on unbind.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class ChildBindSelectChildFragment_ViewBinding implements Unbinder {
  private ChildBindSelectChildFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view has a different type, so a
   * layout change that drops or retypes any of these views fails at binding time.
   */
  public ChildBindSelectChildFragment_ViewBinding(ChildBindSelectChildFragment target,
      View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.lvChild = Utils.findRequiredViewAsType(source, R.id.lv_child, "field 'lvChild'", ListView.class);
    target.gvFamily = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gvFamily'", GridView.class);
    target.btBindChild = Utils.findRequiredViewAsType(source, R.id.btn_bind_child, "field 'btBindChild'", Button.class);
  }

  /**
   * Throws when called twice; after the first call every bound field is null, so the fragment must
   * not touch these views again.
   */
  @Override
  public void unbind() {
    ChildBindSelectChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutSearch = null;
    target.lvChild = null;
    target.gvFamily = null;
    target.btBindChild = null;
  }
}
