/*
 * Hosts three live-list pages in a ViewPager, with a segmented control of matching buttons.
 * initViewData only asks the presenter for the function list. The pages are built later, when
 * isVip receives the matching menu entry (or null) and decides which VIP flag each page gets.
 * isVip then links the buttons and pages, so choosing either one moves the other.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.presenter.CampusFunctionNewPresenter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CampusLiveFragment extends BaseFragment<CampusFunctionNewPresenter> {

    public final int REQUEST_GET_FUNCTION = 0x01;

    @BindView(R.id.segment_control)
    protected SegmentedGroup segmentedGroup;

    @BindView(R.id.live_view_pager)
    protected ViewPager viewPager;
    /**
     * Stays "1" unless isVip finds a restricted paid function, and is passed to each page as a
     * string.
     */
    String isvip = "1";
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.getCampusFunctionList();
    }

    public void showInfoDialog(String contentText) {
        ErrShowDialog.Builder builder = new ErrShowDialog.Builder(requireActivity());
        builder.setButton("确定",b->{},b->{});
        builder.setContent(requireActivity(),contentText);
        builder.setTitle("提示");
        builder.create().show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_campus_live;
    }

    @Override
    public CampusFunctionNewPresenter newPresenter() {
        return new CampusFunctionNewPresenter();
    }


    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void addCampusLiveFragments(){
        // Uses the child fragment manager, because the pages live inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        //添加Fragment
        Bundle bundle0 = new Bundle();
        // Pages 0, 1 and 2 carry live types 1, 2 and 3, and the segment buttons follow the same
        // order.
        bundle0.putInt("live_type", 1);
        bundle0.putString("isvip", isvip);
        CampusLiveListFragment fragment0 = new CampusLiveListFragment();
        fragment0.setArguments(bundle0);
        adapter.addFragment("直播", fragment0);
        CampusLiveListFragment fragment1 = new CampusLiveListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("live_type", 2);
        bundle1.putString("isvip", isvip);
        fragment1.setArguments(bundle1);
        adapter.addFragment("点播", fragment1);
        CampusLiveListFragment fragment3 = new CampusLiveListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("live_type", 3);
        bundle2.putString("isvip", isvip);
        fragment3.setArguments(bundle2);
        adapter.addFragment("监控", fragment3);
        //设置Adapter
        viewPager.setAdapter(adapter);
        // A limit equal to the page count of 3 keeps every page alive once created, instead of
        // destroying it when it is swiped away.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


    /**
     * Sets isvip to "0" only when the cached user's login type is not 2, isFee is 1 and enable is
     * 0. For example, isFee 1 with enable 1 gives "1". A null entity keeps the current value. The
     * flag must be settled before the pages are built, because each page's arguments copy it when
     * the page is created.
     */
    public void isVip(MenuFunctionEntity entity){
        if (null != entity) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() != 2 && entity.getIsFee() == 1 && entity.getEnable() == 0) {
                isvip = "0";
            } else {
                isvip = "1";
            }
        }
        addCampusLiveFragments();
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When onPageSelected checks a button, this listener sets the pager to the page it
                // is already on, which changes nothing, so the two listeners do not loop.
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.btn_2) {
                    viewPager.setCurrentItem(1);
                } else if (checkedId == R.id.btn_3) {
                    viewPager.setCurrentItem(2);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else if (i == 1) {
                    segmentedGroup.check(R.id.btn_2);
                } else if (i == 2) {
                    segmentedGroup.check(R.id.btn_3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
