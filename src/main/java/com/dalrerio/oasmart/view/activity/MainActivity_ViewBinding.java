/*
 * Binds the five bottom tab views of MainActivity. The constructor looks each one up by id in the
 * source view, casts it to MainTabView, and stores it both in the activity's field and in a
 * private field here. It routes each tab's clicks through a debouncing listener to the activity's
 * clickMenuItem. unbind reverses this once: it clears the activity's fields and detaches every
 * listener, and a second call throws.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.widget.MainTabView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * These own references to the tab views let unbind remove the click listeners after the
   * activity's fields have been nulled.
   */
  private View tabHomeView;
  private View tabCampusView;
  private View tabLearnView;
  private View tabManageView;
  private View tabMeView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tab_home, "field 'tabHome' and method 'clickMenuItem'");
    target.tabHome = Utils.castView(view, R.id.tab_home, "field 'tabHome'", MainTabView.class);
    tabHomeView = view;
    // The debouncing listener ignores a click that follows another too closely, so rapid taps do
    // not call clickMenuItem repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every tab shares one handler, and the clicked view is passed so clickMenuItem can tell
        // the tabs apart.
        target.clickMenuItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_campus, "field 'tabCampus' and method 'clickMenuItem'");
    target.tabCampus = Utils.castView(view, R.id.tab_campus, "field 'tabCampus'", MainTabView.class);
    tabCampusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_learn, "field 'tabLearn' and method 'clickMenuItem'");
    target.tabLearn = Utils.castView(view, R.id.tab_learn, "field 'tabLearn'", MainTabView.class);
    tabLearnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_manage, "field 'tabManage' and method 'clickMenuItem'");
    target.tabManage = Utils.castView(view, R.id.tab_manage, "field 'tabManage'", MainTabView.class);
    tabManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuItem(v);
      }
    });
    // The tab_profile id is bound to the field named tabMe.
    view = Utils.findRequiredView(source, R.id.tab_profile, "field 'tabMe' and method 'clickMenuItem'");
    target.tabMe = Utils.castView(view, R.id.tab_profile, "field 'tabMe'", MainTabView.class);
    tabMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuItem(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind; the target is copied to a local so the field can be nulled
    // before the cleanup runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabCampus = null;
    target.tabLearn = null;
    target.tabManage = null;
    target.tabMe = null;

    // Removing each listener drops the anonymous class's hold on the activity, so the views no
    // longer keep it reachable.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;
    tabCampusView.setOnClickListener(null);
    tabCampusView = null;
    tabLearnView.setOnClickListener(null);
    tabLearnView = null;
    tabManageView.setOnClickListener(null);
    tabManageView = null;
    tabMeView.setOnClickListener(null);
    tabMeView = null;
  }
}
