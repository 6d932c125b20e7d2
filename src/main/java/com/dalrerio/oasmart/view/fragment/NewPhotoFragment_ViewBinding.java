/*
 * Butter Knife binding for the photo fragment. The constructor looks up each view by id in the
 * inflated layout and assigns it to the fragment's matching field. unbind sets every field back to
 * null and drops the binding's reference to the fragment. findRequiredViewAsType throws
 * IllegalStateException if an id is missing from the layout or its view has a different type. The
 * quoted field name is used only in that error message.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class NewPhotoFragment_ViewBinding implements Unbinder {
  private NewPhotoFragment target;

  public NewPhotoFragment_ViewBinding(NewPhotoFragment target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The view id is spinner_subject, but the field it fills is typeSpinner.
    target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_subject, "field 'typeSpinner'", MaterialSpinner.class);
    target.rl_del = Utils.findRequiredViewAsType(source, R.id.rl_del, "field 'rl_del'", RelativeLayout.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", TextView.class);
    target.tv_moth = Utils.findRequiredViewAsType(source, R.id.tv_moth, "field 'tv_moth'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    // Both checkbox-named ids are bound as TextView, so the layout must declare them as TextView
    // or a subclass of it.
    target.ck_box_all = Utils.findRequiredViewAsType(source, R.id.ck_box_all, "field 'ck_box_all'", TextView.class);
    target.ck_box_gone = Utils.findRequiredViewAsType(source, R.id.ck_box_gone, "field 'ck_box_gone'", TextView.class);
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    // The three line views are bound as plain View with findRequiredView, so no type is checked
    // and any view with the id matches.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  @Override
  public void unbind() {
    NewPhotoFragment target = this.target;
    // Prevents a second unbind, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared here, so no view reference outlives the
    // binding.
    target.refreshRecyclerView = null;
    target.rl = null;
    target.typeSpinner = null;
    target.rl_del = null;
    target.tv_customer = null;
    target.tv_moth = null;
    target.tv_year = null;
    target.ck_box_all = null;
    target.ck_box_gone = null;
    target.rv_user = null;
    target.iv_add = null;
    target.iv_delete = null;
    target.line = null;
    target.line2 = null;
    target.line3 = null;
  }
}
