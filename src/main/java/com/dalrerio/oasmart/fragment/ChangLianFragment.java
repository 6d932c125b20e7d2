/*
 * Builds the 常联 screen in code: a row of three equal-width text tabs above a ViewPager whose three
 * child pages all receive the user supplied by the host activity. Tab clicks move the pager and
 * page changes recolor the tabs, so selectTab is the one place that marks the current tab. The
 * starting page comes from the ITEMINDEX argument, clamped into range.
 */
package com.dalrerio.oasmart.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.ui.RedPointView;
import com.dalrerio.oasmart.adapter.MyFragmentPagerAdapter;
import com.dalrerio.oasmart.bridge.LoadUserInfoInFragment;
import com.dalrerio.oasmart.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 常联：校园、群组、圈子三个页签。参数 ITEMINDEX 为打开时的页签（0 校园，1 群组，2 圈子）。
 * 宿主 Activity 须实现 LoadUserInfoInFragment，各页的用户由它取得；圈子页签上有新动态红点。
 */
public class ChangLianFragment extends Fragment {

    private static final String[] TITLES = {"校园", "群组", "圈子"};
    private static final int SELECTED = Color.parseColor("#3F9FE0");

    private LoadUserInfoInFragment loaduserInterface;
    /**
     * Tab views in page order: index i is page i, which selectTab and the red point on tabs.get(2)
     * rely on.
     */
    private final List<TextView> tabs = new ArrayList<TextView>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement LoadUserInfoInFragment fails here with a
        // ClassCastException.
        loaduserInterface = (LoadUserInfoInFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        final ViewPager pager = new ViewPager(getActivity());
        pager.setId(View.generateViewId());
        LinearLayout tabRow = new LinearLayout(getActivity());
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        // Cleared because onCreateView runs again whenever the view is recreated, and tabs from
        // the old view would otherwise stay in the list.
        tabs.clear();
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(getActivity());
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.add(tab);
            // Width 0 with weight 1 splits the row evenly, and the height is 44dp, for example
            // 88px at density 2.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, (int) (44 * density), 1f));
        }
        root.addView(tabRow);
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // All three pages get the same user object, read once while the view is built.
        UserInfo user = loaduserInterface.loadUser();
        XiaoYuanFragment xiaoyuan = new XiaoYuanFragment();
        xiaoyuan.setUser(user);
        QunZuFragment qunzu = new QunZuFragment();
        qunzu.setUser(user);
        QuanZiFragment quanzi = new QuanZiFragment();
        quanzi.setUser(user);
        // The red point is anchored to the third tab and passed to that page through setBtnPointQ.
        RedPointView quanziPoint = new RedPointView(getActivity(), tabs.get(2));
        quanziPoint.setPosition(Gravity.RIGHT, Gravity.TOP);
        quanzi.setBtnPointQ(quanziPoint);

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(xiaoyuan);
        fragments.add(qunzu);
        fragments.add(quanzi);
        pager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Missing arguments or a missing key mean page 0, and the clamp turns 5 into 2 and -1 into
        // 0.
        int start = getArguments() == null ? 0 : getArguments().getInt("ITEMINDEX", 0);
        start = Math.max(0, Math.min(start, TITLES.length - 1));
        pager.setCurrentItem(start);
        // Called directly because selecting page 0, which is already current, fires no page-change
        // callback and would leave every tab gray.
        selectTab(start);
        return root;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? SELECTED : Color.DKGRAY);
        }
    }
}
