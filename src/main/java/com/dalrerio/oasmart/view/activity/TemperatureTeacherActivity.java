/*
 * Shows a teacher's temperature-measurement screen: a class spinner, a four-button segment control
 * and a ViewPager of overview, measured, not-measured and exception fragments, all inside one
 * pull-to-refresh layout. Every refresh goes through getData. Until addFragments has set a pager
 * adapter, a refresh asks the presenter for the teacher's class list instead of loading page data.
 * Picking a class or a date pushes the new value into every existing fragment and sets
 * isAllRefresh, so the next refresh reloads all four pages. Plain pulls reload only the page for
 * the checked segment. Two listeners keep the segment buttons and the pager position in step.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.presenter.TemperatureTeacherPresenter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.fragment.TemperatureBasicFactsFragment;
import com.dalrerio.oasmart.view.fragment.TemperatureExceptionFragment;
import com.dalrerio.oasmart.view.fragment.TemperatureMeasuredFragment;
import com.dalrerio.oasmart.view.fragment.TemperatureNoMeasuredFragment;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * Also serves as the date picker's listener, so a picked day flows into onSelectedDate, then
 * setDate and a refresh.
 */
public class TemperatureTeacherActivity extends BaseActivity<TemperatureTeacherPresenter> implements DatePickerDialog.OnSelectedDateListener{

    /**
     * When true, the next refresh calls getData on all four fragments rather than only the visible
     * one; getData resets it to false after that full reload.
     */
    private boolean isAllRefresh = false;

    @BindView(R.id.spinner) MaterialSpinner spinner;
    @BindView(R.id.segment_control) SegmentedGroup segmentedGroup;
    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    private ClassSpinnerAdapter classAdapter;
    private TemperatureBasicFactsFragment tempBasicFactsFragment;
    private TemperatureMeasuredFragment tempMeasuredFragment;
    private TemperatureNoMeasuredFragment tempNoMeasuredFragment;
    private TemperatureExceptionFragment tempExceptionFragment;

    private DatePickerDialog datePickerDialog = null;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("体温测量");
        titleBar.setRightImageResource(R.mipmap.ic_time);
        // Forces the right title image to a 20x20 dp square, converted to pixels for the current
        // screen density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        titleBar.getRightImageView().setLayoutParams(lp);

        initSpinner();
        initView();

        // autoRefresh fires the OnRefreshListener installed in initView, so initView must run
        // first; with no pager adapter yet, this first refresh requests the class list.
        refreshLayout.autoRefresh();
    }

    @Override
    public TemperatureTeacherPresenter newPresenter() {
        return new TemperatureTeacherPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_temperature_teacher;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // The right title icon opens the date picker; the chosen day is handled in onSelectedDate.
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
    }

    private void initSpinner(){
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The spinner position is resolved through classAdapter; a null entry leaves the
                // current class and data untouched.
                ClassEntity classInfo = classAdapter.getItemEntity(position);
                if(classInfo != null){
                    setClassId(classInfo.getGID());
                    isAllRefresh = true;
                    // setClassId has already marked isAllRefresh, so this refresh reloads all four
                    // fragments for the new class.
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void initView(){

        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The checked segment id tells getData which single fragment to reload when
                // isAllRefresh is false.
                getData(segmentedGroup.getCheckedRadioButtonId());
            }
        });

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // btn_1 to btn_4 map to pager positions 0 to 3, the order in which addFragments
                // adds the fragments; changing either side breaks the mapping.
                if(checkedId == R.id.btn_1){
                    //概况
                    viewPager.setCurrentItem(0);
                } else if(checkedId == R.id.btn_2){
                    //已测
                    viewPager.setCurrentItem(1);
                } else if(checkedId == R.id.btn_3){
                    //未测
                    viewPager.setCurrentItem(2);
                } else if(checkedId == R.id.btn_4){
                    //异常
                    viewPager.setCurrentItem(3);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the segment listener so a swipe checks the matching button. check then
                // fires onCheckedChanged, which sets the page that is already current, and neither
                // call reports a change for an unchanged value, so the two listeners do not loop.
                if(position == 0){
                    //概况
                    segmentedGroup.check(R.id.btn_1);
                } else if(position == 1){
                    //已测
                    segmentedGroup.check(R.id.btn_2);
                } else if(position == 2){
                    //未测
                    segmentedGroup.check(R.id.btn_3);
                } else if(position == 3){
                    //异常
                    segmentedGroup.check(R.id.btn_4);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the four fragments in the order positions 0 to 3 assume and gives them one shared
     * Bundle. setClassId and setDate skip fragments that do not exist yet, so they only reach the
     * fragments once this has run. Once the adapter is set, getData stops requesting the class
     * list.
     */
    public void addFragments(){
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        //班级Id
        Bundle params = new Bundle();
        // Reads the class id from the presenter at build time; later class changes reach the
        // fragments through setClassId instead.
        params.putLong("class_id", persenter.getClassId());

        //概况
        tempBasicFactsFragment = new TemperatureBasicFactsFragment();
        tempBasicFactsFragment.setArguments(params);
        viewPagerAdapter.addFragment("概况", tempBasicFactsFragment);

        //已测
        tempMeasuredFragment = new TemperatureMeasuredFragment();
        tempMeasuredFragment.setArguments(params);
        viewPagerAdapter.addFragment("已测", tempMeasuredFragment);

        //未测
        tempNoMeasuredFragment = new TemperatureNoMeasuredFragment();
        tempNoMeasuredFragment.setArguments(params);
        viewPagerAdapter.addFragment("未测", tempNoMeasuredFragment);

        //异常
        tempExceptionFragment = new TemperatureExceptionFragment();
        tempExceptionFragment.setArguments(params);
        viewPagerAdapter.addFragment("异常", tempExceptionFragment);

        // Setting the offscreen limit to the page count (4) keeps every fragment alive, so a full
        // reload can reach pages that are not on screen.
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount());
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * A null or empty list leaves the spinner and classAdapter unchanged. With exactly one class,
     * the spinner's compound drawables are removed before the adapter is set.
     */
    public void setClassAdapter(List<ClassEntity> classList) {
        if(classList != null && !classList.isEmpty()) {
            if(classList.size() == 1) {
                spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            classAdapter = new ClassSpinnerAdapter(this, classList);
            spinner.setAdapter(classAdapter);
        }
    }

    /**
     * Ends the refresh animation started by autoRefresh or a pull.
     */
    public void setRefreshFinish(){
        refreshLayout.finishRefresh();
    }

    /**
     * Each fragment is updated only if it has been created. The flag is set even when none exist
     * yet.
     */
    public void setClassId(long classId){
        if(tempBasicFactsFragment != null){
            tempBasicFactsFragment.setClassId(classId);
        }

        if(tempMeasuredFragment != null){
            tempMeasuredFragment.setClassId(classId);
        }

        if(tempNoMeasuredFragment != null){
            tempNoMeasuredFragment.setClassId(classId);
        }

        if(tempExceptionFragment != null){
            tempExceptionFragment.setClassId(classId);
        }

        isAllRefresh = true;
    }

    /**
     * date is a "yyyy-MM-dd" string, as built in onSelectedDate. Fragments not yet created are
     * skipped, and the flag is set either way.
     */
    public void setDate(String date){
        if(tempBasicFactsFragment != null){
            tempBasicFactsFragment.setDate(date);
        }

        if(tempMeasuredFragment != null){
            tempMeasuredFragment.setDate(date);
        }

        if(tempNoMeasuredFragment != null){
            tempNoMeasuredFragment.setDate(date);
        }

        if(tempExceptionFragment != null){
            tempExceptionFragment.setDate(date);
        }

        isAllRefresh = true;
    }

    /**
     * Example: with btn_3 checked and isAllRefresh false, a pull calls only
     * tempNoMeasuredFragment.getData. After a date is picked, isAllRefresh is true, so all four
     * fragments reload and the flag drops back to false.
     */
    private void getData(int checkedId){
        if(viewPager.getAdapter() == null){
            persenter.getTeacherClassList();
        } else {

            if(!isAllRefresh){
                //判断是那一个页面
                if(checkedId == R.id.btn_1){
                    if(tempBasicFactsFragment != null){
                        tempBasicFactsFragment.getData();
                    }
                } else if(checkedId == R.id.btn_2){
                    if(tempMeasuredFragment != null){
                        tempMeasuredFragment.getData();
                    }
                } else if(checkedId == R.id.btn_3){
                    if(tempNoMeasuredFragment != null){
                        tempNoMeasuredFragment.getData();
                    }
                } else if(checkedId == R.id.btn_4){
                    if(tempExceptionFragment != null){
                        tempExceptionFragment.getData();
                    }
                }
            } else {

                if(tempBasicFactsFragment != null){
                    tempBasicFactsFragment.getData();
                }

                if(tempMeasuredFragment != null){
                    tempMeasuredFragment.getData();
                }

                if(tempNoMeasuredFragment != null){
                    tempNoMeasuredFragment.getData();
                }

                if(tempExceptionFragment != null){
                    tempExceptionFragment.getData();
                }

                // Reset so that later pulls reload only the page of the checked segment.
                isAllRefresh = false;
            }
        }
    }

    /**
     * The dialog is created once and reused, and its listener is registered only at creation.
     */
    public void showDatePickerDialog(){
        if(datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        // Formats the picked day as a four-digit year, a two-digit month and a two-digit day,
        // joined by hyphens.
        String day = DateFormat.format("yyyy-MM-dd", date.getDate()).toString();
        KLog.i("day:" + day);
        setDate(day);
        refreshLayout.autoRefresh();
    }

    /**
     * Reloads only the overview fragment, whatever segment is checked and whatever isAllRefresh
     * holds.
     */
    public void refreshTemperatureBasicFacts(){
        if(tempBasicFactsFragment != null){
            tempBasicFactsFragment.getData();
        }
    }

}
