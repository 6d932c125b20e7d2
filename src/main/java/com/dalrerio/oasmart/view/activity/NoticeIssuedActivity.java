/*
 * Shows a paged, pull-to-refresh list of issued notices, gives users of login type 2 a publish
 * icon that opens the publish screen, and lets a row be deleted after a confirm dialog. The list's
 * refresh and load-more callbacks ask the presenter for a page, and the presenter drives the
 * screen back through the public methods that set or append rows, step the page counter and show
 * the empty, error or finished states. Event bus messages on the main thread keep the list
 * current: a read event for type 1024 marks one row read, and a publish event for "1024" reloads
 * the list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NoticeIssuedPresenter;
import com.dalrerio.oasmart.view.adapter.MessageNotifyAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：通知下发
 */

public class NoticeIssuedActivity extends BaseActivity<NoticeIssuedPresenter>
        implements MessageNotifyAdapter.OnClickDeleteItemListener{

    /**
     * Bound by NoticeIssuedActivity_ViewBinding; it is null until binding has run, so it is used
     * from initViewData onward.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private MessageNotifyAdapter adapter;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("通知下发");
        // Only login type 2 gets the publish icon, forced to a 20dp square; the right click
        // listener in setEventListener is set for all users.
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2){
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            titleBar.getRightImageView().setLayoutParams(layoutParams);
        }
        initRefreshRecyclerView();
        // autoRefresh comes after initRefreshRecyclerView so the refresh listener exists and its
        // onRefresh loads the first page.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public NoticeIssuedPresenter newPresenter() {
        return new NoticeIssuedPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(NoticeIssuedPublishActivity.class);
            }
        });
    }

    private void initRefreshRecyclerView() {
        // The page counter starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f),
                        getResources().getColor(R.color.colorLine)));
        adapter = new MessageNotifyAdapter();
        // 1024 is the same type number the read and publish events are matched against below.
        adapter.setNotifyType(1024);
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, with 1 as the first argument; load more passes
                // 2 and the counter's current page number.
                persenter.getNoticeIssuedList(1, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getNoticeIssuedList(2, refreshRecyclerView.getPageNumber());
            }
        });
    }

    public void setNotifyIssuedList(List<MessageNotifyEntity> messageNotifyEntityList){
        adapter.setDataList(messageNotifyEntityList);
    }

    public void addNotifyIssuedList(List<MessageNotifyEntity> messageNotifyEntityList){
        adapter.addDataList(messageNotifyEntityList);
    }

    /**
     * Ends both the refresh and the load-more indicators together, whichever one was running;
     * hasMore is passed on to the load-more state.
     */
    public void setLoadFinish(boolean hasMore){
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty(){
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent(){
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String message){
        // The error view replaces the list only when it has no rows, so a failed load-more keeps
        // the rows already shown.
        if(adapter.getItemCount() == 0)
            refreshRecyclerView.setLoadResultError(message);
    }

    public void showLoadingDialog(String message){
        if(loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog(){
        if(loadingDialog != null)
            loadingDialog.dismissLoadingDialog();
    }

    public void removeItem(int position){
        adapter.removeItem(position);
    }

    @Override
    public void onDeleteItem(final int position, final MessageNotifyEntity info) {
        // Deleting happens only on the confirm button; the presenter gets both the position and
        // the entity, and the cancel listener does nothing.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteMessageNotify(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessageNotifyEvent(UserEvent userEvent) {
        // Read event data has the form type@id: for "1024@57", the split gives ["1024","57"], so
        // Type is 1024 and row 57 is marked read. Data with more or fewer than one @ is ignored,
        // and non-string data or numbers that fail to parse end in the empty catch.
        if("event_user_view".equals(userEvent.getAction())) {
            KLog.i("收到用户阅读事件...");
            // 用户阅读事件
            try{
                String data = (String) userEvent.getData();
                KLog.i("data:"+data);
                if(data != null && data.contains("@")){
                    String[] strs = data.split("@");
                    if(strs != null && strs.length == 2){
                        int Type = Integer.parseInt(strs[0]);
                        long id = Long.parseLong(strs[1]);
                        KLog.i("Type:"+Type);
                        KLog.i("id:"+id);
                        if(1024 == Type){
                            adapter.updateReadItem(id);
                        }
                    }
                }
            }catch (Exception e){
            }
        } else if("event_user_publish".equals(userEvent.getAction())){
            Object object = userEvent.getData();
            // The instanceof test is false for null, so only string data reaches the type check.
            if(object != null && object instanceof String){
                String type = (String) object;
                KLog.i("type:"+type);
                if("1024".equals(type)){
                    // A publish of type "1024" reloads the list through onRefresh, from page 0.
                    refreshRecyclerView.autoRefresh();
                }
            }
        }
    }

}
