/*
 * Binds MediaPickerActivity's view fields to views found by id, using ButterKnife's helper
 * methods, and sets those fields back to null on unbind.
 */
package com.dalrerio.oasmart.view.media;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

public class MediaPickerActivity_ViewBinding implements Unbinder {
  private MediaPickerActivity target;

  public MediaPickerActivity_ViewBinding(MediaPickerActivity target) {
    // Without an explicit source view, the views are looked up in the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public MediaPickerActivity_ViewBinding(MediaPickerActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name when the id is absent; the AsType variants
    // also check the view's class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivTitleSelect = Utils.findRequiredViewAsType(source, R.id.iv_title_select, "field 'ivTitleSelect'", ImageView.class);
    target.btnTitleSelect = Utils.findRequiredViewAsType(source, R.id.btn_title_select, "field 'btnTitleSelect'", Button.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.layoutBack = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
  }

  @Override
  public void unbind() {
    MediaPickerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once the binding is
    // released.
    target.statusBar = null;
    target.ivTitleSelect = null;
    target.btnTitleSelect = null;
    target.rvMedia = null;
    target.btnPreview = null;
    target.btnDone = null;
    target.layoutBack = null;
  }
}
