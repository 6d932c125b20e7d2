/*
 * Class roll-call screen. A spinner picks the class, and pull-to-refresh reloads the roll call for
 * that class. A two-page ViewPager shows "arrived" and "not arrived" fragments. A segmented radio
 * group is kept in step with the pager in both directions. The presenter fills the class list
 * through setClassList and the roll-call data through setSchoolClassNameInfo, ends refreshing with
 * setRefreshFinish, and drives the loading dialog.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.SchoolClassNameEntity;
import com.dalrerio.oasmart.presenter.SchoolClassNamePresenter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.SchoolClassNameFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class SchoolClassNameActivity extends BaseActivity<SchoolClassNamePresenter> {
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.btn_1)
    RadioButton btn1;
    @BindView(R.id.btn_2)
    RadioButton btn2;
    /**
     * Page 0 ("已到") and page 1 ("未到"); both receive every roll-call update.
     */
    private SchoolClassNameFragment reachedFragment;
    private SchoolClassNameFragment noReachedFragment;
    /**
     * Null until setClassList receives a non-empty list; the spinner listener reads it by
     * position.
     */
    private ClassSpinnerAdapter classAdapter;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_school_class_name;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle aBundle) {
        titleBar.setTitleText("课堂点名");
        initSpinner();
        initRefreshLayout();
        // The fragments must exist before the first refresh, because setSchoolClassNameInfo writes
        // into both of them.
        addFragments();
        refreshLayout.autoRefresh();
    }

    @Override
    public SchoolClassNamePresenter newPresenter() {
        return new SchoolClassNamePresenter();
    }


    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                // Maps the spinner position back to the class entity; a null entity leaves the
                // current class and data unchanged.
                ClassEntity entity = classAdapter.getItemEntity(i);
                if (null == entity) return;
                // The class id is stored on the presenter before refreshing, so the reload fetches
                // the newly chosen class.
                persenter.setOrgId(entity.getGID());
                refreshLayout.autoRefresh();
            }
        });
    }


    private void initRefreshLayout() {
        // The whole roll call comes in one refresh, so pulling up to load more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getSchoolClassNameList();
            }
        });
    }


    private void addFragments() {
        Bundle bundle = new Bundle();
        reachedFragment = new SchoolClassNameFragment();
        // The "type" argument tells each fragment its page: 0 for the arrived page, 1 for the
        // not-arrived page.
        bundle.putInt("type", 0);
        reachedFragment.setArguments(bundle);
        noReachedFragment = new SchoolClassNameFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        noReachedFragment.setArguments(bundle1);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("已到", reachedFragment);
        adapter.addFragment("未到", noReachedFragment);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager checks the matching segment: page 0 checks btn_1, any other
                // page checks btn_2.
                if (position == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else {
                    segmentedGroup.check(R.id.btn_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tapping a segment moves the pager; any id other than btn_1 selects page 1.
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }


    /**
     * A null or empty list keeps the previous adapter. With exactly one class, the spinner's
     * compound drawables are removed, since there is no other class to choose.
     */
    public void setClassList(List<ClassEntity> list) {
        if (null != list && !list.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(this, list);
            spinner.setAdapter(classAdapter);
            if (list.size() == 1) {
                spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    /**
     * Clears the selections held by the not-arrived page before reloading, so they do not carry
     * over to the new data.
     */
    public void refreshData() {
        noReachedFragment.clearSelectedList();
        refreshLayout.autoRefresh();
    }

    public SchoolClassNamePresenter getPresenter() {
        return persenter;
    }


    /**
     * Both pages get the same entity. The segment labels show the counts, e.g. 5 arrived gives
     * "已到(5)人".
     */
    public void setSchoolClassNameInfo(SchoolClassNameEntity.DATAEntity dataEntity) {
        reachedFragment.setSchoolClassNameInfo(dataEntity);
        noReachedFragment.setSchoolClassNameInfo(dataEntity);
        btn1.setText("已到(" + dataEntity.getHavetoCounts() + ")人");
        btn2.setText("未到(" + dataEntity.getNottoCounts() + ")人");
    }


    /**
     * Dialog is created on first use and reused after that.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }


    /**
     * Safe to call when no dialog was ever shown; nothing happens then.
     */
    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
