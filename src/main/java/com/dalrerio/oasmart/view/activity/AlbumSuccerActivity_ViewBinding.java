/*
 * Binds the five views of AlbumSuccerActivity (the button, three text views and a round head
 * image) into its fields, and clears them in unbind. The one-argument constructor searches the
 * activity's window decor view. A missing view or one of the wrong type throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;

public class AlbumSuccerActivity_ViewBinding implements Unbinder {
  private AlbumSuccerActivity target;

  public AlbumSuccerActivity_ViewBinding(AlbumSuccerActivity target) {
    // The decor view only holds these views after setContentView, so this constructor must run
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumSuccerActivity_ViewBinding(AlbumSuccerActivity target, View source) {
    this.target = target;

    target.btn_listimg_zhizuo = Utils.findRequiredViewAsType(source, R.id.btn_listimg_zhizuo, "field 'btn_listimg_zhizuo'", Button.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_succer_tianshu = Utils.findRequiredViewAsType(source, R.id.tv_succer_tianshu, "field 'tv_succer_tianshu'", TextView.class);
    target.tv_style_name = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tv_style_name'", TextView.class);
    // The field img_cust_head is filled from the layout id img_head; the field name and the id
    // differ.
    target.img_cust_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_cust_head'", CustomRoundImageView.class);
  }

  @Override
  public void unbind() {
    AlbumSuccerActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_listimg_zhizuo = null;
    target.tv_money = null;
    target.tv_succer_tianshu = null;
    target.tv_style_name = null;
    target.img_cust_head = null;
  }
}
