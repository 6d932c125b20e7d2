/*
 * Looks up the product detail screen's views by id and stores them in the matching fields of
 * UserPointsProductDetailActivity: the gift icon, name, exchange count, points, valid time, the
 * refresh layout and the exchange layout. unbind later sets those same fields back to null. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches whatever root view it is given.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserPointsProductDetailActivity_ViewBinding implements Unbinder {
  private UserPointsProductDetailActivity target;

  public UserPointsProductDetailActivity_ViewBinding(UserPointsProductDetailActivity target) {
    // The decor view is used as the search root, so the activity's content must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserPointsProductDetailActivity_ViewBinding(UserPointsProductDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes it fail, and the
    // quoted field name is the label that error uses.
    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftExchangeCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_exchange_count, "field 'tvGiftExchangeCount'", TextView.class);
    target.tvGiftPoints = Utils.findRequiredViewAsType(source, R.id.tv_gift_points, "field 'tvGiftPoints'", TextView.class);
    target.tvGiftValidTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_valid_time, "field 'tvGiftValidTime'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutUserPointsExchange = Utils.findRequiredViewAsType(source, R.id.layout_user_points_exchange, "field 'layoutUserPointsExchange'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserPointsProductDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind on the same binding throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGiftIcon = null;
    target.tvGiftName = null;
    target.tvGiftExchangeCount = null;
    target.tvGiftPoints = null;
    target.tvGiftValidTime = null;
    target.refreshLayout = null;
    target.layoutUserPointsExchange = null;
  }
}
