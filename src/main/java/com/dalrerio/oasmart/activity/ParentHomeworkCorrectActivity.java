package com.dalrerio.oasmart.activity;

import android.support.v4.app.Fragment;

import com.dalrerio.oasmart.fragment.FamousTeacherFragment;
import com.dalrerio.oasmart.fragment.MyHomeworkFragment;
import com.dalrerio.oasmart.fragment.MyTeacherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长的作业批改：提交过的作业、签约的老师、名师
 */
public class ParentHomeworkCorrectActivity extends HomeworkCorrectBaseActivity {

    @Override
    protected String[] tabTitles() {
        return new String[]{"我的作业", "我的老师", "名师"};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new MyHomeworkFragment());
        list.add(new MyTeacherFragment());
        list.add(new FamousTeacherFragment());
        return list;
    }
}
