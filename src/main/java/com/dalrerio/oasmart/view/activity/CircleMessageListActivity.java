/*
 * Shows a paged, pull-to-refresh list of circle messages and passes each row action to
 * CircleMessageListPresenter. A refresh asks the presenter for page 0, and load-more asks for the
 * widget's current page. Results come back through setMessList, addMessList, the page-counter
 * methods and the finish or empty calls. A row action saves its position in currentIndex so
 * deleteItemData can later remove that row, while setIsAgreenData reloads the whole list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.MessageBean;
import com.dalrerio.oasmart.presenter.CircleMessageListPresenter;
import com.dalrerio.oasmart.view.adapter.CircleMessageAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 消息界面
 */
public class CircleMessageListActivity extends BaseActivity<CircleMessageListPresenter> implements CircleMessageAdapter.AgreeListerner {
    @BindView(R.id.rv_mess)
    RefreshRecyclerView rvMessage;

    /**
     * Created anew on every setMessList call; addMessList and deleteItemData assume it already
     * exists.
     */
    CircleMessageAdapter messAdapter;
    /**
     * Position of the last row acted on in setAgreeListerner; deleteItemData removes this row, so
     * only the most recent action's row is remembered.
     */
    int currentIndex = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity; context only
     * names the target class, and ActivityUtils performs the start.
     */
    public static void startCircleMessageListActivity(Context context) {
        Intent intent = new Intent(context, CircleMessageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("消息");
        initRefreshRecyclerView();
        rvMessage.autoRefresh();
    }

    public void setMessList(List<MessageBean.LISTBean> list) {
        messAdapter = new CircleMessageAdapter(this, list, R.layout.activity_circle_mess_list_items);
        rvMessage.setAdapter(messAdapter);
        messAdapter.setAgreeListerner(this);
    }

    public void addMessList(List<MessageBean.LISTBean> list) {
        messAdapter.addDataList(list);
    }

    public void showLoadContent() {
        rvMessage.setShowLoadContent();
    }

    public void addPages() {
        rvMessage.addPageNumber();
    }

    public void setLoadFinish(boolean hasMore) {
        rvMessage.setRefreshFinish();
        rvMessage.setLoadMoreFinish(hasMore);
    }

    /**
     * Sets the counter to 1, so the next load-more asks for page 1 after a refresh that fetched
     * page 0.
     */
    public void resetPages() {
        rvMessage.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        rvMessage.setLoadResultEmpty("");
    }

    @Override
    public CircleMessageListPresenter newPresenter() {
        return new CircleMessageListPresenter();
    }

    /**
     * 初始化列表
     */
    private void initRefreshRecyclerView() {
        // The counter starts at 0; refresh below always sends page 0 itself, while load-more sends
        // whatever this counter holds.
        rvMessage.resetPageNumber(0);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getmessageListAction(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getmessageListAction(persenter.REQUEST_LOAD_MORE, rvMessage.getPageNumber());
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_circle_mess_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public void setIsAgreenData() {
        rvMessage.autoRefresh();
    }

    public void deleteItemData() {
        messAdapter.removeData(currentIndex);
    }

    /**
     * The type string picks the call: "agreen" sends code "1", "delete" deletes the message by id,
     * and any other value sends code "2"; every branch first saves position for deleteItemData.
     */
    @Override
    public void setAgreeListerner(int position, String type, String id, String agree, String msg) {
        if ("agreen".equals(type)) {
            currentIndex = position;
            persenter.joinAgreeOrNotAction("1", id, agree, msg);
        } else if ("delete".equals(type)) {
            currentIndex = position;
            persenter.delMessageAction(id);
        } else {
            currentIndex = position;
            persenter.joinAgreeOrNotAction("2", id, agree, msg);
        }
    }
}
