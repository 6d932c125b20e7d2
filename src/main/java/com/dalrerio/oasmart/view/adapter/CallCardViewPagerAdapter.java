/*
 * Feeds a ViewPager from fragments registered through addFragment, storing each one's title and
 * badge count in parallel lists at the same index. getTabItemView builds a custom tab for a
 * position, showing that title and a BadgeView whose text comes from formatBadgeNumber.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class CallCardViewPagerAdapter extends FragmentStatePagerAdapter {

     /**
      * addFragment is the only writer, so the three lists always have equal length and one
      * position indexes all of them.
      */
     private final List<Fragment> mFragmentList = new ArrayList<>();
     private final List<String> mFragmentTitleList = new ArrayList<>();
     private final List<Integer> mBadgeCountList = new ArrayList<>();

     public CallCardViewPagerAdapter(FragmentManager fm) {
         super(fm);
     }

     @Override
     public Fragment getItem(int position) {
         return mFragmentList.get(position);
     }

     @Override
     public int getCount() {
         return mFragmentList.size();
     }

     @Override
     public CharSequence getPageTitle(int position) {
         return mFragmentTitleList.get(position);
     }

     public void addFragment(String title, Fragment fragment, int badgeCount) {
         mFragmentList.add(fragment);
         mFragmentTitleList.add(title);
         mBadgeCountList.add(badgeCount);
     }

     public View getTabItemView(int position) {
         // Inflated without a parent, so the caller must attach the returned view, for example as
         // a tab's custom view.
         View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.tab_layout_item, null);
         TextView textView = view.findViewById(R.id.textview);
         textView.setText(mFragmentTitleList.get(position));

         //把BadgeView添加到“目标View”上
         View target = view.findViewById(R.id.badgeview_target);
         //这里是需要显示BadgeView的“目标View”

         BadgeView badgeView = new BadgeView(UIUtils.getContext());
         badgeView.setTargetView(target);
         badgeView.setBadgeMargin(0, 6, 10, 0);
         badgeView.setTextSize(10);
         badgeView.setText(formatBadgeNumber(mBadgeCountList.get(position)));

         return view;
     }

     /**
      * 根据规则格式化数字，
      * 小于等于0，返回null
      * 小于100，显示真实数字
      * 大于等于100，显示99+
      */
     public static String formatBadgeNumber(int num) {
         // For example 0 or -3 gives null, 42 gives "42", and 100 or 250 gives "99+".
         if (num <= 0) {
             return null;
         } else if (num < 100) {
             return Integer.toString(num);
         } else {
             return "99+";
         }
     }
}
