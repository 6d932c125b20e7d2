/*
 * Shows the users who have and have not read one news item, as two pages of
 * UserReadStatisticsListFragment in a ViewPager. startUserReadStatisticsActivity puts the news id
 * and type into the intent. initViewData then calls addFragments, which reads them back and gives
 * each fragment its own bundle with read_type 1 or 0. A segmented control and the pager listen to
 * each other so that tapping a button and swiping stay in step. setUserReadCount writes a total
 * into the matching tab label.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.fragment.UserReadStatisticsListFragment;

import info.hoang8f.android.segmented.SegmentedGroup;

public class UserReadStatisticsActivity extends BaseActivity {

    @BindView(R.id.segment_control) SegmentedGroup segmentedGroup;
    @BindView(R.id.viewPager) ViewPager viewPager;

    @BindView(R.id.btn_1) Button btn1;
    @BindView(R.id.btn_2) Button btn2;

    /**
     * The extra keys "news_id" and "news_type" must match the keys addFragments reads back.
     */
    public static void startUserReadStatisticsActivity(Context context, long newsId, int type) {
        Intent intent = new Intent(context, UserReadStatisticsActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("news_type", type);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public Object newPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_read_statistics_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阅读人员列表");
        addFragments();

    }

    public void addFragments() {
        Intent intent = getIntent();
        // A missing extra falls back to 0 for both the id and the type.
        long newsId = intent.getLongExtra("news_id", 0);
        int newsType = intent.getIntExtra("news_type", 0);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Bundle bundle1 = new Bundle();
        bundle1.putLong("news_id", newsId);
        bundle1.putInt("news_type", newsType);
        // read_type 1 becomes page 0 (the read list) and read_type 0 becomes page 1 (the unread
        // list); the listeners below depend on this order.
        bundle1.putInt("read_type", 1);
        UserReadStatisticsListFragment fragment1 = new UserReadStatisticsListFragment();
        fragment1.setArguments(bundle1);
        adapter.addFragment("已阅读", fragment1);
        Bundle bundle2 = new Bundle();
        bundle2.putLong("news_id", newsId);
        bundle2.putInt("news_type", newsType);
        bundle2.putInt("read_type", 0);
        UserReadStatisticsListFragment fragment2 = new UserReadStatisticsListFragment();
        fragment2.setArguments(bundle2);
        adapter.addFragment("未阅读", fragment2);

        viewPager.setAdapter(adapter);

        // btn_1 maps to page 0 and btn_2 to page 1; any other checked id leaves the pager where it
        // is.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.btn_2){
                    viewPager.setCurrentItem(1);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Any page other than 0 checks btn_2, which is correct while the adapter holds
                // exactly two pages.
                if (i == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else {
                    segmentedGroup.check(R.id.btn_2);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * readType uses the same values as the bundles: setUserReadCount(1, 12) labels btn1
     * "已阅读(12人)", 0 labels btn2, and any other value changes nothing.
     */
    public void setUserReadCount(int readType, int totalCount){
        if (readType == 0) {
            btn2.setText("未阅读(" + totalCount + "人)");
        } else if (readType == 1) {
            btn1.setText("已阅读(" + totalCount + "人)");
        }
    }
}
