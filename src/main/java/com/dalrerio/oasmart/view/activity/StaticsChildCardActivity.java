/*
 * Shows check-in statistics for one action, with a tab for each child and a four-column grid of
 * entries for the selected child. The action id and publish time come from the intent. The
 * presenter returns the parent's children to setChildList, which builds the tabs and the grid and
 * then starts a refresh for the first child. The childid field is shared by the tab taps, the
 * refresh listener and grid item taps, so each of them works on the child last chosen. Tapping a
 * grid item opens userCallCardRecordActivity for that child and date, and the same EventBus event
 * as the theme screen closes this activity.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildCardBean;
import com.dalrerio.oasmart.model.Childbean;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.StaticsChildCardPresenter;
import com.dalrerio.oasmart.view.adapter.SelectChildCardAdapter;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaticsChildCardActivity extends BaseActivity<StaticsChildCardPresenter> implements SelectChildCardAdapter.itemOnclick {
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    ThemeTabAdapter adapter;
    SelectChildCardAdapter mAdapter;
    List<ThemeEntity.LISTBean> listBeans;
    LoadingDialog loadingDialog;

    private String actionid;
    private String publishTime;


    public static void startStaticsChildCardActivity(Activity activity, String actionid,String publishTime) {
        Intent intent = new Intent(activity, StaticsChildCardActivity.class);
        intent.putExtra("actionid",actionid);
        intent.putExtra("publishTime",publishTime);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Starts as the raw STUDENTID of the first child and is replaced by the tab's TYPEID string
     * when a tab is tapped.
     */
    String childid;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans=new ArrayList<>();
        titleBar.setTitleText("打卡统计");
        // Extras are read as strings and passed on as they are, null if absent.
        actionid=intent.getStringExtra("actionid");
        publishTime=intent.getStringExtra("publishTime");
        initRecycleview();
        persenter.getChildFormParentId(actionid,"");
    }


    /**
     * Expects at least one child, because initRefreshRecyclerView reads element 0. Each STUDENTID
     * must parse as a decimal int or parseInt throws NumberFormatException. Leading zeros are
     * lost: "007" becomes TYPEID 7, so a tab tap sends "7" while the first refresh sends "007".
     */
    public void setChildList(List<Childbean.LISTBean> Childbean){
        List<ThemeEntity.LISTBean> listBeans=new ArrayList<>();
        for (int i=0;i<Childbean.size();i++){
            String studentid= Childbean.get(i).getSTUDENTID();
            String studentname= Childbean.get(i).getSTUDENTNAME();
            ThemeEntity.LISTBean bean=new ThemeEntity.LISTBean();
            bean.setTYPEID(Integer.parseInt(studentid));
            bean.setTYPENAME(studentname);
            listBeans.add(bean);
        }

        // Tabs first, then the grid and its refresh listener, then autoRefresh, whose onRefresh
        // uses the childid set inside initRefreshRecyclerView. Both adapters are rebuilt on every
        // call.
        setTopData(listBeans);
        initRefreshRecyclerView(Childbean);
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setLoadMoreFinish(false);
    }

    public void setRefreshflish(){
        refreshRecyclerView.setRefreshFinish();
    }

     /**
      * No extra tab is inserted here, so a tab position equals the child's index in the
      * presenter's list.
      */
     public void setTopData(List<ThemeEntity.LISTBean> listBeans){
        this.listBeans=listBeans;
        adapter=new ThemeTabAdapter(this,this.listBeans,R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                ThemeEntity.LISTBean bean=StaticsChildCardActivity.this.listBeans.get(position);
                // childid is updated before the request so that later refreshes and grid taps use
                // the tapped child.
                childid=""+bean.getTYPEID();
                persenter.getSelectCardStatics(actionid,""+bean.getTYPEID(),publishTime);
            }
        });
    }

    public void setSelectData(List<ChildCardBean.LISTBean> datas){
        mAdapter.setDataList(datas);
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    private void initRecycleview(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(linearLayoutManager);
    }


    private void initRefreshRecyclerView(List<Childbean.LISTBean> Childbean) {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLoadMoreFinish(false);
        childid=Childbean.get(0).getSTUDENTID();
        // Grid of four items per row.
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mAdapter = new SelectChildCardAdapter(this,this);
        refreshRecyclerView.setAdapter(mAdapter);
        // Grid item taps are delivered to setItemListerner(String) below.
        mAdapter.setItemListerner(this);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSelectCardStatics(actionid,childid,publishTime);
            }
            @Override
            public void onLoadMore() {
            }
        });
    }


    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_child;
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public StaticsChildCardPresenter newPresenter() {
        return new StaticsChildCardPresenter();
    }




    /**
     * Same close-on-event handling as SelectThemeActivity: it runs on the main thread, a null
     * action or null data does not match, and a non-String payload under this action throws
     * ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if (("event_flish_theme").equals(event.getAction())) {
            String data=(String) event.getData();
            KLog.i("data.....:"+data);
            if (("flish").equals(data)){
                finish();
            }
        }
    }

    @Override
    public void setItemListerner(String punchDate) {
        userCallCardRecordActivity.startuserCallCardRecordActivity(this,actionid,childid,"2",punchDate,"childstatics");
    }
}
