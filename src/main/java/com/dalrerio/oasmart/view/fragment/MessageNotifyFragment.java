/*
 * Shows one type of notification as a list with pull-to-refresh and load-more, where the type
 * comes from the "notify_type" argument and is passed to both the presenter and the adapter. The
 * presenter does the loading and calls back into the public methods here to replace or append
 * rows, advance or reset the page counter, end the spinners, and switch between the content, empty
 * and error views. Loading starts either from initViewData through autoRefresh or from
 * setUserVisibleHint once the view exists. EventBus events can mark an item as read or force a
 * reload, but only when their type matches this fragment's type.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MessageNotifyPresenter;
import com.dalrerio.oasmart.view.adapter.MessageNotifyAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageNotifyFragment extends BaseFragment<MessageNotifyPresenter> implements MessageNotifyAdapter.OnClickDeleteItemListener{


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageNotifyAdapter adapter;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_message_notify;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.setCreated(true);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle; if that Bundle has no "notify_type", getInt returns 0.
        persenter.setNotifyType(getArguments().getInt("notify_type"));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MessageNotifyPresenter newPresenter() {
        return new MessageNotifyPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.i("isVisibleToUser:" + isVisibleToUser);
        // A ViewPager can call setUserVisibleHint before the view is created, so the presenter is
        // set up here first and the visibility is recorded before the rootView check.
        initPresenter();

        persenter.setVisibleToUser(isVisibleToUser);
        if(rootView == null){
            return;
        }
        persenter.setCreated(true);
        // If the presenter reports that data is already loaded, becoming visible again does not
        // reload the list.
        if(persenter.isLoadData()){
            return;
        }
        if(isVisibleToUser){
            // The first argument is 1 for a refresh from the start and 2 for load-more (see the
            // listener below), and the second is the page number.
            persenter.getMessageNotifyList(1, 0);
        }
    }

    //初始化通知列表控件
    private void initRefreshRecyclerView(){
        // The page counter starts at 0 here, but resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a divider 0.5dp high in colorLine under each row.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(getActivity(), 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new MessageNotifyAdapter();
        adapter.setNotifyType(getArguments().getInt("notify_type"));
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMessageNotifyList(1, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the widget's current page number; addPages and resetPages are
                // the only methods here that change that counter.
                persenter.getMessageNotifyList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    //填充通知列表的数据
    public void setMessageNotifyList(List<MessageNotifyEntity> list){
        adapter.setDataList(list);
    }

    //添加通知列表的数据
    public void addMessageNotifyList(List<MessageNotifyEntity> list){
        adapter.addDataList(list);
    }

    //判断加载是否结束
    public void setLoadFinish(boolean hasMore){
        // Both spinners are stopped on every finish; only load-more takes hasMore.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    //通知列表页数加1
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    //重置页数
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    //显示正在加载的框
    public void showLoadingDialog(String msg){
        // The dialog is created on first use and then reused for later calls.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    //隐藏正在加载的框
    public void dismissLoadingDialog(){
        // Does nothing if the dialog was never shown, because it is never created until then.
        if(loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    //删除通知列表指定项目
    public void removeItem(int position){
        adapter.removeItem(position);
    }

    @Override
    public void onDeleteItem(final int position, final MessageNotifyEntity info) {
        // The delete goes to the presenter only when the user confirms; the negative button just
        // closes the dialog.
        DialogHelper.getConfirmDialog(getActivity(), "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                persenter.deleteMessageNotify(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg){
        // The error view replaces the list only when the list is empty, so a failed load-more
        // keeps the rows already shown.
        if(adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessageNotifyEvent(UserEvent event){
        // data must be "type@messageId" and split into exactly two parts, for example "2@1500"
        // gives type 2 and messageId 1500. A non-numeric part throws and the event is dropped by
        // the catch.
        if("event_user_view".equals(event.getAction())){//用户点击查看通知,标记已读
            KLog.i("收到用户阅读事件...");
            try {
                String data = (String)event.getData();
                KLog.i("data:"  + data);
                if(data != null && data.contains("@")){
                    String[] array = data.split("@");
                    if(array != null && array.length == 2){
                        int type = Integer.parseInt(array[0]);
                        long messageId = Long.parseLong(array[1]);
                        KLog.i("Type:" + type);
                        KLog.i("id:" + messageId);
                        // Every notification fragment gets this event, so only the one whose
                        // notify type matches updates its row.
                        if(persenter.getNotifyType() == type){
                            adapter.updateReadItem(messageId);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }else if("event_user_publish".equals(event.getAction())){
            Object object = event.getData();
            if(object != null && object instanceof String){
                String type = (String)object;
                KLog.i("type:" + type);
                // The payload is the type as a decimal string; for example "2" matches notify type
                // 2 and causes a full reload.
                if(String.valueOf(persenter.getNotifyType()).equals(type)) {
                    refreshRecyclerView.autoRefresh();
                }
            }
        }
    }
}
