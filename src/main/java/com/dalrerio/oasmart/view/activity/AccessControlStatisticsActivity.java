/*
 * Shows school entry and exit attendance statistics in two tabs, each backed by an
 * AccessControlStatisticsFragment and filtered by class and a single date. Startup triggers a
 * refresh, and getData asks the presenter for the teacher's classes for as long as no class
 * adapter exists. Once setClassAdapter and addFragments have run, refreshes go to the fragments
 * instead. The isAllRefresh flag decides whether both tabs reload or only the visible one; class
 * picks and date picks set it.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.presenter.AccessControlStatisticsPresenter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.fragment.AccessControlStatisticsFragment;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AccessControlStatisticsActivity extends BaseActivity<AccessControlStatisticsPresenter>
        implements DatePickerDialog.OnSelectedDateListener {

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ClassSpinnerAdapter classAdapter;
    /**
     * Both fragments stay null until addFragments runs, so setClassId, setDate and getData skip
     * them before that.
     */
    private AccessControlStatisticsFragment fragment1;
    private AccessControlStatisticsFragment fragment2;
    private DatePickerDialog datePickerDialog;

    private boolean isAllRefresh = false;//下次刷新是否刷新全部标签页

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("门禁考勤统计");
        ImageView rightImageView = titleBar.getRightImageView();
        rightImageView.setImageResource(R.mipmap.ic_time);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f));
        rightImageView.setLayoutParams(layoutParams);

        initSpinner();

        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public AccessControlStatisticsPresenter newPresenter() {
        return new AccessControlStatisticsPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The title bar's right action opens the date picker.
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog();
            }
        });
    }

    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setDropdownMaxHeight(SizeUtils.dp2px(120));
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                ClassEntity entity = classAdapter.getItemEntity(position);
                if (entity != null) {
                    // The new class goes to both tabs, and the flag makes the next refresh reload
                    // both of them.
                    setClassId(entity.getGID());
                    isAllRefresh = true;
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * A null or empty list returns early and leaves classAdapter null, so the next refresh asks
     * for the class list again. A single class hides the dropdown arrow.
     */
    public void setClassAdapter(List<ClassEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (list.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//隐藏下拉框
        }
        classAdapter = new ClassSpinnerAdapter(AccessControlStatisticsActivity.this, list);
        spinner.setAdapter(classAdapter);
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * Both tabs start with the presenter's class id. Type 1 is the "进校" tab at index 0 and type 2
     * is the "出校" tab at index 1, which matches the tab check in getData.
     */
    public void addFragments() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragment1 = new AccessControlStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("class_id", persenter.getClassId());
        bundle.putInt("type", 1);
        fragment1.setArguments(bundle);
        adapter.addFragment("进校", fragment1);

        fragment2 = new AccessControlStatisticsFragment();
        bundle = new Bundle();
        bundle.putLong("class_id", persenter.getClassId());
        bundle.putInt("type", 2);
        fragment2.setArguments(bundle);
        adapter.addFragment("出校", fragment2);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The picker is built once with this activity as its listener and is reused after that.
     */
    public void showDatePickerDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    /**
     * Suppose the user is on the second tab and pulls to refresh with the flag false: only
     * fragment2.refreshData(false) runs. After a date pick the flag is true, so both fragments get
     * refreshData(true), and the flag is reset so that the next pull reloads only the visible tab.
     */
    private void getData() {
        if (classAdapter == null) {
            persenter.getTeacherClassList();
        } else {
            if (isAllRefresh) {
                if (fragment1 != null) {
                    fragment1.refreshData(isAllRefresh);
                }
                if (fragment2 != null) {
                    fragment2.refreshData(isAllRefresh);
                }

                isAllRefresh = false;
            } else {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    if (fragment1 != null) {
                        fragment1.refreshData(isAllRefresh);
                    }
                } else {
                    if (fragment2 != null) {
                        fragment2.refreshData(isAllRefresh);
                    }
                }
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_control_statistics;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public void setClassId(long classId) {
        if (fragment1 != null) {
            fragment1.setClassId(classId);
        }
        if (fragment2 != null) {
            fragment2.setClassId(classId);
        }
    }

    public void setDate(String date) {
        if (fragment1 != null) {
            fragment1.setDate(date);
        }
        if (fragment2 != null) {
            fragment2.setDate(date);
        }
    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        // The picked day is formatted with the pattern "yyyy-MM-dd" and sent to both tabs before
        // both are reloaded.
        setDate(DateFormat.format("yyyy-MM-dd", date.getDate()).toString());
        isAllRefresh = true;
        refreshLayout.autoRefresh();
    }
}
