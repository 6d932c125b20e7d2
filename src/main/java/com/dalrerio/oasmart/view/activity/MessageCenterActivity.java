/*
 * Shows a message-center list where one pinned entry is lifted out of the list into a fixed header
 * above a pull-to-refresh RecyclerView. initViewData sets up the title bar, registers a refresh
 * listener that asks the presenter for a REQUEST_REFRESH load, and then triggers the first
 * refresh. The public methods setMessList, setLoadFinish, addPages and the showLoad* methods are
 * the view callbacks for load results. setMessList stores the pinned entry in dataBean. A tap on
 * llRoot reads dataBean to open MessageListActivity for that entry. A UserEvent with action
 * "event_refresh_message" reloads the list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MessageQueryPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.MessageCenterAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseActivity<MessageQueryPresenter> implements View.OnClickListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.my_title)
    TextView my_title;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Tap target for the pinned entry; clicks reach onClick through RxClickUtil.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Header container, made visible only when setMessList finds a pinned entry.
     */
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    boolean isRefresh;
    private MessageCenterAdapter adapter;
    /**
     * Pinned entry from the latest list, or null when that list has none; onClick reads it to
     * build the next screen's extras.
     */
    private MessCenterListEntity.DATABean dataBean;
    /**
     * Position of the pinned entry in the list given to setMessList, used to remove it so it is
     * not shown twice.
     */
    private int index;

    @Override
    public MessageQueryPresenter newPresenter() {
        return new MessageQueryPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_center;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {


        titleBar.setTitleText("消息中心");
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        // Forces the right icon to a fixed 22dp by 22dp square.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(MessageCenterActivity.this, MessageSetActivity.class));
            }
        });

        initRefreshRecyclerView();
        // Runs after initRefreshRecyclerView, so the refresh listener is already attached when the
        // first load starts.
        refreshRecyclerView.autoRefresh();

        // Routes llRoot clicks to this activity's onClick.
        RxClickUtil.handleViewClick(llRoot, this);
    }


    /**
     * Runs on the main thread because it touches views; UserEvent actions other than
     * "event_refresh_message" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent event) {
        if ("event_refresh_message".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    private void initRefreshRecyclerView() {
        // onLoadMore below is empty, so only refresh requests are made and each list arrives in a
        // single response.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                persenter.getMessQueryList(persenter.REQUEST_REFRESH);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }


    public void setLoadFinish(boolean hasLoadMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasLoadMore);
    }


    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }


    /**
     * The scan keeps overwriting dataBean, so when several entries have isTop "1" the last one
     * wins. Example: five items with isTop "1" at positions 1 and 3 give index 3, the header shows
     * item 3, and the list keeps four items, including item 1. The unread badge is hidden at 0,
     * shows the number from 1 to 99, and shows "..." above 99 (120 gives "...").
     */
    public void setMessList(List<MessCenterListEntity.DATABean> messcenterList) {

        // Cleared first so a pinned entry from an earlier list cannot survive into a list that has
        // none.
        dataBean = null;
        for (int i = 0; i < messcenterList.size(); i++) {
            //判断置顶消息
            if ("1".equals(messcenterList.get(i).getIsTop())) {
                dataBean = messcenterList.get(i);
                index = i;
            }
        }

        if (dataBean == null) {
            rl_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            String cover = dataBean.getIco();
            Glide.with(this).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCover);
            my_title.setText(dataBean.getName());
            tvContent.setText(dataBean.getDesc());
            tvTime.setText(dataBean.getTime());

            if (dataBean.getUnread() == 0) {
                tvCount.setVisibility(View.GONE);
            } else if (dataBean.getUnread() > 99) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText("...");
            } else {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(dataBean.getUnread() + "");
            }


            // remove(int) deletes by position and changes the caller's list in place before the
            // adapter receives it.
            messcenterList.remove(index);

        }


        // The adapter is built once, and later lists replace its data through setSlist.
        if (adapter == null) {
            adapter = new MessageCenterAdapter(this, messcenterList, R.layout.activity_mess_center_items);
        } else {
            adapter.setSlist(messcenterList);
        }

        refreshRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }

    public void showLoadError(String error) {
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }


    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Depends on the last setMessList having found a pinned entry, since both extras come from
     * dataBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_root:
                Intent intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("title", dataBean.getName());
                // The id is turned into a String because MessageListActivity reads "messid" with
                // getStringExtra.
                intent.putExtra("messid", dataBean.getMsgId() + "");
                ActivityUtils.startActivity(intent);
                break;
        }
    }
}
