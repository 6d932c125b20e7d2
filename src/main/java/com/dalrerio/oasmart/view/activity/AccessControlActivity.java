/*
 * Shows a paged list of access-control attendance records for students, filtered by class, student
 * name and date range. initViewData sets up the class spinner, the title bar and the list. For
 * login type 2 it first asks the presenter for the teacher's classes, and setClassTypeList then
 * fills the spinner and starts the first refresh; other login types refresh at once. Each refresh
 * or load-more passes the activity's classId to persenter.getAccessControlList, while the search
 * name and dates are kept in the presenter. The public show, set, add and page methods update the
 * list, the loading dialog and the page counter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.AccessControlEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.presenter.AccessControlPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.AccessControlAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchViewNoIcon;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * The three title-bar and search clicks all go to onClick, and date choices come back through
 * onSelectDate and onDialogDismiss.
 */
public class AccessControlActivity extends BaseActivity<AccessControlPresenter>
        implements View.OnClickListener, CalendarListDialog.OnSelectDateListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_search_time)
    TextView tvSearchTime;
    @BindView(R.id.search_view)
    SearchViewNoIcon searchView;
    @BindView(R.id.layout_search_time)
    LinearLayout layoutSearchTime;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;
    @BindView(R.id.ll_spinner)
    LinearLayout ll_spinner;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    LoadingDialog loadingDialog;
    private AccessControlAdapter adapter;
    private CalendarListDialog calendarListDialog;
    /**
     * Stays null until the first non-empty class list arrives, so spinner picks before then change
     * nothing.
     */
    private ClassSpinnerAdapter classAdapter;
    /**
     * Starts empty. It holds the selected class GID as text, or empty when "全部" is picked, and is
     * appended to "" on every request.
     */
    private String classId="";
    private String orgid;


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initSpinner();
        initTitle();
        initRefreshRecyclerView();
        searchView.getSearchView().setHint("请输入学生姓名");
        // A search stores the name in the presenter, empties the adapter and refreshes, so
        // onRefresh asks for page 0 with the new name. Clearing the box only resets the stored
        // name and does not reload the list.
        searchView.setOnClickSearchListener(new SearchViewNoIcon.OnClickSearchListener() {
            @Override
            public void onSearch(String keyWord) {
                persenter.setSearchName(keyWord);
                adapter.clearData();
                refreshRecyclerView.autoRefresh();
            }

            @Override
            public void onClearEmpty() {
                persenter.setSearchName("");
            }
        });

    }

    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                if (classAdapter != null) {
                    ClassEntity entity = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    // A class with GID 12 becomes "12". The "全部" entry overrides this with "".
                    classId = entity.getGID() + "";
                    if("全部".equals(entity.getGNAME())){
                        classId="";
                    }
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadingDialog(final String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Copies name and GID from each LinkUserEntity into a ClassEntity, then appends a "全部" entry
     * with GID 0 at the end. For classes A (GID 12) and B (GID 15) the spinner gets [A, B, 全部] and
     * classId becomes "12".
     */
    public void setClassTypeList(List<LinkUserEntity> t) {
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) {
            ClassEntity entity = new ClassEntity();
            String classname = t.get(i).getGNAME();
            long classid = t.get(i).getGID();
            entity.setGNAME(classname);
            entity.setGID(classid);
            list.add(entity);
        }

        // An empty input leaves the spinner unset and starts no refresh, so a login type 2 user
        // sees no records.
        if (!UIUtils.isListEmpty(list)) {
            ClassEntity allclass=new ClassEntity();
            allclass.setGNAME("全部");
            allclass.setGID(0);
            list.add(allclass);
            KLog.i("list_size:"+list.size());
            if (list.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//隐藏下拉框
            }
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(AccessControlActivity.this, list);
                typeSpinner.setAdapter(classAdapter);
            } else {
                // The selection is moved back to the first entry before the data is replaced,
                // which keeps it in step with the classId set below.
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(list);
            }
            // The first entry is always the first real class, because "全部" is appended last.
            classId = list.get(0).getGID() + "";
            refreshRecyclerView.autoRefresh();
        }
    }



    @Override
    public void setEventListener() {
        super.setEventListener();
        // Routes clicks on the date icon, the statistics icon and the search button to onClick.
        RxClickUtil.handleViewClick(titleBar.getRightImageView(), this);
        RxClickUtil.handleViewClick(titleBar.getRightTextView(), this);
        RxClickUtil.handleViewClick(rlSearch, this);
    }

    @Override
    public AccessControlPresenter newPresenter() {
        return new AccessControlPresenter();
    }

    /**
     * Every user gets the date icon. Only login type 2 gets the statistics icon and the search
     * bar; other types also lose the date label.
     */
    private void initTitle() {
        titleBar.setTitleText("门禁考勤");
        ImageView rightImageView = titleBar.getRightImageView();
        rightImageView.setImageResource(R.mipmap.ic_time);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20f), SizeUtils.dp2px(20f));
        rightImageView.setLayoutParams(layoutParams);
        int loginType = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        if(loginType==2) {
            TextView rightTextView = titleBar.getRightTextView();
            rightTextView.setBackgroundResource(R.mipmap.ic_statistics);
            layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(22f), SizeUtils.dp2px(22f));
            layoutParams.rightMargin = SizeUtils.dp2px(15f);
            rightTextView.setLayoutParams(layoutParams);

            ll_search.setVisibility(View.VISIBLE);
        }else{
            layoutSearchTime.setVisibility(View.GONE);
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * The counter starts at 0. onRefresh always asks for page 0, and onLoadMore asks for whatever
     * page the counter holds; resetPages sets the counter to 1 and addPages advances it.
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView()
                .addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLightText)));
        adapter = new AccessControlAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {


            @Override
            public void onRefresh() {

                persenter.getAccessControlList(persenter.REQUEST_REFRESH, 0,""+classId);
            }

            @Override
            public void onLoadMore() {

                persenter.getAccessControlList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber(),""+classId);
            }
        });
        // Login type 2 waits for the class list, and setClassTypeList starts the first load so
        // that a class is chosen before any request.
        int loginType = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        if (loginType == 2) {
          persenter.getTeacherClassList();
        } else {
            refreshRecyclerView.autoRefresh();
        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more states; the flag tells the list whether more
     * pages can be loaded.
     */
    public void setLoadFinish(boolean isHasMoreData) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMoreData);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_access_control;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * The dialog is built once and keeps this activity as its date listener.
     */
    public void showCancelListDialog() {
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this, true);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    public void setAccessControlList(List<AccessControlEntity> list) {
        adapter.setDataList(list);
    }

    public void addAccessControlList(List<AccessControlEntity> list) {
        adapter.addDataList(list);
    }

    /**
     * The search button reads the typed text, closes the keyboard and then does what onSearch
     * does.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_right_image_item:
                showCancelListDialog();
                break;
            case R.id.titlebar_right_text_item:
                ActivityUtils.startActivity(AccessControlStatisticsActivity.class);
                break;
            case R.id.rl_search:
                String keyWord = searchView.getSearchText();
                SoftKeyboardUtil.closeSoftKeyboard(this);
                persenter.setSearchName(keyWord);
                adapter.clearData();
                refreshRecyclerView.autoRefresh();
                break;
        }
    }

    // 门禁考勤的时间选择
    @Override
    public void onSelectDate(String startDate, String endDate) {
        // The dates are stored in the presenter first, so the refresh below sends the new range.
        persenter.setStartDate(startDate);
        persenter.setEndDate(endDate);
        // Two different dates show as "start 至 end", equal dates show once, and either one empty
        // shows "不限".
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            if (!startDate.equals(endDate)) {
                tvSearchTime.setText(startDate + " 至 " + endDate);
            } else {
                tvSearchTime.setText(startDate);
            }
        } else {
            tvSearchTime.setText("不限");
        }
        adapter.clearData();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onDialogDismiss() {
        // Sets the dialog's range back to the dates stored in the presenter, so it reopens showing
        // the range in use.
        calendarListDialog.setDateRange(persenter.getStartDate(), persenter.getEndDate());
    }
}
