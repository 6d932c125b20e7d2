/*
 * Ties BrandMallProductInfoFragment's four text views and its refresh layout to views found by id
 * in the root view, and nulls all five fields on unbind so the fragment no longer references the
 * layout.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandMallProductInfoFragment_ViewBinding implements Unbinder {

  private BrandMallProductInfoFragment target;

  public BrandMallProductInfoFragment_ViewBinding(BrandMallProductInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type; the quoted field name goes
    // into that message.
    target.tvChapterKnow = Utils.findRequiredViewAsType(source, R.id.tv_chapterKnow, "field 'tvChapterKnow'", TextView.class);
    target.tvTeachObject = Utils.findRequiredViewAsType(source, R.id.tv_teachObject, "field 'tvTeachObject'", TextView.class);
    target.tvDefficutPoint = Utils.findRequiredViewAsType(source, R.id.tv_defficuPoint, "field 'tvDefficutPoint'", TextView.class);
    target.tvTeachProgress = Utils.findRequiredViewAsType(source, R.id.tv_teachProcess, "field 'tvTeachProgress'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrandMallProductInfoFragment target = this.target;
    // Clearing this.target before the fields means any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChapterKnow = null;
    target.tvTeachObject = null;
    target.tvDefficutPoint = null;
    target.tvTeachProgress = null;
    target.refreshLayout = null;
  }
}
