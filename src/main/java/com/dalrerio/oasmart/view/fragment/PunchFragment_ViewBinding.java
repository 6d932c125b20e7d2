/*
 * Butter Knife binding for the punch screen fragment. The constructor finds every view it needs by
 * id in the inflated layout, casts each one to its declared type and stores it in the matching
 * fragment field. These include text views, layouts, images, a TextClock, a Chronometer and a
 * round avatar image. unbind clears each of those fields and the binding's own target reference,
 * so the fragment holds no views after its own view is torn down. A missing id or a view of the
 * wrong type makes the constructor throw IllegalStateException, naming the quoted field.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PunchFragment_ViewBinding implements Unbinder {
  private PunchFragment target;

  public PunchFragment_ViewBinding(PunchFragment target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing view stops binding with an exception, so
    // later fields stay unset.
    target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    // The avatar uses CircleImageView from the hdodenhof library, so the layout must declare that
    // view type for this id.
    target.ivhead = Utils.findRequiredViewAsType(source, R.id.ivhead, "field 'ivhead'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_punch_time = Utils.findRequiredViewAsType(source, R.id.tv_punch_time, "field 'tv_punch_time'", TextView.class);
    target.tv_punch_time_off = Utils.findRequiredViewAsType(source, R.id.tv_punch_time_off, "field 'tv_punch_time_off'", TextView.class);
    target.tv_unpunch = Utils.findRequiredViewAsType(source, R.id.tv_unpunch, "field 'tv_unpunch'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    // textClock and chronometer are framework widgets that show time themselves; the binding only
    // supplies references to them.
    target.textClock = Utils.findRequiredViewAsType(source, R.id.textClock, "field 'textClock'", TextClock.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.iv_location_hint = Utils.findRequiredViewAsType(source, R.id.iv_location_hint, "field 'iv_location_hint'", ImageView.class);
    target.tv_location_hint = Utils.findRequiredViewAsType(source, R.id.tv_location_hint, "field 'tv_location_hint'", TextView.class);
    target.tv_hint_name_new = Utils.findRequiredViewAsType(source, R.id.tv_hint_name_new, "field 'tv_hint_name_new'", TextView.class);
    target.tv_unpunch_off = Utils.findRequiredViewAsType(source, R.id.tv_unpunch_off, "field 'tv_unpunch_off'", TextView.class);
    // The late-arrival views and the "_off" views come in pairs, each pair with its own id, so
    // both views of a pair must exist in the layout.
    target.ll_late = Utils.findRequiredViewAsType(source, R.id.ll_late, "field 'll_late'", LinearLayout.class);
    target.ll_late_off = Utils.findRequiredViewAsType(source, R.id.ll_late_off, "field 'll_late_off'", LinearLayout.class);
    target.rl_punch = Utils.findRequiredViewAsType(source, R.id.rl_punch, "field 'rl_punch'", RelativeLayout.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_late_time = Utils.findRequiredViewAsType(source, R.id.tv_late_time, "field 'tv_late_time'", TextView.class);
    target.tv_late = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tv_late'", TextView.class);
    target.tv_late_time_off = Utils.findRequiredViewAsType(source, R.id.tv_late_time_off, "field 'tv_late_time_off'", TextView.class);
    target.tv_late_off = Utils.findRequiredViewAsType(source, R.id.tv_late_off, "field 'tv_late_off'", TextView.class);
    // img_one and img_two are bound separately from their containers rl_one and rl_two, which are
    // bound a few lines below.
    target.img_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img_one'", ImageView.class);
    target.img_two = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'img_two'", ImageView.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.tv_hint_name = Utils.findRequiredViewAsType(source, R.id.tv_hint_name, "field 'tv_hint_name'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    PunchFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing happens in the same order as binding and covers every field set in the constructor.
    target.ll_dialog = null;
    target.tv_rule = null;
    target.ivhead = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_punch_time = null;
    target.tv_punch_time_off = null;
    target.tv_unpunch = null;
    target.tv_status = null;
    target.textClock = null;
    target.iv_location = null;
    target.iv_location_hint = null;
    target.tv_location_hint = null;
    target.tv_hint_name_new = null;
    target.tv_unpunch_off = null;
    target.ll_late = null;
    target.ll_late_off = null;
    target.rl_punch = null;
    target.tv_address_name = null;
    target.tv_late_time = null;
    target.tv_late = null;
    target.tv_late_time_off = null;
    target.tv_late_off = null;
    target.img_one = null;
    target.img_two = null;
    target.rl_two = null;
    target.rl_one = null;
    target.tv_hint_name = null;
    target.chronometer = null;
  }
}
