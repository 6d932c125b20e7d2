/*
 * Shows the home-school list with pull-to-refresh and paging through HomeSchoolLinkPresenter. The
 * activity only forwards gestures: refresh asks for page 0 and load-more asks for the page number
 * that RefreshRecyclerView holds. The public methods below are the hooks for the results: list
 * replace or append, page counter reset or increment, finishing the indicators, and the empty,
 * content or error state. Item taps record a read and deletes pass through a confirm dialog. Both
 * carry the adapter position, so updateRead or removeItem can later change that same row.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.presenter.HomeSchoolLinkPresenter;
import com.dalrerio.oasmart.view.adapter.HomeworkAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * 校家互动列表：点击条目打开附件并记录阅读，发布者可删除自己的条目
 */
public class HomeSchoolLinkActivity extends BaseActivity<HomeSchoolLinkPresenter> implements HomeworkAdapter.OnClickDeleteItemListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private LoadingDialog loadingDialog;
    private HomeworkAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public HomeSchoolLinkPresenter newPresenter() {
        return new HomeSchoolLinkPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("校家互动");
        // The counter starts at 0 to match the page that onRefresh always requests.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        adapter = new HomeworkAdapter();
        adapter.setHomeSchoolLink(true);
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getHomeSchoolListList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getHomeSchoolListList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        // Starts onRefresh at once, so the list loads on open without a pull.
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Stops both indicators together; hasMore false tells the list that no further pages exist.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Refresh always fetches page 0, so afterwards the next load-more must ask for page 1.
        // Example: refresh, then resetPages, then onLoadMore requests 1, then addPages, and the
        // next load-more requests 2.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setHomeworkList(List<HomeworkEntity> list) {
        adapter.setDataList(list);
    }

    public void addHomeworkList(List<HomeworkEntity> list) {
        adapter.addDataList(list);
    }

    /**
     * 打开了附件，记录为已阅读（类型3）
     */
    @Override
    public void onClickItem(int position, HomeworkEntity entity) {
        persenter.addMessageLookCount(position, entity.getID(), 3);
    }

    @Override
    public void onDeleteItem(int position, HomeworkEntity info) {
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The captured position is passed along so removeItem can later drop exactly this
                // row.
                persenter.deleteHomework(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    public void updateRead(int position) {
        adapter.updateReadItem(position);
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    public void showLoadingDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(title);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // An error replaces the list only when nothing is shown; after a failed load-more the
        // items already loaded stay visible.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }
}
