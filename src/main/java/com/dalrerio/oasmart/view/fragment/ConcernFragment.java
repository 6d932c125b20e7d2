/*
 * Shows a three-tab pager of concern lists, with one tab each for groups, teachers and parents.
 * initViewData reads the "type" argument, sets the divider line's visibility, then builds the
 * pager. Each child fragment receives a function_type (0 group, 1 teacher, 2 parent). Each child
 * also receives the same fragmentType string, so it can tell the "myconcern" view from the
 * "newcircle" view.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.antiless.support.widget.TabLayout;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.presenter.ConcernFragmentPresenter;
import com.dalrerio.oasmart.presenter.GroupCorcernFragmentPresenter;
import com.dalrerio.oasmart.presenter.TeacherCorcernFragmentPresenter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;

public class ConcernFragment extends BaseFragment<ConcernFragmentPresenter> {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_root)
    LinearLayout rlRoot;

    @BindView(R.id.v_line)
    View v_line;

    /**
     * 系统初始化时的回调
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Arguments must have been set by whoever created this fragment. Any type other than
        // "myconcern", including null, takes the else branch and shows the "newcircle" variant.
        String type = getArguments().getString("type");
        if("myconcern".equals(type)){
            v_line.setVisibility(View.GONE);
            rlRoot.setPadding(0, 0, 0, 0);
            initFragment("myconcern");
        }else{
            v_line.setVisibility(View.VISIBLE);
            rlRoot.setPadding(0, 0, 0, 0);
            initFragment("newcircle");
        }
    }

    /**
     * fragmentType reaches every child tab unchanged. Tabs are added in the order group, teacher,
     * parent, which is also their position in the pager.
     */
    private void initFragment(String fragmentType) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        BaseFragment<GroupCorcernFragmentPresenter> groupFragment = new GroupCorcernFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function_type", 0);
        bundle.putString("fragmentType", fragmentType);
        groupFragment.setArguments(bundle);
        // The title 群组 and the later 老师 and 家长 become tab labels once the TabLayout is linked to
        // the pager.
        adapter.addFragment("群组", groupFragment);
        BaseFragment<TeacherCorcernFragmentPresenter> teacherFragment = new TeacherOrParentsCorcernFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("function_type", 1);//老师
        bundle2.putString("fragmentType", fragmentType); //老师
        teacherFragment.setArguments(bundle2);
        adapter.addFragment("老师", teacherFragment);
        BaseFragment<TeacherCorcernFragmentPresenter> parentsFragment = new TeacherOrParentsCorcernFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("function_type", 2);//家长
        bundle3.putString("fragmentType", fragmentType); //家长
        parentsFragment.setArguments(bundle3);
        adapter.addFragment("家长", parentsFragment);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so all three pages stay alive off screen and switching
        // tabs does not destroy a child.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // Called after setAdapter so the tabs are built from pages the pager already has.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_concern_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public ConcernFragmentPresenter newPresenter() {
        return new ConcernFragmentPresenter();
    }


}
