/*
 * Shows one user's attendance: a header with the user's photo, name and rule times, a monthly
 * summary of counts, a month calendar with marked days, and a morning and afternoon panel for the
 * selected day with any exception requests. Work starts in initViewData, which asks the presenter
 * for the rule. setData then stores attid and requests the summary and the month list.
 * setCalendarView builds the calendar once and asks for today's detail, and PunchData fills the
 * two panels. Paging the calendar posts an EventBus event that this fragment receives itself to
 * load that month. The ispagescroll flag decides whether the calendar is rebuilt or only
 * re-marked.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.AttenceMouthDataEntity;
import com.dalrerio.oasmart.model.AttentEntity;
import com.dalrerio.oasmart.model.PunchDetailEntity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.StaticsFragmentPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.dalrerio.oasmart.view.adapter.NewCircleRecommendAdapter;
import com.dalrerio.oasmart.view.dialog.ApplyAbnormalDialog;
import com.dalrerio.oasmart.view.dialog.DateSelectlDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.CustomDayView;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for both dialogs it opens. ApplyAbnormalDialog results arrive in
 * onApplyListerner and DateSelectlDialog results in onDateListerner.
 */
public class StaticsFragment extends BaseFragment<StaticsFragmentPresenter> implements ApplyAbnormalDialog.onApplyCommonListerner, DateSelectlDialog.onDateCommonListerner {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Built in initListener and handed to CalendarViewAdapter. It stays null until the first
     * setCalendarView call that rebuilds the calendar.
     */
    OnSelectDateListener onSelectDateListener;
    @BindView(R.id.show_year_view)
    TextView tvYear;
    @BindView(R.id.show_month_view)
    TextView tvMonth;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.calendar_view)
    MonthPager monthPager;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_absenteeism)
    TextView tvAbsenteeism;
    @BindView(R.id.tv_go_out)
    TextView tvGoOut;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_leave_early)
    TextView tvLeaveEarly;
    @BindView(R.id.tv_missed_clocking)
    TextView tvMissedClocking;
    @BindView(R.id.tv_homworknum_teacher_pg)
    TextView tvHomworknumTeacherPg;
    @BindView(R.id.ll_add_on)
    LinearLayout ll_add_on;
    @BindView(R.id.ll_on_notice)
    RelativeLayout ll_on_notice;
    @BindView(R.id.tv_on_applay)
    TextView tv_on_applay;
    @BindView(R.id.ll_add_off)
    LinearLayout ll_add_off;
    @BindView(R.id.ll_off_notice)
    RelativeLayout ll_off_notice;
    @BindView(R.id.tv_off_applay)
    TextView tv_off_applay;
    @BindView(R.id.back_today_button)
    TextView backToday;
    @BindView(R.id.theme_switch)
    TextView themeSwitch;
    @BindView(R.id.scroll_switch)
    TextView scrollSwitch;
    @BindView(R.id.tv_on_time)
    TextView tv_on_time;
    @BindView(R.id.tv_on_address)
    TextView tv_on_address;
    @BindView(R.id.tv_off_time)
    TextView tv_off_time;
    @BindView(R.id.tv_off_address)
    TextView tv_off_address;
    @BindView(R.id.tv_off_status)
    TextView tv_off_status;
    @BindView(R.id.tv_on_status)
    TextView tv_on_status;
    @BindView(R.id.next_month)
    TextView nextMonthBtn;
    @BindView(R.id.last_month)
    TextView lastMonthBtn;

    @BindView(R.id.tv_rule_time)
    TextView tv_rule_time;
    CustomDayView customDayView;
    /**
     * Created only in setCalendarView. initMarkData and refreshMonthPager use it after that first
     * build.
     */
    CalendarViewAdapter calendarAdapter;
    DateSelectlDialog dateDialog;

    /**
     * Calendar marks keyed as year-month-day without leading zeros. The value is "0" for days
     * whose count is 2 and "1" for every other listed day. initMarkData clears and refills it,
     * then passes it to Utils.setMarkData.
     */
    HashMap<String, String> markData = new HashMap<>();
    @BindView(R.id.tv_on_detail)
    TextView tv_on_detail;
    @BindView(R.id.tv_off_detail)
    TextView tv_off_detail;
    @BindView(R.id.iv_hint_detail)
    ImageView iv_hint_detail;
    @BindView(R.id.iv_off)
    ImageView iv_off;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_on_notice_title)
    TextView tv_on_notice_title;
    @BindView(R.id.tv_on_notice_title_on)
    TextView tv_on_notice_title_on;
    @BindView(R.id.tv_off_notice_title)
    TextView tv_off_notice_title;
    @BindView(R.id.ll_on_beizhu)
    RelativeLayout ll_on_beizhu;
    @BindView(R.id.ll_off_beizhu)
    RelativeLayout ll_off_beizhu;
    @BindView(R.id.tv_on_notice_title_off)
    TextView tv_on_notice_title_off;
    LoadingDialog loadingDialog;
    /**
     * Refilled from calendarAdapter.getPagers() on each page selection.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    /**
     * Seed date of the month page on screen. onPageSelected updates it, and onDateListerner reads
     * its year.
     */
    CalendarDate currentDate;
    /**
     * The day whose detail is shown. onResume re-queries this value when ishandError is set.
     */
    String currentSelectData;
    /**
     * String form of the rule's ATTID, written only by setData. Until then it is null, and the
     * detail and apply actions check it is non-empty before calling the presenter.
     */
    String attid;
    /**
     * Morning and afternoon parts of the last PunchData result. The click handlers read PUCID and
     * ERRTYPE from them.
     */
    PunchDetailEntity.DATABean.AMBean am;
    PunchDetailEntity.DATABean.PMBean pm;
    ApplyAbnormalDialog applyDialog;
    /**
     * Notice labels built in PunchData. Each is reset to null before it is mapped, so an unknown
     * code leaves it null.
     */
    String amerrtypeStr = null;
    String amerrstatusStr = null;
    String pmerrtypeStr = null;
    String pmerrstatusStr = null;
    String dayStr = null;
    String pdayStr=null;
    /**
     * Set true once the user changes month page, so the next setCalendarView call only refreshes
     * marks. onResume sets it back to false, so a month result after a resume rebuilds the
     * calendar and reloads today's detail.
     */
    boolean ispagescroll = false;
    /**
     * Set by setHandleUrl when the code is "1". No method here sets it back to false, so every
     * later onResume re-requests the selected day.
     */
    boolean ishandError = false;
    /**
     * Filled by the apply buttons in onViewClicked just before the apply dialog opens.
     * onApplyListerner sends punderrtype when the dialog answers "1".
     */
    String punderrtype;
    long pucid;
    NewCircleRecommendAdapter recommendAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_statics;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initCurrentDate();
        initToolbarClickListener();
    }


    @Override
    public void onResume() {
        // Clearing the flag here means a month list arriving after a resume is treated as a first
        // load.
        super.onResume();
        ispagescroll = false;
        // After returning from the exception web page, the same day is fetched again, so a new
        // request shows up in the panel.
        if (ishandError) {
            persenter.getAttenceByDateAction(attid, currentSelectData, currentSelectData);
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEvent(UserEvent userEvent) {
        if ("event_carcle".equals(userEvent.getAction())) {
            String dateStr = (String) userEvent.getData();
            // The payload order is month then year, matching the string built in onPageSelected.
            // The presenter call takes attid, month, year in that order.
            String[] split = dateStr.split(",");
            String month = split[0];
            String year = split[1];
            persenter.getAttenceMouthDataAction("" + attid, month, year);
        }
    }

    @Override
    public StaticsFragmentPresenter newPresenter() {
        return new StaticsFragmentPresenter();
    }

    private void initCurrentDate() {
        // A no-arg CalendarDate gives today's date, the same way refreshMonthPager builds today.
        // The header shows its year and month.
        currentDate = new CalendarDate();
        tvYear.setText(currentDate.getYear() + "年");
        tvMonth.setText(currentDate.getMonth() + "");
        tvTotalTime.setText(currentDate.getMonth() + "月汇总");

        // The cached user supplies the photo path, which Glide loads into the circular head view,
        // and the display name.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        String imgpath = userInfo.getIMGPATH();
        Glide.with(getActivity()).load(imgpath).into(ivHead);
        tvName.setText(userInfo.getNAME());
        // This rule request starts the load chain. Nothing else in the fragment is requested until
        // a rule arrives in setData.
        persenter.getAttenceRuleAction(null);
    }

    /**
     * A null rule is ignored. In that case attid stays unset and neither the summary nor the month
     * list is requested.
     */
    public void setData(RuleEntity.DATABean dataBean) {
        if (dataBean != null) {
            attid = dataBean.getATTID() + "";
            tv_rule_time.setText("考勤规则：正常上下班" + dataBean.getONTIME() + "-" + dataBean.getOFFTIME());
            // Both requests pass null month and year here. onDateListerner passes an explicit
            // month and the visible page's year instead.
            persenter.getTopData(attid + "", null, null);
            persenter.getAttenceMouthDataAction(attid + "", null, null);
        }
    }

    /**
     * The web page always opens with the given url. Only code "1" also sets ishandError so the day
     * is refreshed on return.
     */
    public void setHandleUrl(String url, String code) {
        if ("1".equals(code)) {
            ishandError = true;
        }
        WebViewActivity.startWebViewActivity(getActivity(), "异常申请", url, false);
    }

    /**
     * Fills the morning panel from AM, then the afternoon panel from PM. Each half first shows the
     * punch state, then overlays the notice for any exception requests. The request section runs
     * last, so it can show the notice and apply button even when the punch branch hid them.
     */
    public void PunchData(PunchDetailEntity.DATABean dataBean) {
        am = dataBean.getAM();
        pm = dataBean.getPM();
        // ATTTYPE 0 means no punch. This shows the red missing-punch status, hides the address,
        // notice and remark rows, and offers the apply button.
        if (am.getATTTYPE() == 0) {
            tv_on_time.setText("上班 未打卡");
            tv_on_status.setText("缺卡");
            tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_red);
            ll_add_on.setVisibility(View.GONE);
            ll_on_notice.setVisibility(View.GONE);
            ll_on_beizhu.setVisibility(View.GONE);
            tv_on_applay.setVisibility(View.VISIBLE);
        } else {
            tv_on_time.setText("上班:" + am.getATTPUNCHTIME());
            // A position error of "1" takes precedence over ATTSTATUS. The status code is not
            // examined and the remark row is left as it was.
            if ("1".equals(am.getATTPOSITIONERR())) {
                ll_add_on.setVisibility(View.VISIBLE);
                tv_on_status.setText("位置异常");
                tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_red);
                tv_on_address.setText(am.getATTADDRESS());
                ll_on_notice.setVisibility(View.GONE);
                tv_on_applay.setVisibility(View.VISIBLE);
            } else {
                // Codes 1, 3 and 5 set the address, notice and apply rows. Code 1 is the only one
                // that hides the apply button.
                int attstatus = am.getATTSTATUS();
                if (attstatus == 1) {
                    tv_on_status.setText("正常");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                    ll_add_on.setVisibility(View.VISIBLE);
                    ll_on_notice.setVisibility(View.GONE);
                    tv_on_applay.setVisibility(View.GONE);
                    String attaddress = am.getATTADDRESS();
                    tv_on_address.setText(attaddress);
                } else if (attstatus == 3) {
                    tv_on_status.setText("迟到");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_red);
                    ll_on_notice.setVisibility(View.GONE);
                    tv_on_applay.setVisibility(View.VISIBLE);
                    ll_add_on.setVisibility(View.VISIBLE);
                    String attaddress = am.getATTADDRESS();
                    tv_on_address.setText(attaddress);
                } else if (attstatus == 4) {
                    tv_on_status.setText("早到");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 5) {
                    tv_on_status.setText("早退");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_red);
                    ll_on_notice.setVisibility(View.GONE);
                    tv_on_applay.setVisibility(View.VISIBLE);
                    ll_add_on.setVisibility(View.VISIBLE);
                    String attaddress = am.getATTADDRESS();
                    tv_on_address.setText(attaddress);
                } else if (attstatus == 7) {
                    tv_on_status.setText("加班");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 8) {
                    tv_on_status.setText("上班补卡");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 9) {
                    tv_on_status.setText("下班补卡");
                    tv_on_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                }

                // The remark row appears only when there is at least one request and the
                // early-leave bean has a non-empty ALEVAL.
                if (!UIUtils.isListEmpty(am.getAttenceErrBeanlist())) {
                    PunchDetailEntity.DATABean.attenceLeaveEarlyBean attenceLeaveEarlyBean = am.getAttenceLeaveEarlyBean();
                    if (attenceLeaveEarlyBean != null) {
                        if (!TextUtils.isEmpty(attenceLeaveEarlyBean.getALEVAL())) {
                            ll_on_beizhu.setVisibility(View.VISIBLE);
                            tv_on_notice_title_on.setText(attenceLeaveEarlyBean.getALEVAL());
                        } else {
                            ll_on_beizhu.setVisibility(View.GONE);
                        }
                    } else {
                        ll_on_beizhu.setVisibility(View.GONE);
                    }
                } else {
                    ll_on_beizhu.setVisibility(View.GONE);
                }
            }
        }

        // This runs after the punch branch, so a non-empty list always shows the notice and apply
        // button, overriding any GONE set above.
        List<PunchDetailEntity.DATABean.ErrBean> attenceErrBeanlist = am.getAttenceErrBeanlist();
        if (!UIUtils.isListEmpty(attenceErrBeanlist)) {
            ll_on_notice.setVisibility(View.VISIBLE);
            tv_on_applay.setVisibility(View.VISIBLE);
            String createdate = null;
            String createtime = null;
            String errtype = null;
            // With several requests, the date, time and type come from the last entry. With one
            // request, they come from index 0, which is the same element. For a list of three,
            // they are read from index 2.
            if (attenceErrBeanlist.size() > 1) {
                createdate = attenceErrBeanlist.get(attenceErrBeanlist.size() - 1).getCREATEDATE();
                createtime = attenceErrBeanlist.get(attenceErrBeanlist.size() - 1).getCREATETIME();
                errtype = attenceErrBeanlist.get(attenceErrBeanlist.size() - 1).getERRTYPE();
            } else {
                createdate = attenceErrBeanlist.get(0).getCREATEDATE();
                createtime = attenceErrBeanlist.get(0).getCREATETIME();
                errtype = attenceErrBeanlist.get(0).getERRTYPE();
            }

            // Type codes 8, 9, 10 and 11 match the request types sent from onApplyListerner. An
            // unmatched code leaves amerrtypeStr null.
            amerrtypeStr = null;
            if ("8".equals(errtype)) {
                amerrtypeStr = "上班补卡";
            } else if ("9".equals(errtype)) {
                amerrtypeStr = "下班补卡";
            } else if ("10".equals(errtype)) {
                amerrtypeStr = "外出";
            } else if ("11".equals(errtype)) {
                amerrtypeStr = "请假";
            }
            // Status is always read from index 0, even when date, time and type came from the last
            // entry.
            String status = attenceErrBeanlist.get(0).getSTATUS();
            amerrstatusStr = null;
            if ("1".equals(status)) {
                amerrstatusStr = "审核通过";
            } else if ("2".equals(status)) {
                amerrstatusStr = "待审核";
            } else if ("3".equals(status)) {
                amerrstatusStr = "正在审核";
            } else if ("4".equals(status)) {
                amerrstatusStr = "被拒绝";
            }
            // A SAMEERR of "1" always shows half a day. Otherwise the duration comes from the
            // first request. If neither applies, dayStr stays null.
            dayStr = null;
            if ("1".equals(am.getSAMEERR())) {
                dayStr = "0.5天";
            } else {
                if (attenceErrBeanlist.get(0).getERRCONTINUEDAY() != null) {
                    // The first request's ERRCONTINUEDAY goes through UIUtils.subZeroAndDot before
                    // the day suffix is added.
                    dayStr = UIUtils.subZeroAndDot(attenceErrBeanlist.get(0).getERRCONTINUEDAY()) + "天";
                }
            }
            // For example, type "8", status "2" and SAMEERR "1" produce the make-up punch label,
            // then the pending label, then "(0.5天)" after the date and time.
            tv_on_detail.setVisibility(View.VISIBLE);
            if (dayStr == null) {
                tv_on_notice_title.setText("已于" + createdate + " " + createtime + "  申请" + amerrtypeStr + amerrstatusStr);
            } else {
                tv_on_notice_title.setText("已于" + createdate + " " + createtime + "  申请" + amerrtypeStr + amerrstatusStr + "(" + dayStr + ")");
            }
        } else {
            ll_on_notice.setVisibility(View.GONE);
        }

        // The afternoon panel repeats the morning logic using PM and the off-side views.
        if (pm.getATTTYPE() == 0) {
            tv_off_time.setText("下班 未打卡");
            tv_off_status.setText("缺卡");
            tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_red);
            ll_add_off.setVisibility(View.GONE);
            ll_off_notice.setVisibility(View.GONE);
            tv_off_applay.setVisibility(View.VISIBLE);
            ll_off_beizhu.setVisibility(View.GONE);

        } else {
            tv_off_time.setText("下班:" + pm.getATTPUNCHTIME());
            if ("1".equals(pm.getATTPOSITIONERR())) {
                ll_add_off.setVisibility(View.VISIBLE);
                tv_off_status.setText("位置异常");
                tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_red);
                tv_off_address.setText(pm.getATTADDRESS());
                ll_off_notice.setVisibility(View.GONE);
                tv_off_applay.setVisibility(View.VISIBLE);
            } else {
                int attstatus = pm.getATTSTATUS();
                if (attstatus == 1) {
                    tv_off_status.setText("正常");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                    ll_add_off.setVisibility(View.VISIBLE);
                    ll_off_notice.setVisibility(View.GONE);
                    tv_off_applay.setVisibility(View.GONE);
                    String attaddress = pm.getATTADDRESS();
                    tv_off_address.setText(attaddress);
                } else if (attstatus == 3) {
                    tv_off_status.setText("迟到");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_red);
                    ll_off_notice.setVisibility(View.GONE);
                    tv_off_applay.setVisibility(View.VISIBLE);
                    ll_add_off.setVisibility(View.VISIBLE);
                    String attaddress = pm.getATTADDRESS();
                    tv_off_address.setText(attaddress);
                } else if (attstatus == 4) {
                    tv_off_status.setText("早到");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 5) {
                    tv_off_status.setText("早退");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_red);
                    tv_off_applay.setVisibility(View.VISIBLE);
                    ll_add_off.setVisibility(View.VISIBLE);
                    String attaddress = pm.getATTADDRESS();
                    tv_off_address.setText(attaddress);
                } else if (attstatus == 7) {
                    tv_off_status.setText("加班");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 8) {
                    tv_off_status.setText("上班补卡");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 9) {
                    tv_off_status.setText("下班补卡");
                    tv_off_status.setBackgroundResource(R.drawable.bg_style_punch_green);
                }

                // The afternoon remark text is written into tv_on_notice_title_off, which is the
                // view inside ll_off_beizhu.
                if (!UIUtils.isListEmpty(pm.getAttenceErrBeanlist())) {
                    PunchDetailEntity.DATABean.attenceLeaveEarlyBean attenceLeaveEarlyBean = pm.getAttenceLeaveEarlyBean();
                    if (attenceLeaveEarlyBean != null) {
                        if (!TextUtils.isEmpty(attenceLeaveEarlyBean.getALEVAL())) {
                            ll_off_beizhu.setVisibility(View.VISIBLE);
                            tv_on_notice_title_off.setText(attenceLeaveEarlyBean.getALEVAL());
                        } else {
                            ll_off_beizhu.setVisibility(View.GONE);
                        }
                    } else {
                        ll_off_beizhu.setVisibility(View.GONE);
                    }
                } else {
                    ll_off_beizhu.setVisibility(View.GONE);
                }
            }
        }

        // The afternoon notice uses the same type, status and duration mapping as the morning one,
        // but fills the pm fields.
        List<PunchDetailEntity.DATABean.ErrBean> attenceErrBeanlist1 = pm.getAttenceErrBeanlist();
        if (!UIUtils.isListEmpty(attenceErrBeanlist1)) {
            ll_off_notice.setVisibility(View.VISIBLE);
            tv_off_applay.setVisibility(View.VISIBLE);
            String createdate = null;
            String createtime = null;
            String errtype = null;

            // The same rule as the morning applies: date, time and type come from the last entry
            // when there are several, and status and duration come from index 0.
            if (attenceErrBeanlist1.size() > 1) {
                createdate = attenceErrBeanlist1.get(attenceErrBeanlist1.size() - 1).getCREATEDATE();
                createtime = attenceErrBeanlist1.get(attenceErrBeanlist1.size() - 1).getCREATETIME();
                errtype = attenceErrBeanlist1.get(attenceErrBeanlist1.size() - 1).getERRTYPE();
            } else {
                createdate = attenceErrBeanlist1.get(0).getCREATEDATE();
                createtime = attenceErrBeanlist1.get(0).getCREATETIME();
                errtype = attenceErrBeanlist1.get(0).getERRTYPE();
            }

            pmerrtypeStr = null;
            if ("8".equals(errtype)) {
                pmerrtypeStr = "上班补卡";
            } else if ("9".equals(errtype)) {
                pmerrtypeStr = "下班补卡";
            } else if ("10".equals(errtype)) {
                pmerrtypeStr = "外出";
            } else if ("11".equals(errtype)) {
                pmerrtypeStr = "请假";
            }
            String status = attenceErrBeanlist1.get(0).getSTATUS();
            pmerrstatusStr = null;
            if ("1".equals(status)) {
                pmerrstatusStr = "审核通过";
            } else if ("2".equals(status)) {
                pmerrstatusStr = "待审核";
            } else if ("3".equals(status)) {
                pmerrstatusStr = "正在审核";
            } else if ("4".equals(status)) {
                pmerrstatusStr = "被拒绝";
            }

            pdayStr = null;
            if ("1".equals(pm.getSAMEERR())) {
                pdayStr = "0.5天";
            } else {
                if (attenceErrBeanlist1.get(0).getERRCONTINUEDAY() != null) {
                    pdayStr = UIUtils.subZeroAndDot(attenceErrBeanlist1.get(0).getERRCONTINUEDAY()) + "天";
                }
            }
            // Only the afternoon notice loads the tip icon into iv_off, and it does so on every
            // call that has afternoon requests.
            Glide.with(getActivity()).load(R.mipmap.sign_location_tips).into(iv_off);
            tv_off_detail.setVisibility(View.VISIBLE);
            // Apart from the single space before the apply label, the text matches the morning
            // notice layout.
            if (pdayStr == null) {
                tv_off_notice_title.setText("已于" + createdate + " " + createtime + " 申请" + pmerrtypeStr + pmerrstatusStr);
            } else {
                tv_off_notice_title.setText("已于" + createdate + " " + createtime + " 申请" + pmerrtypeStr + pmerrstatusStr + "(" + pdayStr + ")");
            }
        } else {
            ll_off_notice.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is created on first use and reused afterwards. state is passed straight to
     * LoadingDialog.
     */
    public void showLoadingDialog(String state) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(state);
    }

    /**
     * Does nothing if the loading dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * A null bean is ignored and the previous counts stay. Each of the eight values goes through
     * UIUtils.subZeroAndDot. MALPOSITIONS is shown in tvHomworknumTeacherPg.
     */
    public void setTopData(AttentEntity.DATABean dataBean) {
        if (dataBean != null) {
            tvAttendance.setText(UIUtils.subZeroAndDot(dataBean.getPUNCHDATES()));
            tvLeave.setText("" + UIUtils.subZeroAndDot(dataBean.getLEAVEDATES()));
            tvAbsenteeism.setText(UIUtils.subZeroAndDot(dataBean.getABSENTDATES()));
            tvGoOut.setText(UIUtils.subZeroAndDot(dataBean.getOUTDATES()));
            tvLate.setText(UIUtils.subZeroAndDot(dataBean.getLATEDATES()));
            tvLeaveEarly.setText(UIUtils.subZeroAndDot(dataBean.getLEAVEEARLYDATES()));
            tvMissedClocking.setText(UIUtils.subZeroAndDot(dataBean.getUNPUNCHS()));
            tvHomworknumTeacherPg.setText(UIUtils.subZeroAndDot(dataBean.getMALPOSITIONS()));
        }
    }

    /**
     * On a first load, or the first load after a resume, this builds the date listener, day view
     * and a Monday-first month adapter, wires the pager, requests today's detail and applies
     * marks. While ispagescroll is true, it only re-marks for the newly loaded month.
     */
    public void setCalendarView(List<AttenceMouthDataEntity.LISTBean> dataBean) {
        if (!ispagescroll) {
            // This must run before the adapter is built, because the adapter receives
            // onSelectDateListener at construction.
            initListener();
            customDayView = new CustomDayView(getActivity(), R.layout.custom_day);
            calendarAdapter = new CalendarViewAdapter(getActivity(),
                    onSelectDateListener,
                    CalendarAttr.CalendarType.MONTH,
                    CalendarAttr.WeekArrayType.Monday,
                    customDayView);
            // Calendar type changes are accepted but ignored.
            calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
                @Override
                public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
                }
            });
            initMonthPager(dataBean);
            // Storing today as currentSelectData lets onResume refetch the same day later. The
            // request uses today as both the start and the end of the range.
            String s1 = UIUtils.getCurrentTime();
            currentSelectData = s1;
            persenter.getAttenceByDateAction(attid, s1, s1);
            initMarkData(dataBean);
        } else {
            initMarkData(dataBean);
        }
    }

    /**
     * Rebuilds the mark map from one month's list. Each date is split on "-", and leading zeros
     * are stripped from month and day so the keys match the calendar's form. For example,
     * YYYY-03-07 becomes YYYY-3-7.
     */
    private void initMarkData(List<AttenceMouthDataEntity.LISTBean> dataBean) {
        if (!markData.isEmpty()) {
            markData.clear();
        }
        // Each date must have three dash-separated parts, or the split indexing fails.
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).getCount() == 2) {
                String data = dataBean.get(i).getDate();
                String[] split = data.split("-");
                String year = split[0];
                String month = split[1];
                String day = split[2];
                // The length check keeps a single-character part such as "7" unchanged. Only parts
                // like "03" are stripped.
                if (month.length() > 1) {
                    month = month.replaceFirst("^0*", "");
                }
                if (day.length() > 1) {
                    day = day.replaceFirst("^0*", "");
                }
                data = year+"-"+month+"-"+day;
                markData.put(data, "0");
            } else {
                Log.d("kkkkkk", "initMarkData: " + dataBean.get(i).getDate());
                String data = dataBean.get(i).getDate();
                String[] split = data.split("-");
                String year = split[0];
                String month = split[1];
                String day = split[2];
                if (month.length() > 1) {
                    month = month.replaceFirst("^0*", "");
                }
                if (day.length() > 1) {
                    day = day.replaceFirst("^0*", "");
                }
                data = year+"-"+month+"-"+day;
                markData.put(data, "1");
            }
        }
        // The map is handed to the calendar library, then the current page is invalidated so the
        // new marks are drawn.
        Utils.setMarkData(markData);
        calendarAdapter.invalidateCurrentCalendar();
    }


    /**
     * The pager starts on CURRENT_DAY_INDEX. dataBean is not read here, because marks come from
     * initMarkData.
     */
    private void initMonthPager(List<AttenceMouthDataEntity.LISTBean> dataBean) {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Alpha is sqrt(1 - |position|). A page half off screen (0.5) is drawn at about
                // 0.707 opacity, and a fully offscreen page (1) is invisible.
                page.setAlpha((float) Math.sqrt(1.0F - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Setting this flag first makes the month result requested through the event below
                // only refresh marks.
                ispagescroll = true;
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // The pager list is used as a ring indexed by position modulo its size. With 3
                // pagers, position 7 maps to index 1.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;
                    tvYear.setText(date.getYear() + "年");
                    tvMonth.setText(date.getMonth() + "");
                    int month = date.getMonth();
                    int year = date.getYear();
                    String dateStr = month + "," + year;
                    // The event is received by onReceivedEvent in this same fragment, which
                    // requests this month's data.
                    EventBus.getDefault().post(new UserEvent("event_carcle", dateStr));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }


    /**
     * Date taps are turned into detail requests. Taps on another month's day move the pager by the
     * given offset.
     */
    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // The split assumes the date's string form is year-month-day joined by "-".
                // Single-digit parts are then zero-padded, so YYYY-3-7 becomes YYYY-03-07.
                currentSelectData = date + "";
                String[] split = currentSelectData.split("-");
                String year = split[0];
                String month = split[1];
                String day = split[2];
                if (month.length() < 2) {
                    month = "0" + month;
                }
                if (day.length() < 2) {
                    day = "0" + day;
                }
                currentSelectData = year + "-" + month + "-" + day;
                // The chosen day is sent as both the start and the end of the range.
                persenter.getAttenceByDateAction(attid, "" + currentSelectData, "" + currentSelectData);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示刷新前一个月 ，1表示刷新后一个月
                monthPager.selectOtherMonth(offset);
            }
        };
    }


    /**
     * Next and previous move the pager by one position. This triggers onPageSelected, which loads
     * the new month. The theme switch does nothing.
     */
    private void initToolbarClickListener() {
        backToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBackToDayBtn();
            }
        });
        themeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        nextMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
            }
        });
        lastMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
            }
        });
    }


    public void onClickBackToDayBtn() {
        // Only the calendar and the header return to today. The summary label and the day panels
        // are not refreshed here.
        refreshMonthPager();
    }


    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        // notifyDataChanged(today) asks the adapter to redraw around today's date, and the header
        // is reset to match.
        calendarAdapter.notifyDataChanged(today);
        tvYear.setText(today.getYear() + "年");
        tvMonth.setText(today.getMonth() + "");
    }


    public void setMark(List<AttenceMouthDataEntity.LISTBean> dataBean) {

    }

    @OnClick({R.id.tv_total_time, R.id.tv_on_applay, R.id.tv_off_applay, R.id.tv_off_detail, R.id.tv_on_detail, R.id.iv_hint_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_total_time:
                showDateDialog();
                break;
            case R.id.tv_on_applay:
                // Each apply button stores its request type and a PUCID before opening the dialog.
                // They are read later when the dialog answers "1".
                punderrtype = "8";
                pucid = pm.getPUCID();
                showPublishDialog();
                break;
            case R.id.tv_off_applay:
                punderrtype = "9";
                pucid = am.getPUCID();
                showPublishDialog();
                break;
            case R.id.tv_on_detail:
                if (!TextUtils.isEmpty(attid)) {
                    String errtypew = am.getERRTYPE();
                    persenter.getOaErrViewAction(errtypew);
                }
                break;
            case R.id.tv_off_detail:
                if (!TextUtils.isEmpty(attid)) {
                    String errtype = pm.getERRTYPE();
                    persenter.getOaErrViewAction(errtype);
                }
                break;
            default:
                break;
        }
    }

    private void showPublishDialog() {
        // The dialog is created once with this fragment as listener and reused afterwards.
        if (applyDialog == null) {
            applyDialog = new ApplyAbnormalDialog(getActivity());
            applyDialog.setonApplyCommonListerner(this);
        }
        applyDialog.show();
    }

    private void showDateDialog() {
        // The date dialog is created once and reused. Its choice comes back through
        // onDateListerner.
        if (dateDialog == null) {
            dateDialog = new DateSelectlDialog(getActivity());
            dateDialog.setDateCommonListerner(this);
        }
        dateDialog.show();
    }


    @Override
    public void onApplyListerner(String code) {
        if ("1".equals(code)) {
            if (!TextUtils.isEmpty(attid)) {
                persenter.getOaErrHandlingAction(punderrtype);
            }
        } else if ("2".equals(code)) {
            if (!TextUtils.isEmpty(attid)) {
                String type = "10";
                persenter.getOaErrHandlingAction(type);
            }
        } else if ("3".equals(code)) {
            if (!TextUtils.isEmpty(attid)) {
                String type = "11";
                persenter.getOaErrHandlingAction(type);
            }
        } else {
            applyDialog.dismiss();
        }
    }

    @Override
    public void onDateListerner(String str) {
        tvTotalTime.setText(str + "月汇总");
        persenter.getTopData(attid + "", str, currentDate.getYear() + "");
    }
}
