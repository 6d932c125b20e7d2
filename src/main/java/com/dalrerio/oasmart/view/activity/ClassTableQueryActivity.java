/*
 * Runs a timetable lookup screen with three modes kept in searchClassType: teacher ("1") and
 * student ("2") search by a typed keyword, and classroom ("3") picked from a spinner. The right
 * title-bar icon opens the presenter's type dialog, and selectSearchType applies a chosen type.
 * Requests go out through the presenter, and the public set* methods take the results and draw
 * them on classTimeLayout. The unit id cached from the logged-in user in initViewData scopes every
 * request. An event-bus subscription can fill the keyword box from elsewhere.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassRoomNameEntity;
import com.dalrerio.oasmart.model.ClassTableEntity;
import com.dalrerio.oasmart.model.TeacherTableEntity;
import com.dalrerio.oasmart.model.event.SetKeywordEvent;
import com.dalrerio.oasmart.presenter.ClassTableQueryPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.MessageCenterAdapter;
import com.dalrerio.oasmart.view.adapter.SpinnerAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.SchoolTimetableLayout;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课表查询
 */
public class ClassTableQueryActivity extends BaseActivity<ClassTableQueryPresenter> implements View.OnClickListener, SpinnerAdapter.SpinnerItemOnclick {

    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.class_time_layout)
    SchoolTimetableLayout classTimeLayout;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rl_spinner)
    RecyclerView rl_spinner;
    @BindView(R.id.ll_spinner)
    LinearLayout ll_spinner;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;

    /**
     * Current search mode: "1" teacher, "2" student, "3" classroom. It starts in teacher mode and
     * only selectSearchType changes it. onClick reads it to pick the request and sends nothing in
     * mode "3".
     */
    private String searchClassType="1"; //1:老师  2：学生   3：教室
    /**
     * Unit of the logged-in user, set at the end of initViewData and sent as a string with every
     * teacher, student and room query.
     */
    private int unitid;

    /**
     * Last room list passed to setClassList, kept as given, including null.
     */
    List<ClassRoomNameEntity.DataBean> classlist;
    private LoadingDialog loadingDialog;
    /**
     * Created on the first non-empty room list and reused afterwards. The spinner listener indexes
     * into it, so spinner positions follow the order of classlist.
     */
    private ClassSpinnerAdapter classAdapter;
    private MessageCenterAdapter adapter;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("课表查询");
        initSpinner();
        initOnclick();

        titleBar.setRightImageResource(R.mipmap.class_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the presenter's selection dialog and passes it the current mode.
                persenter.getSelectDialg(ClassTableQueryActivity.this,searchClassType);
            }
        });

        // Read after the listeners are set. It is only used by handlers the user triggers, so it
        // is filled in before any request.
        unitid = AppUserCacheInfo.getUserInfo().getUNITID();
    }

    private void initOnclick() {
        tvSearch.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
    }

    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The position maps straight into the adapter's list, which setClassList built in
                // the same order as the room list.
                ClassEntity itemEntity = classAdapter.getItemEntity(position);
                if (itemEntity != null) {
                    // Stops the keyword box from taking focus while in room mode, then loads the
                    // timetable for that room by its code.
                    etKeyword.setFocusable(false);
                    persenter.getClassTableList(itemEntity.getCode());
                }
            }
        });
    }



    /**
     * Any value other than "1" or "2" falls into room mode, so a null or unknown type still
     * switches to the spinner and fetches the room list.
     */
    public void selectSearchType(String type){
        if ("1".equals(type)) {
            llSearch.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            searchClassType = "1";
            // Clears the previous keyword so that an old entry is not carried into the new mode.
            etKeyword.setText("");
            etKeyword.setHint("请输入需要搜索的老师课表");
            titleBar.setTitleText("老师课表");
            etKeyword.requestFocus();
        } else if ("2".equals(type)) {
            llSearch.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            searchClassType = "2";
            etKeyword.setText("");
            etKeyword.setHint("请输入需要搜索的学生课表");
            titleBar.setTitleText("学生课表");
            etKeyword.requestFocus();
        } else {
            llSearch.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            searchClassType = "3";
            // Room mode needs no typing, so the keyboard is hidden and the room list for this unit
            // is requested.
            etKeyword.clearFocus();
            hideKeyword();
            etKeyword.setHint("请选择需要查询的教室");
            persenter.getClassQueryList(""+unitid);
            titleBar.setTitleText("教室课表");
        }
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyword() {
        etKeyword.clearFocus();
        UIUtils.hideSoftInput(ClassTableQueryActivity.this, etKeyword);
    }

    /**
     * 老师课表
     * @param list
     */
    public void setTableData(List<TeacherTableEntity.ListBean> list) {
        // Clears the grid first so that a new search replaces the previous teacher or student
        // timetable rather than overlaying it.
        classTimeLayout.cleanClassTableData();
        etKeyword.clearFocus();
        classTimeLayout.addClassTimetable(list);
    }



    /**
     * 教室课表
     * @param list
     */
    public void  setClassTableData(List<ClassTableEntity.ListBean> list)
    {
        // Room results use their own clear and add calls on the same layout.
        classTimeLayout.cleanClassData();
        classTimeLayout.addClassRoomTimetable(list);
    }

    /**
     * Empties both the keyword and the grid and tells the user that nothing was found.
     */
    public void setTableEmptyData() {
        etKeyword.setText("");
        etKeyword.clearFocus();
        Toast.makeText(this, "抱歉，您搜索的暂无数据", Toast.LENGTH_SHORT).show();
        classTimeLayout.cleanClassTableData();
    }

    /**
     * Writes the event's count value into the keyword box unchanged. It does not start a search;
     * the user still has to tap search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetKeywordEvent(SetKeywordEvent event) {
        String count = event.getCount();
        etKeyword.setText(count);
    }

    @Override
    public ClassTableQueryPresenter newPresenter() {
        return new ClassTableQueryPresenter();
    }

    /**
     * Answers true so the base class can bind this activity to the event bus, which
     * onSetKeywordEvent relies on.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.class_table_query;
    }


    public void setClassList(List<ClassRoomNameEntity.DataBean> classlist) {
        this.classlist = classlist;
        List<ClassEntity> entityList=new ArrayList<>();
        // The null check sits in the loop condition, so a null list gives an empty entity list
        // instead of an exception.
        for(int i=0;classlist != null && i<classlist.size();i++)
        {
            ClassEntity entity1=new ClassEntity();
            // Each room is copied into a ClassEntity: the code stays the code, the room name goes
            // to MARK and the class name to GNAME, which is the shape ClassSpinnerAdapter takes.
            entity1.setCode(classlist.get(i).getCode());
            entity1.setMARK(classlist.get(i).getRoomName());
            entity1.setGNAME(classlist.get(i).getClassName());
            entityList.add(entity1);
        }
           // An empty or null reply leaves the spinner and grid as they were and loads nothing.
           if (classlist == null || classlist.isEmpty()) {
            return;
        }
        KLog.i("list_size:"+classlist.size());
        // With exactly one room there is nothing to choose, so the spinner's compound drawables
        // are removed.
        if (classlist.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // The first list builds the adapter. Later lists reset the selection to index 0 before the
        // data is swapped, which matches the first-room load below.
        if (classAdapter == null) {
            classAdapter = new ClassSpinnerAdapter(ClassTableQueryActivity.this, entityList);
            spinner.setAdapter(classAdapter);
        } else {
            spinner.setSelectedIndex(0);
            classAdapter.setDataList(entityList);
        }

        // The first room is loaded at once. For example, with rooms A, B and C the grid shows A,
        // matching spinner index 0.
        ClassRoomNameEntity.DataBean firstEntity = classlist.get(0);
        persenter.getClassTableList(firstEntity.getCode());

    }

    /**
     *  加载框显示
     */
    public void showLoadingDialog(String msg){
        // The dialog is created once, on first use, and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     *  加载框消失
     */
    public void dismissLoadingDialog(){
        // Does nothing if the dialog was never created.
        if(null != loadingDialog){
            loadingDialog.dismissLoadingDialog();
        }
    }

    private void setGetFouse() {
        etKeyword.setFocusable(true);
        etKeyword.setFocusableInTouchMode(true);
        etKeyword.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void setItemOnclick(int position) {

    }

    @Override
    public void onClick(View v) {
        // Handles both the search text and the icon. The keyboard is hidden first, and an empty
        // keyword only shows a toast.
        hideKeyword();
        String keyword = etKeyword.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            if ("1".equals(searchClassType)) {
                // Teacher and student searches pass an empty first argument, the keyword and the
                // unit id. In room mode no request is sent.
                persenter.getTeachTableList("",keyword,unitid+"");
            } else if ("2".equals(searchClassType)) {
                persenter.getStudentTableList("",keyword,unitid+"");
            }
            etKeyword.clearFocus();
            etKeyword.setText(keyword);
        } else {
            Toast.makeText(this, "请输入您需要搜索的关键词", Toast.LENGTH_SHORT).show();
        }
    }
}
