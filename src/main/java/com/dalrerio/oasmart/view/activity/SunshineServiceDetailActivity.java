/*
 * Shows one sunshine service item passed in through the intent, with a paged, pull-to-refresh list
 * of its comments beneath it. initViewData reads the item, fills the header, wires the list and
 * then starts a refresh. The refresh and load-more callbacks ask the presenter for a page. The
 * public methods expose the list contents, paging counter, load indicators and loading dialog. A
 * comment typed in the input view goes to the presenter, and the title bar's right action opens
 * the item's URL in a web view.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.SunshineServiceCommentEntity;
import com.dalrerio.oasmart.model.SunshineServiceEntity;
import com.dalrerio.oasmart.presenter.SunshineServiceDetailPresenter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;

import java.util.ArrayList;
import java.util.List;

/**
 * 阳光服务详情：标题、发布人和评论列表，可以发表评论，标题栏右侧查看详情网页
 */
public class SunshineServiceDetailActivity extends BaseActivity<SunshineServiceDetailPresenter> implements UserCommentInputView.OnSendTextListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish_info)
    TextView tvPublishInfo;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;

    /**
     * Created in initViewData; setSunshineServiceCommentList uses it, so it must not be called
     * before that.
     */
    private CommentAdapter adapter;
    /**
     * Created on first show and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays null if the intent has no item; the header text and the detail action are then
     * skipped.
     */
    private SunshineServiceEntity serviceInfo;

    public static void startSunshineServiceDetailActivity(Context context, SunshineServiceEntity serviceEntity) {
        Intent intent = new Intent(context, SunshineServiceDetailActivity.class);
        // Stored under the same key initViewData reads back; context is only used to build the
        // intent, ActivityUtils does the starting.
        intent.putExtra("sunshine_service", serviceEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service_detail;
    }

    @Override
    public SunshineServiceDetailPresenter newPresenter() {
        return new SunshineServiceDetailPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阳光服务");
        // The presenter gets the same intent; what it reads from it is decided there.
        persenter.handleIntent(intent);
        serviceInfo = intent.getParcelableExtra("sunshine_service");
        if (serviceInfo != null) {
            tvTitle.setText(serviceInfo.getTITLE());
            // Publisher, two spaces, date, one space, time; any null part appears as the text null
            // because of string concatenation.
            tvPublishInfo.setText(serviceInfo.getPUBLISHERNAME() + "  " + serviceInfo.getPUBLISHDATE() + " " + serviceInfo.getPUBLISHTIME());
            // The right text appears only for a non-empty URL; the click handler checks the URL
            // again.
            if (!TextUtils.isEmpty(serviceInfo.getURL())) {
                titleBar.setRightText("详情");
            }
        }
        inputView.setOnSendTextListener(this);

        // The page counter starts at 0 here, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 0.5 dp line, converted to pixels, in the line colour.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new CommentAdapter();
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0 with the refresh request type, whatever the
                // counter holds.
                persenter.getSunshineServiceList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load more asks for whatever page the counter holds; within this class the
                // counter is only changed by addPages and resetPages.
                persenter.getSunshineServiceList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // Runs last, so the adapter and the refresh listener are in place before the first load
        // starts.
        autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again because this listener is set even when no right text was shown.
                if (serviceInfo != null && !TextUtils.isEmpty(serviceInfo.getURL())) {
                    WebViewActivity.startWebViewActivity(SunshineServiceDetailActivity.this, serviceInfo.getTITLE(), serviceInfo.getURL());
                }
            }
        });
    }

    @OnClick(R.id.tv_comment)
    public void onClickComment() {
        inputView.showCommentInputView();
    }

    @Override
    public void onSendText(String content) {
        // Empty or null text sends nothing and leaves the input open; otherwise the input closes
        // before the comment goes to the presenter.
        if (!TextUtils.isEmpty(content)) {
            inputView.closeCommentInputView();
            persenter.addSunshineServiceComment(content);
        }
    }

    @Override
    protected void back() {
        // Back first closes an open comment input; the activity finishes only when the input is
        // not visible.
        if (inputView.getVisibility() == View.VISIBLE) {
            inputView.closeCommentInputView();
        } else {
            finish();
        }
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Replaces the shown comments with the given list rather than appending; null gives an empty
     * list.
     */
    public void setSunshineServiceCommentList(List<SunshineServiceCommentEntity> list) {
        adapter.setDataList(list);
    }

    /**
     * Ends both the refresh and the load-more indicator, passing hasMore to the load-more finish.
     */
    public void setLoadComplete(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Repeated calls reuse one dialog and only pass the new message.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 评论列表：评论人和时间、评论内容
     */
    static class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        /**
         * The adapter keeps its own list; setDataList copies into it, so later changes to the
         * caller's list are not shown until it is set again.
         */
        private final List<SunshineServiceCommentEntity> dataList = new ArrayList<>();

        void setDataList(List<SunshineServiceCommentEntity> list) {
            dataList.clear();
            if (list != null) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform two-line item layout, whose text1 and text2 views the holder
            // binds.
            return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            SunshineServiceCommentEntity info = dataList.get(position);
            // Same publisher, date and time format as the header.
            holder.tvName.setText(info.getPUBLISHERNAME() + "  " + info.getPUBLISHDATE() + " " + info.getPUBLISHTIME());
            holder.tvContent.setText(info.getCONTENT());
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    static final class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvContent;

        CommentViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(android.R.id.text1);
            tvContent = itemView.findViewById(android.R.id.text2);
        }
    }
}
