/*
 * Shows homework statistics for one student over a date range and subject, for either login type 3
 * (the parent path) or a teacher. Startup asks the presenter for project data. setProjectData then
 * branches to the child list, handled in setChildData, or to class and student data, handled in
 * setTeachClassStudentData; each fills the subject spinner, picks defaults and sets a date range.
 * Every call to persenter.getHomeWorkTypeCensus is skipped with a toast while stuname is empty, so
 * a student must be defaulted or picked in the student dialog first. setHomeworkStatics keeps the
 * summary and asks for the detailed census, which setSelectData lays out as five stacked sections
 * in one vlayout DelegateAdapter, while the date range itself is kept in the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.HomeStaticsEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.StaticsHomeworkEntity;
import com.dalrerio.oasmart.model.StudentEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeworkStaticsPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ChildSignSelectAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.HomeworkStaticstisAdapter;
import com.dalrerio.oasmart.view.adapter.HomeworkThemeTabAdapter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.SelectDataDialog;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业统计
 */
public class HomeworkStaticsActivity extends BaseActivity<HomeworkStaticsPresenter> implements
    CalendarListDialog.OnSelectDateListener, OnClickRecyclerViewItemListener,
    SelectDataDialog.OnClassCirclePublishListener {

    /**
     * Horizontal tab lists; each one gets its own LinearLayoutManager in initRecycleview.
     */
    @BindView(R.id.rv_tab_class)
    RecyclerView rvTab;
    @BindView(R.id.rv_tab_student)
    RecyclerView rvStudent;
    @BindView(R.id.rv_tab_subject)
    RecyclerView rvSubject;
    //下拉刷新，上拉加载的控件
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    //日期选择控件
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    //日期展示控件
    @BindView(R.id.tv_date)
    TextView tv_date;

    HomeworkThemeTabAdapter adapterStudent;
    HomeworkThemeTabAdapter adapterSubject;
    ClassSpinnerAdapter classAdapter;
    /**
     * Class tab adapter over listBeanClass, built once when the first teacher class data arrives.
     */
    HomeworkThemeTabAdapter adapter;
    /**
     * Single vlayout adapter for the statistics list; setSelectData clears it and adds the section
     * adapters, and a class change clears it too.
     */
    DelegateAdapter deletaAdapter;
    //选择类型dialog
    SelectDataDialog typeDialog;
    ClassSpinnerAdapter subjectAdapter;
    ClassSpinnerAdapter stuAdapter;
    /**
     * After setSelectData this refers to the last section adapter added; the class spinner reads
     * its item count to decide whether there is content to clear.
     */
    HomeworkStaticstisAdapter staticsAdapter;
    /**
     * Student picker adapter, recreated each time the picker dialog opens.
     */
    ChildSignSelectAdapter linkuseradapter;
    Date defaultDate;
    //日期选择
    CalendarListDialog calendarListDialog;
    LoadingDialog loadingDialog;
    //class班级的spinner
    @BindView(R.id.spinner_class)
    MaterialSpinner spinner_class;
    //项目的spinner
    @BindView(R.id.spinner_subject)
    MaterialSpinner spinner_subject;

    //孩子的spinner
    @BindView(R.id.spinner_child)
    MaterialSpinner spinner_child;

    @BindView(R.id.tv_select)
    TextView tv_select;
    /**
     * Subject entries for the subject spinner; in the teacher path index 0 is a "全部" entry with id
     * 0, followed by the projects.
     */
    List<ThemeEntity.LISTBean> listBeans;
    /**
     * Class entries built once from the first class list; they feed the class spinner.
     */
    List<ThemeEntity.LISTBean> listBeanClass;
    /**
     * Students offered in the picker dialog; the teacher path replaces its contents with each new
     * student list, while setChildData appends to it.
     */
    List<ThemeEntity.LISTBean> listBeanStudent;

    Date newDate;

    /**
     * Select-all box of the picker dialog that is currently open, reassigned each time the dialog
     * is built.
     */
    CheckBox ck_box_all;
    /**
     * Summary stored by setHomeworkStatics; setSelectData writes the subject name into it, so it
     * has to be set before the statistics are laid out.
     */
    StaticsHomeworkEntity.DATABean newHomeworkStatics;
    //项目的集合
    List<NewHomeworkSubjectEntity.ListBean> projectlist;
    /**
     * Chosen subject id as text; it defaults to the first subject entry, and the request paths
     * fall back to "0" when it is empty.
     */
    String couseId;
    /**
     * Name of the chosen subject, copied onto the summary in setSelectData.
     */
    String gname;

    String year;
    /**
     * Name of the chosen student or child; while it is empty, each census request path shows a
     * toast and stops.
     */
    String stuname;
    List<ClassEntity> NewclassList;
    String Classname;
    /**
     * Starts this screen with a plain intent; neither limitImgNum nor needTopicId is put on it,
     * and mContext only serves as the intent's context.
     */
    public static void startHomeworkStaticsActivity(Activity mContext, int limitImgNum, String needTopicId) {
        ActivityUtils.startActivity(new Intent(mContext, HomeworkStaticsActivity.class));

    }

    /**
     * Second list of student entries, cleared and rebuilt whenever teacher data brings a non-empty
     * student list.
     */
    List<ThemeEntity.LISTBean> listBeanStudentSs = new ArrayList<>();
    /**
     * Sets up the title bar actions, lists and spinners, then starts the first request. The
     * right-hand text opens the week/month/year menu, and both the right icon and the date row
     * open the calendar dialog.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        //初始化LISt
        listBeans = new ArrayList<>();
        listBeanClass = new ArrayList<>();
        listBeanStudent = new ArrayList<>();
        titleBar.setTitleText("作业统计");
        titleBar.setRightText("本周");
        titleBar.setRightImageResource(R.mipmap.data_icon_white);
        //选择类型
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
        //选择日期
        titleBar.setOnClickRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateListDialog();
            }
        });
        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateListDialog();
            }
        });
        //初始化RecycleView
        initRecycleview();
        // Login type 3 takes the parent path, which later loads the child list instead of classes.
        if  (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3){
            //请求项目数据
            persenter.getParentProjectData();
        }else{
            //获取老师项目数据和班级
            persenter.getTeacherProjectData();
        }

        // deletaAdapter is created in this call, so setSelectData and the class spinner listener
        // depend on it having run.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setLoadMoreFinish(false);
        initSpinner();
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStudentDialog();
            }
        });
    }
    /**
     * Gives all three spinners the same look: centered, white text on the spinner background
     * drawable.
     */
    private  void initSpinner() {

        spinner_class.setGravity(Gravity.CENTER);
        spinner_class.setBackgroundResource(R.drawable.bg_spinner_copy);
        spinner_class.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorWhite));

        spinner_subject.setGravity(Gravity.CENTER);
        spinner_subject.setBackgroundResource(R.drawable.bg_spinner_copy);
        spinner_subject.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorWhite));

        spinner_child.setGravity(Gravity.CENTER);
        spinner_child.setBackgroundResource(R.drawable.bg_spinner_copy);
        spinner_child.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorWhite));

    }

    /**
     * 设置班级的spinner
     */
    public void setClassSpinner(List<ClassEntity> result) {
        // An empty list leaves the spinner with no adapter and no listener. Otherwise the first
        // class is preselected.
        if (!result.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(this, result);
            spinner_class.setAdapter(classAdapter);
            spinner_class.setSelectedIndex(0);
            //如果只有一个班级，干掉右边的小箭头
            if (result.size() == 1) {
                // With a single class there is nothing to choose, so the drop-down arrow drawables
                // are removed.
                spinner_class.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            spinner_class.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                    long classid = classAdapter.getItemEntity(spinner_class.getSelectedIndex()).getGID();

                    // A class change asks for that class's data and drops the current student,
                    // because the picker list is rebuilt from the new class. Statistics stay
                    // hidden until a new student is picked.
                    persenter.getScoreRecordAnalysisList(classid);
                    tv_select.setText("选择学生");
                    stuname = "";
                    persenter.setChildidNew("");
                    Toast.makeText(HomeworkStaticsActivity.this, "请选择学生", Toast.LENGTH_SHORT).show();


                    // Clears only when the last section adapter has rows; staticsAdapter is still
                    // null before the first statistics arrive.
                    if (staticsAdapter != null && staticsAdapter.getItemCount() > 0) {
                        deletaAdapter.clear();
                    }

                }
            });
        }
    }

    /**
     * 设置项目
     */
    public void setsunjectSpinner(List<ClassEntity> result) {
        // Same setup as the class spinner. Picking a subject always updates couseId and gname, but
        // statistics are requested only once a student is chosen.
        if (!result.isEmpty()) {
            subjectAdapter = new ClassSpinnerAdapter(this, result);
            spinner_subject.setAdapter(subjectAdapter);
            spinner_subject.setSelectedIndex(0);
            //如果只有一个项目，干掉右边的小箭头
            if (result.size() == 1) {
                spinner_subject.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            spinner_subject.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                    ClassEntity classEntity = subjectAdapter.getItemEntity(spinner_subject.getSelectedIndex());
                    couseId = classEntity.getGID() + "";
                    gname = classEntity.getGNAME();
                    if (TextUtils.isEmpty(stuname)) {
                        Toast.makeText(HomeworkStaticsActivity.this, "请选择学生", Toast.LENGTH_SHORT).show();
                        // The subject was already stored above, so the next request after a
                        // student is picked uses it.
                        return;
                    }
                    persenter.getHomeWorkTypeCensus(couseId, year);

                }
            });
        }
    }

    /**
     * 结束下拉刷新
     */
    public void setRefreshflish() {
        refreshRecyclerView.setRefreshFinish();

    }

    boolean isFirstProject = true;
    boolean isFirstClass = true;
    boolean isFirstinit = true;
    private boolean isAllSelect = false;
    private boolean isChangeClass = false;
    private boolean isfirstDefault = true;

    /**
     * 设置项目的数据
     */
    public void setProjectData(List<NewHomeworkSubjectEntity.ListBean> result) {
        // Keeps the projects for the subject spinner, which is built later in
        // setTeachClassStudentData or setChildData, whichever path runs.
        projectlist = result;
        if  (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            persenter.getParentChildList();
            //隐藏班级的数据
            spinner_class.setVisibility(View.GONE);
        }else{
            // Class id 0 is passed for the first teacher request.
            persenter.getScoreRecordAnalysisList(0l);
        }

    }


    /**
     * 获取班级列表，获取学生列表，获取项目类型
     * @param result0
     */
    public void setTeachClassStudentData(ScoreAnalysisResponseEntity result0) {



        // Empties the selected-user list the presenter returns, so no selection from an earlier
        // class carries over.
        List<LinkUserEntity> allSelectedUserList = persenter.getAllSelectedUserList();
        if(!UIUtils.isListEmpty(allSelectedUserList)){

            allSelectedUserList.clear();
        }
        List<ClassEntity> classList = result0.getClassList();

        List<StudentEntity> studentList = result0.getStudent();
        Log.d("", "setTeachClassStudentData: "+NewclassList);


        // Classes and the "全部" subject entry are added only on the first call, so later class
        // changes do not duplicate them.
        if(isFirstClass){
            isFirstClass = false;
            for (int i = 0; i < classList.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                // GID is a long narrowed to int for TYPEID, so an id outside the int range would
                // wrap.
                listBean.setTYPEID((int) classList.get(i).getGID());
                listBean.setTYPENAME(classList.get(i).getGNAME());
                listBeanClass.add(listBean);
            }
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            listBean.setTYPEID(0);
            listBean.setTYPENAME("全部");
            // Inserted at index 0 before any projects are appended, so it becomes the default
            // subject, with id 0.
            listBeans.add(0,listBean);
            //初始化班级
            adapter = new HomeworkThemeTabAdapter(this, listBeanClass, R.layout.add_theme_tab_item, "class");

        }
        //初始化学生
        if(!UIUtils.isListEmpty(studentList)){

            if (!UIUtils.isListEmpty(listBeanStudentSs)) {

                listBeanStudentSs.clear();
            }
            for (int i = 0; i < studentList.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID((int) studentList.get(i).getEMPID());
                listBean.setTYPENAME(studentList.get(i).getEMPNAME());
                listBeanStudentSs.add(listBean);
            }
        }

        // Both branches end the same way: listBeanStudent holds exactly the new students, or ends
        // up empty when the new student list is empty.
        if (!UIUtils.isListEmpty(listBeanStudent)) {
            listBeanStudent.clear();
            if (!UIUtils.isListEmpty(studentList)) {

                for (int i = 0; i < studentList.size(); i++) {
                    ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                    listBean.setTYPEID((int) studentList.get(i).getEMPID());
                    listBean.setTYPENAME(studentList.get(i).getEMPNAME());
                    listBeanStudent.add(listBean);
                }
            }
        }else{
            if(!UIUtils.isListEmpty(studentList)){

                for (int i = 0; i < studentList.size(); i++) {
                    ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                    listBean.setTYPEID((int) studentList.get(i).getEMPID());
                    listBean.setTYPENAME(studentList.get(i).getEMPNAME());
                    listBeanStudent.add(listBean);
                }

            }
        }


        //初始化班级项目数据，课程项目数据
        if (isFirstProject) {

            // Shares this flag with setChildData, so projects are appended to listBeans at most
            // once.
            isFirstProject = false;
            for (int i = 0; i < projectlist.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID(projectlist.get(i).getCOURSEID());
                listBean.setTYPENAME(projectlist.get(i).getCOURSENAME());
                listBeans.add(listBean);
            }
        }
        //设置班级第一次的数据

        if (isFirstinit) {
            // Both spinners are built only once. Their entries are copied from the tab entries
            // into ClassEntity objects, the type ClassSpinnerAdapter takes.
            isFirstinit = false;
            //班级Spinner
            List<ClassEntity> classtion = new ArrayList<>();
            for (int i = 0; i < listBeanClass.size(); i++) {
                ClassEntity dataInfo = new ClassEntity();
                dataInfo.setGNAME(listBeanClass.get(i).getTYPENAME());
                dataInfo.setGID(listBeanClass.get(i).getTYPEID());
                classtion.add(dataInfo);
            }
            setClassSpinner(classtion);

            //班级项目的spinner

            List<ClassEntity> dataInfos = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                ClassEntity dataInfo = new ClassEntity();
                dataInfo.setGNAME(listBeans.get(i).getTYPENAME());
                dataInfo.setGID(listBeans.get(i).getTYPEID());
                dataInfos.add(dataInfo);
            }

            // listBeans cannot be empty here because "全部" was inserted on this same first call, so
            // couseId starts as "0" and gname as "全部".
            couseId = listBeans.get(0).getTYPEID() + "";
            gname = listBeans.get(0).getTYPENAME() + "";
            setsunjectSpinner(dataInfos);
        }
        // Guards later calls in which couseId was never set.
        if (TextUtils.isEmpty(couseId)) {
            couseId = "0";
        }
        // The presenter's range is set to the current week only on the first arrival of class
        // data, so a range chosen later is kept when the class changes.
        if (isfirstDefault) {
            isfirstDefault = false;
            setSeleteDate();
        }

        // Right after a class change stuname is always empty, so the user is prompted instead of a
        // request being sent.
        if (TextUtils.isEmpty(stuname)) {
            Toast.makeText(HomeworkStaticsActivity.this, "请选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        persenter.getHomeWorkTypeCensus(couseId, year);
    }

    /**
     * 获取本周数据
     */
    private void setSeleteDate() {
        // UIUtils returns the current week as a single string with start and end joined by ';'; a
        // string without ';' would make split1[1] throw.
        String dayAndLastDayOfDay = UIUtils.getFirstDayAndLastDayOfDay();
        Log.d("rrrr", "11111: " + dayAndLastDayOfDay);
        String[] split1 = dayAndLastDayOfDay.split(";");
        String startDate = split1[0];
        String endDate =  split1[1];
        persenter.setStartdate(startDate);
        persenter.setEnddate(endDate);
    }

    /**
     * Parent path. The first child becomes the selected student, so statistics can load without
     * opening the picker. Every child is appended to listBeanStudent without clearing it first, so
     * a second call adds the entries again.
     */
    public void setChildData(List<ChildEntity> result) {

        if (!UIUtils.isListEmpty(result)) {

              stuname = result.get(0).getEMPNAME();
              long empid = result.get(0).getEMPID();
              persenter.setChildidNew(empid+"");
              tv_select.setText(stuname);
            if (!UIUtils.isListEmpty(result)) {
                for (int i = 0; i < result.size(); i++) {
                    ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                    listBean.setTYPEID((int) result.get(i).getEMPID());
                    listBean.setTYPENAME(result.get(i).getEMPNAME());
                    listBeanStudent.add(listBean);
                }
            }
        }

        //初始化班级项目数据，课程项目数据
        if (isFirstProject) {

            isFirstProject = false;

            if (!UIUtils.isListEmpty(projectlist)) {
                for (int i = 0; i < projectlist.size(); i++) {
                    ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                    listBean.setTYPEID(projectlist.get(i).getCOURSEID());
                    listBean.setTYPENAME(projectlist.get(i).getCOURSENAME());
                    listBeans.add(listBean);
                }
            }

            List<ClassEntity> dataInfos = new ArrayList<>();
            for (int i = 0; i < listBeans.size(); i++) {
                ClassEntity dataInfo = new ClassEntity();
                dataInfo.setGNAME(listBeans.get(i).getTYPENAME());
                dataInfo.setGID(listBeans.get(i).getTYPEID());
                dataInfos.add(dataInfo);
            }

            // In the parent path no "全部" entry is added, so the default subject is only set when
            // there is at least one project.
            if (!listBeans.isEmpty()) {
                couseId = listBeans.get(0).getTYPEID() + "";
                gname = listBeans.get(0).getTYPENAME() + "";
            }
            setsunjectSpinner(dataInfos);
        }


        // Unlike the teacher path, this resets the range to the current week on every call,
        // overriding any range chosen earlier.
        setSeleteDate();
        if (TextUtils.isEmpty(stuname)) {
            Toast.makeText(HomeworkStaticsActivity.this, "请选择孩子", Toast.LENGTH_SHORT).show();
            return;
        }
        persenter.getHomeWorkTypeCensus(couseId, year);
    }

    /**
     * Rebuilds the statistics list from scratch: the old sections are removed, then five section
     * adapters are added in display order, each with its own LinearLayoutHelper. The first section
     * gets only the HWCENSUS part of the result, the third and fifth get the whole result, and the
     * second and fourth get null.
     */
    public void setSelectData(HomeStaticsEntity studentHomeWorkCensusResult) {
        if (deletaAdapter.getItemCount() > 0) {

            deletaAdapter.clear();
        }
        HomeStaticsEntity.DATABean.HWCENSUSBean hwcensus = studentHomeWorkCensusResult.getDATA().getHWCENSUS();

        LinearLayoutHelper linearLayoutHelper0 = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(1, 1, linearLayoutHelper0, hwcensus, HomeworkStaticsActivity.this);

        // Throws if setHomeworkStatics has not stored a summary yet.
        newHomeworkStatics.setSubjectname(gname);
        staticsAdapter.setNewHomeworkStatics(newHomeworkStatics);

        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper6 = new LinearLayoutHelper();
        // staticsAdapter is reassigned for every section, so when the method ends it refers to the
        // fifth one.
        staticsAdapter = new HomeworkStaticstisAdapter(4, 1, linearLayoutHelper6, null, HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(3, 5, linearLayoutHelper1, studentHomeWorkCensusResult, HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(5, 1, linearLayoutHelper2, null, HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper3 = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(2, 5, linearLayoutHelper3, studentHomeWorkCensusResult, HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);


        // A single notify after all sections are added redraws the whole list.
        deletaAdapter.notifyDataSetChanged();
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be attached
     * to only one RecyclerView at a time.
     */
    private void initRecycleview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvTab.setLayoutManager(manager);
        rvStudent.setLayoutManager(manager1);
        rvSubject.setLayoutManager(manager2);


    }

    /**
     * 初始化refreshRecycleVew
     */
    private void initRefreshRecyclerView() {
        // Configures the main list: load-more is turned off, a VirtualLayoutManager lays out the
        // sections, and page numbering starts at 0.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLoadMoreFinish(false);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Raises the number of recycled views kept for view type 2 to six in this pool.
        viewPool.setMaxRecycledViews(2, 6);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Passing true tells vlayout that sub-adapters reporting the same view type may share view
        // holders.
        deletaAdapter = new DelegateAdapter(manager, true);
        refreshRecyclerView.setAdapter(deletaAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh only ends the refresh indicator; no data is requested from here.
                setRefreshflish();
            }

            @Override
            public void onLoadMore() {


            }
        });

    }

    @Override
    public HomeworkStaticsPresenter newPresenter() {
        return new HomeworkStaticsPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statics;
    }


    /**
     * Returns true; onReceivedRefreshEvent is the only subscriber method in this class.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. It closes this screen when action "event_flish_theme" arrives
     * carrying "flish".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent userEvent) {
        if ("event_flish_theme".equals(userEvent.getAction())) {
            // The payload is cast to String, so an event with this action and another payload type
            // throws ClassCastException.
            String data = (String) userEvent.getData();
            KLog.i("data.....:" + data);
            //finish当前页面
            if ("flish".equals(data)) {
                finish();
            }
        }
    }


    /**
     * Creates the loading dialog on first use and reuses the same instance for later messages.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if the loading dialog was never created.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }

    }
    /**
     * The calendar dialog is built once, with this activity registered as its listener, and reused
     * on later openings.
     */
    private void showDateListDialog() {
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    /**
     * Stores the range in the presenter before checking for a student, so a range chosen without a
     * student is still used by the next request.
     */
    @Override
    public void onSelectDate(String startDate, String endDate) {
        persenter.setStartdate(startDate);
        persenter.setEnddate(endDate);
        // Shows the chosen range as start, "至", end.
        tv_date.setText(startDate + " 至 " + endDate);

        if (TextUtils.isEmpty(couseId)) {
            couseId = "0";
        }
        //选择日期
        if (TextUtils.isEmpty(stuname)) {
            Toast.makeText(HomeworkStaticsActivity.this, "请选择孩子", Toast.LENGTH_SHORT).show();
            return;
        }
        persenter.getHomeWorkTypeCensus(couseId, year);


    }

    private void setSelectAllChange(boolean onDataSelect) {

    }

    @Override
    public void onClickItem(int postion) {

    }

    /**
     * Builds a new student picker over listBeanStudent on each call. Tapping a row selects that
     * student at once, setting stuname and the presenter's child id. OK only checks that a student
     * is chosen, updates the label and requests statistics. Closing with the X keeps a tapped
     * selection but sends no request.
     */
    private void selectStudentDialog() {
        final Dialog dialog;
        dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.select_student_dialogcopy);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout layout = dialog.findViewById(R.id.layout);

        ImageView imageClose = dialog.findViewById(R.id.iv_close);
        TextView textView = dialog.findViewById(R.id.tv_name);
        ck_box_all = dialog.findViewById(R.id.ck_box_all);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        // This local list shadows the rvStudent field; only the dialog's list is set up here.
        RefreshRecyclerView rvStudent = dialog.findViewById(R.id.rv_student);

        // Calls the overload that takes a RefreshRecyclerView, not the no-argument setup of the
        // main list.
        initRefreshRecyclerView(rvStudent);

        //设置班级的名字
        textView.setText(Classname);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(stuname)) {
                    Toast.makeText(HomeworkStaticsActivity.this, "请选择学生", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                tv_select.setText(stuname);
                persenter.getHomeWorkTypeCensus(couseId, year);

            }
        });

        //控制dialog的宽度
        int screenWith = CustomViewUtil.getScreenWidth(this);
        // Width is nine tenths of the screen, multiplied before dividing so integer division
        // cannot give zero; a 1080-pixel screen gives 972.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(screenWith * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(linearParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Turns off both refresh and load-more, since the picker shows a fixed list.
     */
    private void initRefreshRecyclerView(RefreshRecyclerView rsv) {

        rsv.getRefreshLayout().setEnableLoadMore(false);
        rsv.getRefreshLayout().setEnableRefresh(false);

        rsv.setLayoutManager(new LinearLayoutManager(HomeworkStaticsActivity.this));
        linkuseradapter = new ChildSignSelectAdapter(HomeworkStaticsActivity.this, listBeanStudent, R.layout.layout_new_circle_publish_select_user_item);
        rsv.setAdapter(linkuseradapter);
        linkuseradapter.SetItemListerner(new ChildSignSelectAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int selectpos) {
                // Marks the tapped row, then redraws the list so the mark is shown.
                linkuseradapter.setSelectedPosition(selectpos);
                linkuseradapter.notifyDataSetChanged();

                // selectpos indexes listBeanStudent directly; this works because the adapter was
                // built over the same list.
                ThemeEntity.LISTBean listBean = listBeanStudent.get(selectpos);

                String empid = listBean.getTYPEID() + "";
                stuname = listBean.getTYPENAME();
                persenter.setChildidNew(empid);


            }
        });
    }
    /**
     * 添加类型的弹窗
     */
    private void showTypeDialog() {
        // A new dialog is built on each opening, replacing the earlier typeDialog reference.
        typeDialog = new SelectDataDialog(this);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }
    /**
     * Stores the summary for setSelectData, then asks for the detailed census with the same
     * subject and year; unlike the other request paths, there is no student check here.
     */
    public void setHomeworkStatics(StaticsHomeworkEntity.DATABean homeworkStatics) {
        newHomeworkStatics = homeworkStatics;

        persenter.getHomeWorkCensusAction(couseId, year);

    }

    /**
     * Handles the period menu: 0 is the current week, 2 the current month, 3 the current year; 1
     * and any other value change nothing. Without a chosen student the title text and the range
     * stay as they are, whereas the calendar path stores its range first.
     */
    @Override
    public void onQueryCircleListType(int classposition) {

        if (TextUtils.isEmpty(stuname)) {
            Toast.makeText(HomeworkStaticsActivity.this, "请选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        if (classposition == 0) {//本周
            titleBar.setRightText("本周");

            // Each branch splits the ';'-joined start and end returned by UIUtils, stores both in
            // the presenter, and then requests statistics.
            String dayAndLastDayOfDay =   UIUtils.getFirstDayAndLastDayOfDay();
            Log.d("rrrr", "11111: "+dayAndLastDayOfDay);

            String[] split1 = dayAndLastDayOfDay.split(";");
            String startDate = split1[0];
            String endDate =  split1[1];
            persenter.setStartdate(startDate);
            persenter.setEnddate(endDate);
            if (TextUtils.isEmpty(couseId)) {
                couseId = "0";
            }
            persenter.getHomeWorkTypeCensus(couseId, year);

        } else if (classposition == 1) {
            // Position 1 returns without touching the title or the range.
            return;
        } else if (classposition == 2) {//本月
            titleBar.setRightText("本月");
            String dayAndLastDayOfDay =   UIUtils.getFirstDayAndLastDayOfMonth();
            Log.d("rrrr", "11111: "+dayAndLastDayOfDay);

            String[] split1 = dayAndLastDayOfDay.split(";");
            String startDate = split1[0];
            String endDate =  split1[1];

            persenter.setStartdate(startDate);
            persenter.setEnddate(endDate);
            if (TextUtils.isEmpty(couseId)) {
                couseId = "0";
            }
            persenter.getHomeWorkTypeCensus(couseId, year);
        } else if (classposition == 3) {//本年
            titleBar.setRightText("本年");
            String dayAndLastDayOfDay =   UIUtils.getFirstDayAndLastDayOfYear();
            Log.d("rrrr", "11111: "+dayAndLastDayOfDay);

            String[] split1 = dayAndLastDayOfDay.split(";");
            String startDate = split1[0];
            String endDate =  split1[1];
            persenter.setStartdate(startDate);
            persenter.setEnddate(endDate);
            if (TextUtils.isEmpty(couseId)) {
                couseId = "0";
            }
            persenter.getHomeWorkTypeCensus(couseId, year);
        }

    }

    @Override
    public void onDialogDismiss() {

    }
}
