/*
 * Connects the shop all-products fragment's three filter menus and its refreshing list to views
 * found by id in the given root. A click on any of the three menus goes to the fragment's one
 * onClickFilterMenu handler, which receives the clicked view and can use it to tell the menus
 * apart. The constructor must run before the fragment reads these fields, and unbind reverses
 * every assignment and may run only once.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.FilterMenuView;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

public class BrandMallShopAllProductFragment_ViewBinding implements Unbinder {
  private BrandMallShopAllProductFragment target;
  /**
   * Each menu view is also kept here so that unbind can still remove its listener after the
   * target's fields are cleared.
   */
  private View viewMenuCategory;
  private View viewMenuSales;
  private View viewMenuPrice;

  public BrandMallShopAllProductFragment_ViewBinding(final BrandMallShopAllProductFragment target, View source) {
    this.target = target;

    View view;
    target.menuCategory = Utils.findRequiredViewAsType(source, R.id.menu_category, "field 'menuCategory'", FilterMenuView.class);
    target.menuSales = Utils.findRequiredViewAsType(source, R.id.menu_sales, "field 'menuSales'", FilterMenuView.class);
    target.menuPrice = Utils.findRequiredViewAsType(source, R.id.menu_price, "field 'menuPrice'", FilterMenuView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.menu_category, "method 'onClickFilterMenu'");
    viewMenuCategory = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a burst
    // of taps does not call onClickFilterMenu several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sales, "method 'onClickFilterMenu'");
    viewMenuSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_price, "method 'onClickFilterMenu'");
    viewMenuPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrandMallShopAllProductFragment target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuCategory = null;
    target.menuSales = null;
    target.menuPrice = null;
    target.refreshRecyclerView = null;
    // Listeners are removed before the references are dropped, so the menu views stop holding
    // inner listeners that capture the fragment.
    viewMenuCategory.setOnClickListener(null);
    viewMenuCategory = null;
    viewMenuSales.setOnClickListener(null);
    viewMenuSales = null;
    viewMenuPrice.setOnClickListener(null);
    viewMenuPrice = null;
  }
}
