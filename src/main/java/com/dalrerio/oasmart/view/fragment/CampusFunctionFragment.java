/*
 * Shows a pull-to-refresh list of menu functions for one function type, which is read from the
 * fragment arguments and kept in the presenter. initViewData builds the list and starts a refresh,
 * and the refresh listener asks the presenter for the function list. setUserVisibleHint also asks
 * for it when the page becomes visible, its view exists and the presenter reports no data yet. The
 * public setters and show methods fill the adapter, end the spinner and switch between content,
 * empty and error states. A VIP payment success event from the event bus triggers another refresh.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MenuFunctionEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.CampusFunctionPresenter;
import com.dalrerio.oasmart.view.activity.MainActivity;
import com.dalrerio.oasmart.view.adapter.CampusFunctionAdapter;
import com.dalrerio.oasmart.view.dialog.ErrShowDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampusFunctionFragment extends BaseFragment<CampusFunctionPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private CampusFunctionAdapter adapter;
    private boolean isFirst = true;
    /**
     * Sets the function type before the list is built, because initRefreshRecyclerView reads it to
     * decide on the chat marker. The creator must supply the arguments, and a missing
     * "function_type" key reads as 0.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        persenter.setFunctionType(getArguments().getInt("function_type"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Unlike setFunctionList, this also tells the adapter to redraw the whole list.
     */
    public void addSchoolInfo(List<MenuFunctionEntity> functionList){
        adapter.setFunctionList(functionList);
        KLog.i("添加数据...");
        adapter.notifyDataSetChanged();
    }


    @Override
    public CampusFunctionPresenter newPresenter() {
        return new CampusFunctionPresenter();
    }

    /**
     * 主要监控fragment是否可以显示到用户前面
     * 这里主要是实现懒加载，当这个fragment可以看到的时候，再从网络加载数据
     *
     * @param isVisibleToUser true 可以显示  false 不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // This hint can arrive before initViewData, so the presenter is prepared here before it is
        // used.
        initPresenter();
        persenter.setVisibleToUser(isVisibleToUser);
        //view还未初始化
        if (rootView == null) {
            // Before the view exists, the refresh started in initViewData does the first load
            // instead.
            return;
        }
        persenter.setCreated(true);
        //数据已经加载过了，无需加载了
        if (persenter.isLoadData()) {
            return;
        }
        //可见
        if (isVisibleToUser) {
            persenter.getCampusFunctionList();
        }
    }

    /**
     * 注册RefreshRecyclerView
     */
    private void initRefreshRecyclerView() {

        // Only pull-to-refresh is used, so onLoadMore below is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider height is 0.5dp converted to pixels, for example about 1px on a screen of
        // density 2.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                getActivity(), 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new CampusFunctionAdapter(persenter);
        // Only type 1 shows the new-chat marker, and only when the host is MainActivity; with any
        // other host the adapter keeps its default.
        if (persenter.getFunctionType() == 1) {
            if (getActivity() instanceof MainActivity) {
                //MainActivity have new chat 显示通知
                adapter.setHasNewChatMessage(((MainActivity) getActivity()).hasNewChatMessage());
            }
        }
        refreshRecyclerView.setAdapter(adapter);
        //监听下拉刷新
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getCampusFunctionList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    //刷新完成
    public void setRefreshComplete() {
        refreshRecyclerView.setRefreshFinish();
    }

    //设置功能列表
    public void setFunctionList(List<MenuFunctionEntity> functionList) {
        adapter.setFunctionList(functionList);
    }

    //是否有新的聊天消息
    public void setHasNewChatMessage(boolean hasNewMessage) {
        // Needs initViewData to have built the adapter first, because until then the adapter field
        // is null.
        adapter.setHasNewChatMessage(hasNewMessage);
    }

    //由外界调用
    public void setRecyclerViewBackground() {
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
    }

    /**
     * 接收会员支付成功的通知，刷新列表
     *
     * @param event OrderPayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOrderPayEvent(OrderPayEvent event) {
        // Only the VIP payment success action refreshes the list; any other action, including a
        // null one, is ignored.
        if ("event_pay_vip_success".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showInfoDialog(String contentText) {
        // requireActivity throws if the fragment is not attached, so call this only while it is.
        // Both button handlers are empty.
        ErrShowDialog.Builder builder = new ErrShowDialog.Builder(requireActivity());
        builder.setButton("确定",b->{},b->{});
        builder.setContent(requireActivity(),contentText);
        builder.setTitle("提示");
        builder.create().show();
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();

    }

    public void showLoadError(String errorText) {
        // The error replaces the list only when it is empty, so items from an earlier load stay
        // visible after a failed refresh.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorText);
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_campus_function;
    }

    /**
     * Registers this fragment with the event bus, which onReceivedOrderPayEvent needs.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
