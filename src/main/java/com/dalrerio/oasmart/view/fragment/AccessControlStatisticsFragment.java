/*
 * Hosts two AccessControlStatisticsDataFragment pages in a ViewPager and switches between them
 * with a two-button SegmentedGroup, for a class id and event type read from the arguments. Each
 * child receives class_id, the event type as e_type, and its page index 1 or 2 as type. Children
 * report their counts through setStatisticsCount, which rewrites the button labels. Button checks
 * and page swipes are mirrored into each other. Callers push class id, date and refresh requests
 * through this fragment. These calls do nothing until initViewData has created the children.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

public class AccessControlStatisticsFragment extends BaseFragment {
    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_1)
    RadioButton btn1;
    @BindView(R.id.btn_2)
    RadioButton btn2;

    private long classId;
    /**
     * Read from the argument "type". The value 1 selects the arrived/not-arrived labels, and any
     * other value selects the left/not-left labels.
     */
    private int eType;

    /**
     * Created in addFragments. Both are null before that, which is why every forwarding method
     * checks them.
     */
    private AccessControlStatisticsDataFragment dataFragment1;
    private AccessControlStatisticsDataFragment dataFragment2;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments() must be non-null. A missing key reads as 0, and eType 0 takes the non-1
        // labels.
        classId = bundle.getLong("class_id");
        eType = bundle.getInt("type");
        addFragments();
    }

    private void addFragments() {
        String item1Title = "已出";
        String item2Title = "未出";
        // Only eType 2 rewrites the button text here. Other values keep the layout's text until
        // the first count arrives.
        if(eType == 2) {
            btn1.setText(item1Title);
            btn2.setText(item2Title);
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());

        Bundle bundle1 = new Bundle();
        bundle1.putLong("class_id", classId);
        bundle1.putInt("e_type", eType);
        // In the child's bundle, "type" is the page index. The parent's event type travels
        // separately as "e_type".
        bundle1.putInt("type", 1);
        dataFragment1 = new AccessControlStatisticsDataFragment();
        dataFragment1.setArguments(bundle1);
        // Page titles follow the same rule as the button labels: eType 1 gets the arrived wording,
        // any other value the left wording.
        viewPagerAdapter.addFragment(eType == 1 ? "已到" : item1Title, dataFragment1);

        Bundle bundle2 = new Bundle();
        bundle2.putLong("class_id", classId);
        bundle2.putInt("e_type", eType);
        bundle2.putInt("type", 2);
        dataFragment2 = new AccessControlStatisticsDataFragment();
        dataFragment2.setArguments(bundle2);
        viewPagerAdapter.addFragment(eType == 1 ? "未到" : item2Title, dataFragment2);
        viewPager.setAdapter(viewPagerAdapter);

        // Maps a button check to its page, so the buttons must be btn_1 for page 0 and btn_2 for
        // page 1.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.btn_2) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // Mirrors swipes back onto the buttons, so the checked button keeps matching the visible
        // page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else if (position == 1) {
                    segmentedGroup.check(R.id.btn_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * isAll reloads both pages. Otherwise only the page whose button is checked reloads, and
     * nothing reloads if neither button is checked.
     */
    public void refreshData(boolean isAll) {
        if(isAll) {
            if(dataFragment1 != null) {
                dataFragment1.refreshData();
            }
            if(dataFragment2 != null) {
                dataFragment2.refreshData();
            }
        } else {
            if(segmentedGroup.getCheckedRadioButtonId() == R.id.btn_1) {
                if(dataFragment1 != null) {
                    dataFragment1.refreshData();
                }
            } else if(segmentedGroup.getCheckedRadioButtonId() == R.id.btn_2) {
                if(dataFragment2 != null) {
                    dataFragment2.refreshData();
                }
            }
        }
    }

    /**
     * Passes the id to both children's presenters. Callers use refreshData to load with the new
     * value.
     */
    public void setClassId(long classId) {
        if(dataFragment1 != null) {
            dataFragment1.setClassId(classId);
        }
        if(dataFragment2 != null) {
            dataFragment2.setClassId(classId);
        }
    }

    public void setDate(String date) {
        if(dataFragment1 != null) {
            dataFragment1.setDate(date);
        }
        if(dataFragment2 != null) {
            dataFragment2.setDate(date);
        }
    }

    /**
     * Example: count 12, type 1, eType 1 sets btn1 to "已到(12人)". Any type other than 1 writes
     * btn2, with the wording chosen by eType.
     */
    public void setStatisticsCount(int count, int type) {
        if(type == 1) {
            if(eType == 1) {
                btn1.setText("已到(" + count + "人)");
            } else {
                btn1.setText("已出(" + count + "人)");
            }
        } else {
            if(eType == 1) {
                btn2.setText("未到(" + count + "人)");
            } else {
                btn2.setText("未出(" + count + "人)");
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_access_control_statistics;
    }
}
