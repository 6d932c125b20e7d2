/*
 * Binds the views of ClassTableQueryActivity by id and releases them again. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * root it is given. Both fill all eleven annotated fields in one pass. unbind clears the stored
 * target and every field, so the activity holds no view references afterwards.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.SchoolTimetableLayout;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class ClassTableQueryActivity_ViewBinding implements Unbinder {
  private ClassTableQueryActivity target;

  public ClassTableQueryActivity_ViewBinding(ClassTableQueryActivity target) {
    // Uses the whole window as the search root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ClassTableQueryActivity_ViewBinding(ClassTableQueryActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. A missing id or a wrong class
    // throws, and the quoted field name is used in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.classTimeLayout = Utils.findRequiredViewAsType(source, R.id.class_time_layout, "field 'classTimeLayout'", SchoolTimetableLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rl_spinner = Utils.findRequiredViewAsType(source, R.id.rl_spinner, "field 'rl_spinner'", RecyclerView.class);
    target.ll_spinner = Utils.findRequiredViewAsType(source, R.id.ll_spinner, "field 'll_spinner'", LinearLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassTableQueryActivity target = this.target;
    // Guards against a second unbind. The target is cleared first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etKeyword = null;
    target.llSearch = null;
    target.classTimeLayout = null;
    target.spinner = null;
    target.tvSearch = null;
    target.ivIcon = null;
    target.rl_spinner = null;
    target.ll_spinner = null;
    target.tv_class_name = null;
    target.rl_layout = null;
  }
}
