package com.dalrerio.oasmart.activity;

import android.support.v4.app.Fragment;

import com.dalrerio.oasmart.fragment.CorrectHomeworkFragment;
import com.dalrerio.oasmart.fragment.MyClassStudentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师的作业批改：待批改的作业、所教班级学生的作业
 */
public class TeacherHomeworkCorrectActivity extends HomeworkCorrectBaseActivity {

    @Override
    protected String[] tabTitles() {
        return new String[]{"作业批改", "查看作业"};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new CorrectHomeworkFragment());
        list.add(new MyClassStudentFragment());
        return list;
    }
}
