/*
 * Shows theme tabs in a horizontal row above a CircleAllOrCardFragment. setTopData builds the tabs
 * and puts an extra "all" entry with type id 0 at the front. Picking a tab sends its type id, as a
 * string, to the fragment. A loading dialog is created on first use. The activity listens on the
 * event bus for UserEvent.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.SelectCallcardPresenter;
import com.dalrerio.oasmart.view.adapter.SelectThemeAdapter;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallCardSelectSubjectActivity extends BaseActivity<SelectCallcardPresenter> {

    /**
     * Takes no extras; the activity argument is only used to build the intent.
     */
    public static void startCallCardSelectSubjectActivity(Activity activity){
        Intent intent = new Intent(activity,CallCardSelectSubjectActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @BindView(R.id.rv_tab)
    RecyclerView rvTab;

    //选择打卡主题的adapter
    SelectThemeAdapter mAdapter;
    ThemeTabAdapter adapter;
    LoadingDialog loadingDialog;
    /**
     * Tab data. It starts empty and is replaced in setTopData by the caller's list, which gains an
     * extra entry at index 0.
     */
    List<ThemeEntity.LISTBean> listBeans;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Fragment in fl_container that receives the selected theme id.
     */
    CircleAllOrCardFragment concernFragment;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans = new ArrayList<>();
        titleBar.setTitleText("打卡");
        // The layout manager is set before any data arrives, so setTopData only has to attach an
        // adapter.
        initRecycleview();
        persenter.getData();
    }


    /**
     * 头部数据
     */
    public void setTopData(List<ThemeEntity.LISTBean> list){
        // Keeps the caller's list itself and inserts into it, so the caller's list also gains the
        // "all" entry. With themes [A, B], the tabs become [all(0), A, B] and position 1 sends A's
        // id.
        listBeans = list;
        ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
        bean.setTYPEID(0);
        bean.setTYPENAME("全部");
        listBeans.add(0,bean);
        adapter = new ThemeTabAdapter(this, listBeans, R.layout.add_theme_tab_item);
        rvTab.setAdapter(adapter);
        // A click marks the tab, redraws every row and sends the type id as a string; the "all"
        // tab sends "0". concernFragment is assigned below, before any click can reach this
        // listener.
        adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                int typeid = listBeans.get(position).getTYPEID();
                concernFragment.setchangeSubject(""+typeid);
            }
        });

        // Reuses a fragment already in the container, such as one restored after recreation, and
        // returns without adding a second one.
        concernFragment = (CircleAllOrCardFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (concernFragment != null) {
            return;
        }
        concernFragment = new CircleAllOrCardFragment();
        Bundle bundle = new Bundle();
        // Arguments the fragment reads: function_type 14 plus empty action, user, group type and
        // publish time values.
        bundle.putInt("function_type", 14);
        bundle.putString("action_id", "");
        bundle.putString("user_id", "");
        bundle.putString("grouptype", "");
        bundle.putString("publishtime","");
        concernFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, but
        // the add may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,concernFragment).commitAllowingStateLoss();
    }

    /**
     *选择主题的数据
     */
    public void setSelectData(List<ThemeEntity.LISTBean> list){
        mAdapter.setDataList(list);
    }

    /**
     * 初始化推荐主题选项
     */
    private void initRecycleview() {
        LinearLayoutManager managerTan = new LinearLayoutManager(this);
        managerTan.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTab.setLayoutManager(managerTan);
    }

    /**
     * 显示加载dialog
     */
    public void showLoadingDialog(String loadingMsg) {
        // The dialog is created on first show and reused afterwards.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(loadingMsg);
    }

    /**
     * 隐藏加载dialog
     */
    public void dismissLoadingDialog(){
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }
    @Override
    public SelectCallcardPresenter newPresenter() {
        return new SelectCallcardPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_subject;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. Only the event_flish_theme action is read, and its data is
     * cast to String, so that action must carry a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        if ("event_flish_theme".equals(event.getAction())) {
            String data = (String) event.getData();
            KLog.i("data.....:" + data);
            if ("flish".equals(data)) {
            }
        }
    }
}
