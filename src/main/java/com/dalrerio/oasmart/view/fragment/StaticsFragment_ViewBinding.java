/*
 * Connects the statistics layout to StaticsFragment. Its header, totals, calendar and on- and
 * off-duty sections go into the fragment's fields. Six clickable views send taps to the fragment's
 * onViewClicked. The constructor does all lookups in one pass, and a missing view or wrong type
 * throws at once. unbind must be called only once: it nulls every field it set and removes the six
 * listeners.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.ldf.calendar.view.MonthPager;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder: the constructor binds and unbind reverses it.
 */
public class StaticsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a null value means the fields are already released.
   */
  private StaticsFragment target;

  /**
   * Holds the six views that got click listeners, separate from the fragment fields, so unbind can
   * detach them after those fields are nulled.
   */
  private View tvTotalTimeClickView;
  private View tvPositionClickView;
  private View tvOnDetailClickView;
  private View tvOnApplayClickView;
  private View tvOffDetailClickView;
  private View tvOffApplayClickView;

  /**
   * The view variable is reused for each clickable view. Each one is found, cast, stored on the
   * fragment and remembered in its ClickView field before its listener is set.
   */
  public StaticsFragment_ViewBinding(final StaticsFragment target, View source) {
    this.target = target;

    View view;
    // Header: a circular avatar image and the name text.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The total-time text is also clickable, so it is found untyped first and then cast.
    view = Utils.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime' and method 'onViewClicked'");
    target.tvTotalTime = Utils.castView(view, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    tvTotalTimeClickView = view;
    // Debouncing drops rapid repeat taps. Every clickable view here goes to the same
    // onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Arrow icon, then the count texts: attendance, leave, absence, going out, late, leaving early
    // and missed clocking.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.tvAbsenteeism = Utils.findRequiredViewAsType(source, R.id.tv_absenteeism, "field 'tvAbsenteeism'", TextView.class);
    target.tvGoOut = Utils.findRequiredViewAsType(source, R.id.tv_go_out, "field 'tvGoOut'", TextView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvLeaveEarly = Utils.findRequiredViewAsType(source, R.id.tv_leave_early, "field 'tvLeaveEarly'", TextView.class);
    target.tvMissedClocking = Utils.findRequiredViewAsType(source, R.id.tv_missed_clocking, "field 'tvMissedClocking'", TextView.class);
    // Last count text, bound by its plain ID.
    target.tvHomworknumTeacherPg = Utils.findRequiredViewAsType(source, R.id.tv_homworknum_teacher_pg, "field 'tvHomworknumTeacherPg'", TextView.class);
    // Position text, clickable like the total-time text.
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    tvPositionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Calendar block: a MonthPager from the calendar library under calendar_view, year and month
    // labels, and text controls for today, scroll and theme switching and month paging. These are
    // bound only; no listener is set here.
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'tvMonth'", TextView.class);
    target.backToday = Utils.findRequiredViewAsType(source, R.id.back_today_button, "field 'backToday'", TextView.class);
    target.scrollSwitch = Utils.findRequiredViewAsType(source, R.id.scroll_switch, "field 'scrollSwitch'", TextView.class);
    target.themeSwitch = Utils.findRequiredViewAsType(source, R.id.theme_switch, "field 'themeSwitch'", TextView.class);
    target.nextMonthBtn = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonthBtn'", TextView.class);
    target.lastMonthBtn = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonthBtn'", TextView.class);
    // On-duty section: time, rule time, status, address and notice title.
    target.tv_on_time = Utils.findRequiredViewAsType(source, R.id.tv_on_time, "field 'tv_on_time'", TextView.class);
    target.tv_rule_time = Utils.findRequiredViewAsType(source, R.id.tv_rule_time, "field 'tv_rule_time'", TextView.class);
    target.tv_on_status = Utils.findRequiredViewAsType(source, R.id.tv_on_status, "field 'tv_on_status'", TextView.class);
    target.tv_on_address = Utils.findRequiredViewAsType(source, R.id.tv_on_address, "field 'tv_on_address'", TextView.class);
    target.tv_on_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_on_notice_title, "field 'tv_on_notice_title'", TextView.class);
    // On-duty detail link, one of the six views that get a listener.
    view = Utils.findRequiredView(source, R.id.tv_on_detail, "field 'tv_on_detail' and method 'onViewClicked'");
    target.tv_on_detail = Utils.castView(view, R.id.tv_on_detail, "field 'tv_on_detail'", TextView.class);
    tvOnDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // On-duty apply link, handled the same way.
    view = Utils.findRequiredView(source, R.id.tv_on_applay, "field 'tv_on_applay' and method 'onViewClicked'");
    target.tv_on_applay = Utils.castView(view, R.id.tv_on_applay, "field 'tv_on_applay'", TextView.class);
    tvOnApplayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a RelativeLayout despite its ll_ prefix; a layout with a different type here would
    // fail the cast.
    target.ll_on_notice = Utils.findRequiredViewAsType(source, R.id.ll_on_notice, "field 'll_on_notice'", RelativeLayout.class);
    // Off-duty section fields mirror the on-duty ones, except that there is no separate rule-time
    // text.
    target.tv_off_time = Utils.findRequiredViewAsType(source, R.id.tv_off_time, "field 'tv_off_time'", TextView.class);
    target.tv_off_status = Utils.findRequiredViewAsType(source, R.id.tv_off_status, "field 'tv_off_status'", TextView.class);
    target.tv_off_address = Utils.findRequiredViewAsType(source, R.id.tv_off_address, "field 'tv_off_address'", TextView.class);
    target.tv_off_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_off_notice_title, "field 'tv_off_notice_title'", TextView.class);
    // Off-duty detail link, with a listener.
    view = Utils.findRequiredView(source, R.id.tv_off_detail, "field 'tv_off_detail' and method 'onViewClicked'");
    target.tv_off_detail = Utils.castView(view, R.id.tv_off_detail, "field 'tv_off_detail'", TextView.class);
    tvOffDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Off-duty apply link, the last of the six listeners.
    view = Utils.findRequiredView(source, R.id.tv_off_applay, "field 'tv_off_applay' and method 'onViewClicked'");
    target.tv_off_applay = Utils.castView(view, R.id.tv_off_applay, "field 'tv_off_applay'", TextView.class);
    tvOffApplayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Containers for the notice and add areas; the notice one is a RelativeLayout and the add ones
    // are LinearLayouts.
    target.ll_off_notice = Utils.findRequiredViewAsType(source, R.id.ll_off_notice, "field 'll_off_notice'", RelativeLayout.class);
    target.ll_add_off = Utils.findRequiredViewAsType(source, R.id.ll_add_off, "field 'll_add_off'", LinearLayout.class);
    target.ll_add_on = Utils.findRequiredViewAsType(source, R.id.ll_add_on, "field 'll_add_on'", LinearLayout.class);
    // Two image views, bound without listeners.
    target.iv_off = Utils.findRequiredViewAsType(source, R.id.iv_off, "field 'iv_off'", ImageView.class);
    target.iv_hint_detail = Utils.findRequiredViewAsType(source, R.id.iv_hint_detail, "field 'iv_hint_detail'", ImageView.class);
    // Remark rows for each section, plus two more notice-title texts for the on and off cases.
    target.ll_on_beizhu = Utils.findRequiredViewAsType(source, R.id.ll_on_beizhu, "field 'll_on_beizhu'", RelativeLayout.class);
    target.ll_off_beizhu = Utils.findRequiredViewAsType(source, R.id.ll_off_beizhu, "field 'll_off_beizhu'", RelativeLayout.class);
    target.tv_on_notice_title_on = Utils.findRequiredViewAsType(source, R.id.tv_on_notice_title_on, "field 'tv_on_notice_title_on'", TextView.class);
    target.tv_on_notice_title_off = Utils.findRequiredViewAsType(source, R.id.tv_on_notice_title_off, "field 'tv_on_notice_title_off'", TextView.class);
  }

  /**
   * Must run once after the views are no longer needed; a second call throws.
   */
  @Override
  public void unbind() {
    StaticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means a repeat call fails at the check above.
    this.target = null;

    // Nulls every field the constructor set, 44 in all, so the fragment holds no views after
    // unbinding.
    target.ivHead = null;
    target.tvName = null;
    target.tvTotalTime = null;
    target.ivArrow = null;
    target.tvAttendance = null;
    target.tvLeave = null;
    target.tvAbsenteeism = null;
    target.tvGoOut = null;
    target.tvLate = null;
    target.tvLeaveEarly = null;
    target.tvMissedClocking = null;
    target.tvHomworknumTeacherPg = null;
    target.tvPosition = null;
    target.monthPager = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.backToday = null;
    target.scrollSwitch = null;
    target.themeSwitch = null;
    target.nextMonthBtn = null;
    target.lastMonthBtn = null;
    target.tv_on_time = null;
    target.tv_rule_time = null;
    target.tv_on_status = null;
    target.tv_on_address = null;
    target.tv_on_notice_title = null;
    target.tv_on_detail = null;
    target.tv_on_applay = null;
    target.ll_on_notice = null;
    target.tv_off_time = null;
    target.tv_off_status = null;
    target.tv_off_address = null;
    target.tv_off_notice_title = null;
    target.tv_off_detail = null;
    target.tv_off_applay = null;
    target.ll_off_notice = null;
    target.ll_add_off = null;
    target.ll_add_on = null;
    target.iv_off = null;
    target.iv_hint_detail = null;
    target.ll_on_beizhu = null;
    target.ll_off_beizhu = null;
    target.tv_on_notice_title_on = null;
    target.tv_on_notice_title_off = null;

    // Detaches each listener and forgets the view, so no tap can reach onViewClicked after unbind.
    tvTotalTimeClickView.setOnClickListener(null);
    tvTotalTimeClickView = null;
    tvPositionClickView.setOnClickListener(null);
    tvPositionClickView = null;
    tvOnDetailClickView.setOnClickListener(null);
    tvOnDetailClickView = null;
    tvOnApplayClickView.setOnClickListener(null);
    tvOnApplayClickView = null;
    tvOffDetailClickView.setOnClickListener(null);
    tvOffDetailClickView = null;
    tvOffApplayClickView.setOnClickListener(null);
    tvOffApplayClickView = null;
  }
}
