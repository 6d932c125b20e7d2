/*
 * Drives a homework list screen whose filters and row layout depend on the cached login type; type
 * 3 takes a separate path through the presenter. Startup sets the title, an optional guide overlay
 * and the title-bar shortcuts, then asks the presenter for tab data. setTopData or
 * setParentTopData fill the course tabs, and setLinkUserList adds the group tabs, installs both
 * adapters and starts the first refresh. Tab clicks change courseid or groupid and refresh again.
 * Refresh and load-more send those filters and a page number to the presenter, and the public
 * methods further down receive the pages, paging state and loading state.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkListEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.NewHomeworkSubjectEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeworkMangerPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.HomeworkMangerAdapter;
import com.dalrerio.oasmart.view.adapter.HomeworkStaticstisAdapter;
import com.dalrerio.oasmart.view.adapter.SelectThemeAdapter;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.CountDownView;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkMangerActivity extends BaseActivity<HomeworkMangerPresenter> implements
        HomeworkMangerAdapter.DelListerner, CountDownView.OnProgressListener, HomeworkMangerAdapter.ItemClickListener {

    @BindView(R.id.rv_tab_class)
    RecyclerView rvTab;
    @BindView(R.id.rv_tab_subject)
    RecyclerView rvSubject;
    @BindView(R.id.rv_tab_childer)
    RecyclerView rv_tab_childer;

    /**
     * Tab adapter for the course list; its click handler writes courseid.
     */
    ThemeTabAdapter adapter;
    /**
     * Tab adapter for the group list; its click handler writes groupid.
     */
    ThemeTabAdapter adapterSubject;
    ThemeTabAdapter adapterStudent;
    SelectThemeAdapter mAdapter;

    /**
     * Course tab entries, and entries from all group tabs; setLinkUserList puts a shared "全部"
     * entry with id "0" at index 0 of both.
     */
    List<ThemeEntity.LISTBean> listBeans;
    List<ThemeEntity.LISTBean> SubjuctlistBeans;


    HomeworkStaticstisAdapter staticsAdapter;
    HomeworkMangerAdapter mangerAdapter;

    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_add_publish)
    ImageView iv_add_publish;

    DelegateAdapter deletaAdapter;

    /**
     * Holds the list passed to the most recent setMessList call; onItemClick looks up rows here by
     * adapter position.
     */
    List<HomeworkListEntity.LISTBean> datalist;

    LoadingDialog loadingDialog;

    /**
     * Each filter starts at "0", the same id as the "全部" tab, so the first load is unfiltered
     * until a tab is picked.
     */
    private String courseid = "0";
    private String groupid = "0";
    private String childid = "0";
    private String extreme = "0";
    private String year = "0";


    /**
     * Starts this screen with an optional title; an empty or missing title falls back to "作业" in
     * initViewData.
     */
    public static void startHomeworkMangerActivity(Context context,String title) {
        Intent intent = new Intent(context, HomeworkMangerActivity.class);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_manger;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        listBeans = new ArrayList<>();
        SubjuctlistBeans = new ArrayList<>();


        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            titleBar.setTitleText(title);
        }else {
            titleBar.setTitleText("作业");
        }

        String countstr = AppUserCacheInfo.getcount();
        // The cached counter must be a decimal integer string. A cached value of 6 still shows the
        // guide and saves 7, and from then on the guide stays hidden.
        int count = Integer.parseInt(countstr);
        if(count <= 6){
            count = count +1;
            AppUserCacheInfo.savcount(""+count);
            rl_guide.setVisibility(View.VISIBLE);
            // The countdown calls onFinish when it ends, which hides the guide; tapping the guide
            // hides it sooner.
            CountDownView countDownView = new CountDownView(this);
            countDownView.setCount(6);
            countDownView.start();
            countDownView.setListener(this);
        }else {
            rl_guide.setVisibility(View.GONE);
        }

        titleBar.setRightImageResource(R.mipmap.home_statics_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(HomeworkStaticsActivity.class);
            }
        });
        titleBar.setRightImageOneResource(R.mipmap.oldhomework_icon);
        titleBar.findViewById(R.id.titlebar_right_image_item_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(HomeWorkListActivity.class);
            }
        });

        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_guide.setVisibility(View.GONE);
            }
        });

        initRecycleview();

        // Login type 3 hides the publish button and loads the child list first; every other type
        // loads course data and can publish.
        int usertype = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        if (usertype == 3) {
            iv_add_publish.setVisibility(View.GONE);
            persenter.getParentChildList();
        }else {
            persenter.getData();
            iv_add_publish.setVisibility(View.VISIBLE);
        }

        iv_add_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id opens the publish editor for new homework; onItemClick passes a real
                // QUESID to reopen a draft.
                NewHomeworkPublishActivity.startNewHomeworkPublishActivity(HomeworkMangerActivity.this, "");
            }
        });
    }

    public void setRefreshflish() {
        refreshRecyclerView.setRefreshFinish();
    }


    /**
     * Turns course entries into tab beans (course id as TOPICID, course name as TYPENAME), then
     * asks the presenter for the class list that feeds the group tabs.
     */
    public void setTopData(List<NewHomeworkSubjectEntity.ListBean> list) {


        for (int i = 0; i < list.size(); i++) {
            ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
            bean.setTOPICID("" + list.get(i).getCOURSEID());
            bean.setTYPENAME(list.get(i).getCOURSENAME());
            listBeans.add(bean);
        }
        persenter.getClassList();
    }

    /**
     * Does the same course-tab conversion as setTopData for the login-type-3 path, then asks for
     * that path's data.
     */
    public void setParentTopData(List<NewHomeworkSubjectEntity.ListBean> list) {


        for (int i = 0; i < list.size(); i++) {
            ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
            bean.setTOPICID("" + list.get(i).getCOURSEID());
            bean.setTYPENAME(list.get(i).getCOURSENAME());
            listBeans.add(bean);
        }
        persenter.getParentData();
    }

    /**
     * Each RecyclerView gets its own LayoutManager because a LayoutManager can be attached to only
     * one RecyclerView at a time.
     */
    private void initRecycleview() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvTab.setLayoutManager(linearLayoutManager);
        rvSubject.setLayoutManager(linearLayoutManager1);
        rv_tab_childer.setLayoutManager(linearLayoutManager2);
    }


    /**
     * Builds the group tabs from GNAME/GID and installs both tab adapters. It has to run after the
     * course tabs are filled, because it prepends "全部" to listBeans and builds the course adapter
     * from that list. An empty or null input still gives one "全部" tab in each row.
     */
    public void setLinkUserList(List<LinkUserEntity> linkUserEntityList){
        if (!UIUtils.isListEmpty(linkUserEntityList)){
            for (int i = 0; i < linkUserEntityList.size(); i++) {
                ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                LinkUserEntity linkUserEntity = linkUserEntityList.get(i);
                bean.setTYPENAME(linkUserEntity.getGNAME());
                bean.setTOPICID(""+linkUserEntity.getGID());
                SubjuctlistBeans.add(bean);
            }
        }
        ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
        bean.setTOPICID("0");
        bean.setTYPENAME("全部");
        listBeans.add(0,bean);
        SubjuctlistBeans.add(0,bean);

        adapter = new ThemeTabAdapter(this, listBeans, R.layout.add_theme_tab_item);
        adapterSubject = new ThemeTabAdapter(this, SubjuctlistBeans, R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        rvSubject.setAdapter(adapterSubject);

        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                // The selection is updated before the filter changes, so the highlighted tab and
                // courseid stay in step.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                ThemeEntity.LISTBean item = listBeans.get(position);
                courseid = item.getTOPICID();
                refreshRecyclerView.autoRefresh();
            }
        });

        adapterSubject.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapterSubject.setSelectedPosition(position);
                adapterSubject.notifyDataSetChanged();
                ThemeEntity.LISTBean item = SubjuctlistBeans.get(position);
                groupid = item.getTOPICID();
                refreshRecyclerView.autoRefresh();
            }
        });

        // The listener must be set before autoRefresh, or the first refresh would have no handler.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clears the presenter's year and extreme filters, so a refresh always starts from
                // the default scope.
                persenter.setYear(null);
                persenter.setExtreme("0");
                if (mangerAdapter != null){
                    // Empties the current rows in place, so old items are not shown while the
                    // first page of the new filter loads.
                    List datalist = mangerAdapter.getData();
                    if (!UIUtils.isListEmpty(datalist)){
                        datalist.clear();
                        mangerAdapter.notifyDataSetChanged();
                    }
                }

                int usertype = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                if (usertype == 3){

                    persenter.setYear(null);
                    // The parent request takes groupid before courseid; the other request below
                    // takes courseid first.
                    persenter.getParentAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_REFRESH,groupid,courseid,0);
                }else {
                    persenter.getAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_REFRESH, courseid, groupid, 0);
                }

            }

            @Override
            public void onLoadMore() {
                int usertype = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
                if (usertype == 3){
                    // Asks for the page the view is tracking, which addPages moves forward and the
                    // reset methods set back.
                    persenter.getParentAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_LOADMORE,groupid,courseid,refreshRecyclerView.getPageNumber());

                }else {
                    persenter.getAllHomeWorkAction(persenter.REQUEST_GET_HOMEWORK_LIST_LOADMORE, courseid, groupid, refreshRecyclerView.getPageNumber());
                }
            }
        });

    }

    /**
     * Creates a new adapter and row layout for each list. Login type 3 uses the student item
     * layout. The adapter reports row clicks to onItemClick and delete taps to setDelListerner.
     */
    public void setMessList(List<HomeworkListEntity.LISTBean> list){
        datalist = list;
        int usertype = AppUserCacheInfo.getUserInfo().getLOGINTYPE();
        if (usertype == 3){
            mangerAdapter = new HomeworkMangerAdapter(this,list, R.layout.layout_homework_manger_student_item);
        }else {
            mangerAdapter = new HomeworkMangerAdapter(this,list, R.layout.layout_homework_manger_item);
        }
        mangerAdapter.setOnItemClickListener(this);
        mangerAdapter.setDelListerner(this);
        refreshRecyclerView.setAdapter(mangerAdapter);
        mangerAdapter.setActivity(this);
    }

    /**
     * The first batch builds the adapter and switches the view to showing content. Later batches
     * are appended.
     */
    public void addMessList(List<HomeworkListEntity.LISTBean> list){
        if (mangerAdapter == null){
            showLoadContent();
            setMessList(list);
        }else {
            mangerAdapter.addDataList(list);
        }
    }

    /**
     * Removes the row whose position setDelListerner stored before the confirm dialog.
     */
    public void RemoveList(){

        mangerAdapter.removeData(delPosition);
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Page counter helpers. addPages moves forward one page, resetLomorePages sets the counter to
     * 0, and resetPages sets it to 1.
     */
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    public void resetLomorePages(){
        refreshRecyclerView.resetPageNumber(0);
    }

    /**
     * Ends both refresh and load-more; isMore is passed straight to the view's load-more finish.
     */
    public void setLoadFinish(boolean isMore){
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * Creates the dialog on first use and reuses it afterwards; dismissing before any show does
     * nothing.
     */
    public void showLoadingDialog(String message){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }


    @Override
    public HomeworkMangerPresenter newPresenter() {
        return new HomeworkMangerPresenter();
    }

    /**
     * Position of the row awaiting delete confirmation; only the latest request is kept.
     */
    int delPosition;

    @Override
    public void setDelListerner(String quesid, int position) {
        delPosition = position;
        // The delete request is sent only when the dialog's confirm button is pressed, with the
        // quesid captured for that row.
        DialogHelper.getConfirmDialog(this, "是否删除草稿?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.delSingleHomeWorkAction(quesid);
            }
        }).show();
    }

    /**
     * Refreshes only for action "event_publish_homework" when its data is the string "update";
     * other events are ignored. Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent action) {
        if ("event_publish_homework".equals(action.getAction())) {
            String data = (String) action.getData();
            KLog.i("data.....:" + data);
            if ("update".equals(data)) {
                refreshRecyclerView.autoRefresh();
            }
        }
    }

    @Override
    public void onFinish() {
        // The null check covers a countdown that finishes after unbind has cleared rl_guide.
        if (rl_guide != null){
            rl_guide.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions come from the adapter but are looked up in datalist, so both must describe the
        // same rows.
        if (!UIUtils.isListEmpty(datalist)) {
            HomeworkListEntity.LISTBean item = datalist.get(position);
            int usertype = AppUserCacheInfo.getUserInfo().getLOGINTYPE();

            // For login type 3, the child, group, publisher and course fields go to the detail
            // screen, with numbers turned into strings.
            if (usertype == 3) {

                String childId = item.getCHILDID();
                String childICON = item.getCHILDICON();
                String groupId = item.getGROUPID();
                String groupName = item.getGROUPNAME();
                String childNAME =  item.getCHILDNAME();
                String sansId = item.getSANSID();
                int courseId = item.getCOURSEID();
                int isSub = item.getISSUB();
                String publisher = item.getPUBLISHER();
                String publishId = item.getPUBLISHID();
                String publishDate = item.getPUBLISHDATE();
                String courseName = item.getCOURSENAME();
                String iscor = ""+item.getISCOR();
                NewHomeworkDetailActivity.startNewHomeworkDetailActivity(this,""+item.getQUESID(),
                        childId,childICON,childNAME,groupId,groupName,sansId,""+courseId,""+isSub,publisher,publishId,publishDate,courseName,iscor);
            } else {
                // Items with PUBLISHTYPE 1 open the detail view with their class names and ids;
                // any other value reopens the publish editor for that QUESID.
                if (item.getPUBLISHTYPE() == 1) {//已发布
                    NewHomeworkDetailActivity.startNewHomeworkDetailActivity(this, "" + item.getQUESID(), "" + item.getCOURSEID()
                            , item.getCOURSENAME(), item.getPUBLISHDATE(), item.getPUBLISHID(), item.getGROUPNAMES(), item.getGROUPIDS());
                } else {
                    NewHomeworkPublishActivity.startNewHomeworkPublishActivity(this,"" + item.getQUESID());
                }
            }

        }

    }

}
