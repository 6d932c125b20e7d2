/*
 * Binds the seven views of AlbumZhizuoActivity (the make button, the HTML WebView, three text
 * views, the banner and the play icon) into its fields, and nulls them in unbind. The one-argument
 * constructor searches the activity's window decor view. Each lookup throws if the layout lacks
 * the id or the view has a different type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.youth.banner.Banner;

public class AlbumZhizuoActivity_ViewBinding implements Unbinder {
  private AlbumZhizuoActivity target;

  public AlbumZhizuoActivity_ViewBinding(AlbumZhizuoActivity target) {
    // Finds the views only after the content view has been set, since it searches the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumZhizuoActivity_ViewBinding(AlbumZhizuoActivity target, View source) {
    this.target = target;

    target.btn_listimg_zhizuo = Utils.findRequiredViewAsType(source, R.id.btn_listimg_zhizuo, "field 'btn_listimg_zhizuo'", Button.class);
    target.web_fwb = Utils.findRequiredViewAsType(source, R.id.web_fwb, "field 'web_fwb'", WebView.class);
    // The field tv_title is bound to the layout id tv_title_style; the activity writes the style
    // name into it.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_style, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_title_conect = Utils.findRequiredViewAsType(source, R.id.tv_title_conect, "field 'tv_title_conect'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.img_bofang = Utils.findRequiredViewAsType(source, R.id.img_bofang, "field 'img_bofang'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumZhizuoActivity target = this.target;
    // unbind works once: after the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_listimg_zhizuo = null;
    target.web_fwb = null;
    target.tv_title = null;
    target.tv_money = null;
    target.tv_title_conect = null;
    target.banner = null;
    target.img_bofang = null;
  }
}
