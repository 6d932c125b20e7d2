/*
 * Shows a paged list of the user's order records in a RefreshRecyclerView backed by
 * MyOrderRecordAdapter. When the "is_product" extra is true, the same screen lists courseware
 * instead. initViewData passes that flag to both the presenter and the adapter, sets the title,
 * connects pull-to-refresh and load-more to presenter.getMyOrderRecordList, and then starts an
 * automatic refresh. The public methods below replace or append rows, advance or reset the page
 * counter kept in refreshRecyclerView, end the loading indicators, and switch between the content,
 * empty and error states. Deleting is offered only for orders: the adapter reports a delete
 * request, a confirm dialog asks the user, and a confirmed delete goes to the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.MyOrderRecordEntity;
import com.dalrerio.oasmart.presenter.MyOrderRecordPresenter;
import com.dalrerio.oasmart.view.adapter.MyOrderRecordAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class MyOrderRecordActivity extends BaseActivity<MyOrderRecordPresenter> implements MyOrderRecordAdapter.OnDeleteMyOrderRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private MyOrderRecordAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Creates the LoadingDialog on first use and reuses that instance for later calls.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(content);
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        boolean isProduct = intent.getBooleanExtra("is_product", false);
        // The presenter needs the flag before any list request is made, so it is set before
        // autoRefresh below.
        persenter.setMyProduct(isProduct);
        if (!isProduct) {
            titleBar.setTitleText("我的订单");
        }
        else {
            titleBar.setTitleText("我的课件");
        }
        initRefreshRecyclerView(isProduct);
        // Called last, after the adapter and the refresh/load-more listener are in place.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public MyOrderRecordPresenter newPresenter() {
        return new MyOrderRecordPresenter();
    }

    private void initRefreshRecyclerView(boolean isProduct) {
        // The counter starts at 0. If resetPages runs after a refresh it becomes 1, so the next
        // load-more asks for page 1, and addPages then moves it to 2.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderRecordAdapter();
        adapter.setMyProduct(isProduct);
        // Courseware rows never report delete requests to this activity, because the listener is
        // attached only for orders.
        if (!isProduct) {
            adapter.setOnDeleteMyOrderRecordListener(this);
        }
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests page 0, whatever value the counter holds.
                persenter.getMyOrderRecordList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more requests whatever page number the counter currently holds.
                persenter.getMyOrderRecordList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_order_record;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Ends both the refresh and the load-more indicators. haveMoreData tells the list whether
     * further loading should stay available.
     */
    public void setLoadFinish(boolean haveMoreData) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(haveMoreData);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setMyOrderRecord(List<MyOrderRecordEntity> list) {
        adapter.setDataList(list);
    }

    public void addMyOrderRecord(List<MyOrderRecordEntity> list) {
        adapter.addDataList(list);
    }

    /**
     * Expects the adapter position passed through onDeleteMyOrderRecord. When this removes the
     * last row, the empty state is shown instead of a blank list.
     */
    public void deleteMyOrderRecord(int position) {
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            showLoadEmpty();
        }
    }

    @Override
    public void onDeleteMyOrderRecord(String orderId, int position) {
        // The order id and position are captured for the positive button. Cancel only closes the
        // dialog and sends no request.
        DialogHelper.getConfirmDialog(this, "", "是否删除?",
                "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.deleteMyOrderRecord(orderId, position);
                    }
                }).show();

    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * The error view appears only when there are no rows, so a failed load-more leaves the rows
     * already loaded on screen.
     */
    public void showLoadError(String errorStr) {
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(errorStr);
        }
    }
}
