/*
 * Finds the TabLayout and ViewPager that MessageNotifyActivity marks with @BindView and assigns
 * them to its fields. unbind nulls both fields and throws if called a second time. Each lookup
 * throws when its id is missing from the layout or its view has a different type.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.google.android.material.tabs.TabLayout;

public class MessageNotifyActivity_ViewBinding implements Unbinder {
  private MessageNotifyActivity target;

  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
