/*
 * Lets the user pick a theme template from a horizontal row of category tabs above a three-column
 * grid. The presenter loads the categories, and setTopData adds an extra first tab with TYPEID 0
 * before building the tab adapter. The current category is kept in selectedTypeId. Both a tab tap
 * and a pull-to-refresh request getSelectTheme for it, and the presenter returns the grid items
 * through setSelectData. The activity closes itself on an EventBus event with action
 * "event_flish_theme" and data "flish".
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.SelectThemePresenter;
import com.dalrerio.oasmart.view.adapter.SelectThemeAdapter;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectThemeActivity extends BaseActivity<SelectThemePresenter> {
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    ThemeTabAdapter adapter;
    SelectThemeAdapter mAdapter;
    List<ThemeEntity.LISTBean> listBeans;
    LoadingDialog loadingDialog;
    /**
     * "0" matches the TYPEID of the tab that setTopData inserts first, so the first automatic
     * refresh asks for the same category as that tab.
     */
    String selectedTypeId="0";


    public static void startSelectThemeActivity(Activity activity,int backtype,String schoolid) {
        Intent intent = new Intent(activity, SelectThemeActivity.class);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans=new ArrayList<>();
        titleBar.setTitleText("选择主题圈子模板");
        initRecycleview();
        persenter.getData();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setLoadMoreFinish(false);
    }

    public void setRefreshflish(){
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Inserts the extra tab at index 0 of the list object it receives, so the caller's list is
     * changed and each presenter item moves up one position. The tab adapter is rebuilt on every
     * call.
     */
    public void setTopData(List<ThemeEntity.LISTBean> listBeans){
        this.listBeans=listBeans;
        ThemeEntity.LISTBean bean=new ThemeEntity.LISTBean();
        bean.setTYPEID(0);
        bean.setTYPENAME("全部");
        this.listBeans.add(0,bean);
        adapter=new ThemeTabAdapter(this,this.listBeans,R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                 // The tapped position is looked up in the list that includes the extra tab, so
                 // position 0 gives TYPEID 0 and position 1 gives the first presenter item.
                 adapter.setSelectedPosition(position);
                 adapter.notifyDataSetChanged();
                ThemeEntity.LISTBean bean=SelectThemeActivity.this.listBeans.get(position);
                // The int TYPEID becomes a string by concatenation, so TYPEID 12 becomes "12".
                selectedTypeId=""+bean.getTYPEID();
                persenter.getSelectTheme(selectedTypeId);
            }
        });
    }

    public void setSelectData(List<ThemeEntity.LISTBean> datas){
        mAdapter.setDataList(datas);
    }

    private void initRecycleview(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(linearLayoutManager);
    }


    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLoadMoreFinish(false);
        // Grid of three items per row.
        refreshRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter = new SelectThemeAdapter(this,this);
        refreshRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh re-requests the category last chosen, so pull-to-refresh stays on the
                // selected tab.
                persenter.getSelectTheme(selectedTypeId);
            }
            @Override
            public void onLoadMore() {
            }
        });
    }


    /**
     * The loading dialog is created on first use and reused afterwards.
     */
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
        return R.layout.activity_select_theme;
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public SelectThemePresenter newPresenter() {
        return new SelectThemePresenter();
    }




    /**
     * Runs on the main thread. The constant strings are compared first, so a null action or null
     * data simply does not match. Under this action the data is cast to String, so any other
     * payload type throws ClassCastException.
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
}
