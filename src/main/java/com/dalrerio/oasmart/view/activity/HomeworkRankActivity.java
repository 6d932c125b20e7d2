/*
 * Shows a ranked list for one badge level, filtered by class, subject and date range, with all
 * data fetched through persenter. The caller passes the level as a string extra, which picks the
 * header badge image. Setup stores today's date as both ends of the range and calls
 * getScoreRecordAnalysisList(0L). When setTeachClassStudentData receives the classes, it stores
 * the first class as groupid and asks for subjects. setProjectData then stores the first course as
 * courseid and requests the rank. After that, any change of class, subject or date tab repeats the
 * rank request with the current courseid and groupid, and setStaticsData renders the result.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.HomeworkRankEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeworkRankresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.reankDapter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：勋章排行榜
 */
public class HomeworkRankActivity extends BaseActivity<HomeworkRankresenter> implements CalendarListDialog.OnSelectDateListener {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;
  @BindView(R.id.spinner_class)
    MaterialSpinner spinner_class;
    /**
     * Created once in initrecycleview. setStaticsData later swaps or clears its list and refreshes
     * it.
     */
    reankDapter rankdapter;

    @BindView(R.id.spinner_subject)
    MaterialSpinner spinner_subject;
    @BindView(R.id.iv_youxiu)
    ImageView iv_youxiu;
    @BindView(R.id.tv_num)
    TextView tv_num;
    ClassSpinnerAdapter classAdapter;
    ClassSpinnerAdapter subjectAdapter;
    @BindView(R.id.segment_control)
    protected SegmentedGroup segmentedGroup;
    /**
     * Null until the first showLoadingDialog call, then reused.
     */
    public LoadingDialog loadingDialog;
    @BindView(R.id.btn_1)
    RadioButton btn_1;
    @BindView(R.id.btn_2)
    RadioButton btn_2;
    @BindView(R.id.btn_3)
    RadioButton btn_3;
    @BindView(R.id.btn_4)
    RadioButton btn_4;
    /**
     * Built on the first btn_4 tap and reused, so listener registration happens only once.
     */
    CalendarListDialog calendarListDialog;
    boolean isFirstinit=true;//是否第一次启动页面
    List<HomeworkRankEntity.DATABean.LISTBean>  mlist;
    List<NewHomeworkSubjectEntity.ListBean>  projectlist;
    /**
     * Subject id sent with every rank request. It is set from the first course in setProjectData
     * and then from the subject spinner, and stays null until one of those runs.
     */
    private String courseid;
    /**
     * Class id sent with every rank request. It is set from the first class in
     * setTeachClassStudentData and then from the class spinner.
     */
    private String groupid;
    /**
     *
     * @param start 发起跳转的页面
     * @param type //勋章等级，0--优秀，1--良好，2--一般，3--较差，4--差
     */
    public static void startHomeworkRankActivity(Activity start,int type,String jumptype) {
        Intent intent = new Intent(start, HomeworkRankActivity.class);
        intent.putExtra("level_position",""+type);
        ActivityUtils.startActivity(intent);
    }
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Only btn_2 to btn_4 are darkened here, which matches the colors the tab listener applies
        // when btn_1 is checked.
        btn_2.setTextColor(getResources().getColor(R.color.c222222));
        btn_3.setTextColor(getResources().getColor(R.color.c222222));
        btn_4.setTextColor(getResources().getColor(R.color.c222222));
        String type=intent.getStringExtra("level_position");
        intent.getStringExtra("jump_type");
        // Each level from "0" to "4" loads its own white badge image into iv_youxiu through Glide.
        if("0".equals(type)){
            Glide.with(HomeworkRankActivity.this).load(R.mipmap.you_white).into(iv_youxiu);
        }else if("1".equals(type)){
            Glide.with(HomeworkRankActivity.this).load(R.mipmap.laing_white).into(iv_youxiu);
        }else if("2".equals(type)){
            Glide.with(HomeworkRankActivity.this).load(R.mipmap.yiban_white).into(iv_youxiu);
        }else if("3".equals(type)){
            Glide.with(HomeworkRankActivity.this).load(R.mipmap.jiaocha_white).into(iv_youxiu);
        }else if("4".equals(type)){
            Glide.with(HomeworkRankActivity.this).load(R.mipmap.cha_white).into(iv_youxiu);
        }

        // Both range ends start as today's date and are stored on the presenter before any rank
        // request. A tab or the date dialog replaces them later.
        String date_now = UIUtils.getCurrentTime();//获取当前日期
        persenter.setStartdate(date_now);
        persenter.setEnddate(date_now);
        // Starts the chain that ends in setTeachClassStudentData and setProjectData, which fill
        // groupid and courseid.
        persenter.getScoreRecordAnalysisList(0L);
        initSpinner();
        initrecycleview();
        RxClickUtil.handleViewClick(rl_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            finish();
            }
        });
        RxClickUtil.handleViewClick(rl_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each tab whitens its own text and darkens the other three. For btn_1 to btn_3 it takes a
        // "start;end" string from UIUtils for the day, month or year, puts both parts on the
        // presenter and requests the rank again. btn_4 only opens the date dialog; its request is
        // made in onSelectDate.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btn_1) {
                    btn_1.setTextColor(getResources().getColor(R.color.white));
                    btn_2.setTextColor(getResources().getColor(R.color.c222222));
                    btn_3.setTextColor(getResources().getColor(R.color.c222222));
                    btn_4.setTextColor(getResources().getColor(R.color.c222222));
                    String date=UIUtils.getFirstDayAndLastDayOfDay();//获取当天的起止日期
                    // If the string holds no ';', reading splitdate[1] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] splitdate = date.split(";");
                    String startdate = splitdate[0];
                    String endate = splitdate[1];
                    persenter.setStartdate(startdate);
                    persenter.setEnddate(endate);
                    persenter.getRankByAgenciesAction(courseid,groupid);
                } else if (checkedId == R.id.btn_2) {
                    btn_2.setTextColor(getResources().getColor(R.color.white));
                    btn_1.setTextColor(getResources().getColor(R.color.c222222));
                    btn_3.setTextColor(getResources().getColor(R.color.c222222));
                    btn_4.setTextColor(getResources().getColor(R.color.c222222));
                    String date=UIUtils.getFirstDayAndLastDayOfMonth();//获取本月第一天和最后一天
                    String[] splitdate = date.split(";");
                    String startdate = splitdate[0];
                    String endate = splitdate[1];
                    persenter.setStartdate(startdate);
                    persenter.setEnddate(endate);
                    persenter.getRankByAgenciesAction(courseid,groupid);
                } else if (checkedId == R.id.btn_3) {
                    String date=UIUtils.getFirstDayAndLastDayOfYear();//获取本年第一天和最后一天
                    btn_3.setTextColor(getResources().getColor(R.color.white));
                    btn_2.setTextColor(getResources().getColor(R.color.c222222));
                    btn_1.setTextColor(getResources().getColor(R.color.c222222));
                    btn_4.setTextColor(getResources().getColor(R.color.c222222));
                    String[] splitdate = date.split(";");
                    String startdate = splitdate[0];
                    String endate = splitdate[1];
                    persenter.setStartdate(startdate);
                    persenter.setEnddate(endate);
                    persenter.getRankByAgenciesAction(courseid,groupid);
                } else if (checkedId == R.id.btn_4) {
                    btn_4.setTextColor(getResources().getColor(R.color.white));
                    btn_1.setTextColor(getResources().getColor(R.color.c222222));
                    btn_2.setTextColor(getResources().getColor(R.color.c222222));
                    btn_3.setTextColor(getResources().getColor(R.color.c222222));
                    showDateListDialog();
                }
            }
        });
    }

    public void showLoadingDialog(String tips) {
        // Creates the dialog on first use so it is built only when needed, then reuses it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoadingDialog(tips);
    }

    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (loadingDialog != null)
            loadingDialog.dismissLoadingDialog();
    }

    private void initrecycleview() {
        // The adapter is made once with mlist. Rows arrive later through setData in
        // setStaticsData.
        rv_rank.setLayoutManager(new LinearLayoutManager(this));
        rankdapter = new reankDapter(this,mlist,R.layout.statics_homework_item);
                rv_rank.setAdapter(rankdapter);

    }

    private void initSpinner() {
        // Both spinners get the same centered text, background and white text color, with no data
        // yet.
        spinner_class.setGravity(Gravity.CENTER);
        spinner_class.setBackgroundResource(R.drawable.bg_spinner_copy);
        spinner_class.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorWhite));
        spinner_subject.setGravity(Gravity.CENTER);
        spinner_subject.setBackgroundResource(R.drawable.bg_spinner_copy);
        spinner_subject.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorWhite));


    }

    /**
     * 设置年级下拉的数据
     *
     * @param classList
     */
    public void setClassSpinner(List<ClassEntity> classList) {
        // An empty list leaves the spinner with no adapter and no listener, so groupid keeps
        // whatever value it had.
        if (!classList.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(this, classList);
            spinner_class.setAdapter(classAdapter);
            spinner_class.setSelectedIndex(0);
            // With a single class the dropdown arrow is removed, because there is nothing else to
            // choose.
            if (classList.size() == 1) {
                spinner_class.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            spinner_class.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // The entity is read by the spinner's selected index rather than the position
                    // argument. Its GID becomes groupid before the rank is requested with the
                    // current courseid.
                    ClassEntity itemEntity = classAdapter.getItemEntity(spinner_class.getSelectedIndex());
                    groupid = "" + itemEntity.getGID();
                    persenter.getRankByAgenciesAction(courseid,groupid);
                    Toast.makeText(HomeworkRankActivity.this,"" + itemEntity.getGNAME(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * 设置科目下拉的数据
     *
     * @param classList
     */
    public void setsunjectSpinner(List<ClassEntity> classList) {
        if (!classList.isEmpty()) {
            subjectAdapter = new ClassSpinnerAdapter(this, classList);
            spinner_subject.setAdapter(subjectAdapter);
            spinner_subject.setSelectedIndex(0);
            // With a single subject the arrow is removed, as in setClassSpinner.
            if (classList.size() == 1) {
                spinner_subject.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            spinner_subject.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // GID holds a course id here, because setProjectData copies COURSEID into GID.
                    ClassEntity itemEntity = subjectAdapter.getItemEntity(spinner_subject.getSelectedIndex());
                    courseid = "" + itemEntity.getGID();
                    persenter.getRankByAgenciesAction(courseid,groupid);
                }
            });
        }
    }
    /**
     * 获取班级成功
     *
     * @param classal
     */
    public void setTeachClassStudentData(ScoreAnalysisResponseEntity classal) {
        // An empty list leaves groupid unset. groupid has to
        // be set before getTeacherProjectData, because setProjectData requests the rank with it.
        List<ClassEntity> classList = classal.getClassList();
        if (!classList.isEmpty()) {
            groupid = "" + classList.get(0).getGID();
        }
        persenter.getTeacherProjectData();
        setClassSpinner(classList);
    }

    public void setStaticsData(List<HomeworkRankEntity.DATABean.LISTBean>  data) {
        // A non-empty list replaces the adapter data and shows its size; for example, 12 entries
        // gives 勋章获得人数：12人.
        if(!UIUtils.isListEmpty(data)){
            rankdapter.setData(data);
            rankdapter.notifyDataSetChanged();
            int size = data.size();
            tv_num.setText("勋章获得人数："+size+"人");
        }else {
            // When the new data is empty, the list the adapter already holds is cleared in place,
            // the count reads 0 and a no-data toast is shown.
            List<HomeworkRankEntity.DATABean.LISTBean> data1 = rankdapter.getData();
            if(!UIUtils.isListEmpty(data1)){
                data1.clear();
                rankdapter.notifyDataSetChanged();
            }
            tv_num.setText("勋章获得人数：0人");
            Toast.makeText(this,"当前时间段暂无数据",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty list leaves courseid unset. The first course becomes the default courseid,
     * matching spinner index 0.
     */
    public void setProjectData(List<NewHomeworkSubjectEntity.ListBean> data) {
        // The raw course list is kept in projectlist, and its first entry's COURSEID sets
        // courseid.
        projectlist = data;
        if (!projectlist.isEmpty()) {
            courseid = "" + projectlist.get(0).getCOURSEID();
        }
        // Each course is copied into a ClassEntity, name to GNAME and id to GID, so the subject
        // spinner can reuse ClassSpinnerAdapter. For example, three courses give three spinner
        // entries in the same order.
        ArrayList<ClassEntity> classEntities = new ArrayList<>();
        for (int i=0;i<projectlist.size();i++){
            ClassEntity classEntity = new ClassEntity();
            classEntity.setGNAME(projectlist.get(i).getCOURSENAME());
            classEntity.setGID(projectlist.get(i).getCOURSEID());
            classEntities.add(classEntity);
        }

        // The spinner must be filled before the request so index 0 and courseid refer to the same
        // course.
        setsunjectSpinner(classEntities);
            //请求排行数据
        persenter.getRankByAgenciesAction(courseid,groupid);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_homework_rank;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public HomeworkRankresenter newPresenter() {
        return new HomeworkRankresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_test".equals(event.getAction())) {
            event.getData();
        }
    }

    private void showDateListDialog() {
        // Registers this activity as the date listener, so a chosen range reaches onSelectDate.
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onSelectDate(String startDate, String endDate) {
        persenter.setStartdate(startDate);
        persenter.setEnddate(endDate);
        persenter.getRankByAgenciesAction(courseid,groupid);
    }
}
