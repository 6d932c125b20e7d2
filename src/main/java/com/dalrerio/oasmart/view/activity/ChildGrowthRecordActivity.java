/*
 * Shows growth records as a vlayout list with a sticky header adapter for picking a child,
 * followed by a sticky title adapter and a record-list adapter for each non-empty group. The
 * presenter does the loading and pushes results back through setChildInfo, setGrowthRecordList or
 * addGrowthRecordList, setLoadComplete and the page methods. adapterList holds the group adapters
 * currently added to the DelegateAdapter, in display order, so a new load can replace them, a new
 * page can extend them, and a deletion can trim them. Picking another child drops the groups and
 * refreshes. A delete is confirmed first, handed to the presenter, and applied on screen by
 * notifyDeleteGrowthRecord. A matching publish event on EventBus also triggers a refresh.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ChildGrowthRecordEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.ChildGrowthRecordPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ChildGrowthRecordAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildGrowthRecordActivity extends BaseActivity<ChildGrowthRecordPresenter> implements ChildGrowthRecordAdapter.OnSelectedChildListener, ChildGrowthRecordAdapter.OnDeleteGrowthRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Parent adapter that stacks the child header and every group adapter; created once in
     * initRefreshRecyclerView and reused for every load.
     */
    private DelegateAdapter adapter;
    /**
     * Header adapter; it is added once and stays across refreshes, and only its child data and
     * selected index change.
     */
    private ChildGrowthRecordAdapter childAdapter;
    /**
     * Group adapters now on screen, as title then record list for each group; null until the first
     * load that yields at least one group.
     */
    private List<DelegateAdapter.Adapter> adapterList;
    /**
     * Created on the first showLoadingDialog call.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_growth_record_list;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("成长记录");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // Resizes the publish icon to 20x20 dp.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        // The list and its listener must exist before autoRefresh, because the refresh calls
        // presenter.getData, whose results land in the adapters built here.
        initRefreshRecyclerView();
        autoRefresh();
    }

    @Override
    public ChildGrowthRecordPresenter newPresenter() {
        return new ChildGrowthRecordPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the publish screen is left to the presenter.
                persenter.startPublishChildGrowthRecord();
            }
        });
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to five spare views of view type 2, the type the group
        // title adapters are built with.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull refresh goes through presenter.getData rather than straight to the record
                // list request.
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                // Asks for the page at the refresh view's current page number; that number changes
                // only through addPages and resetPages.
                persenter.getChildGrowthRecordList(persenter.REQUEST_GROWTH_RECORD_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        // Header adapter with view type 1 and a single item, pinned on a white background so
        // scrolled records do not show through it.
        childAdapter = new ChildGrowthRecordAdapter(1, 0, stickyLayoutHelper);
        childAdapter.setOnSelectedChildListener(this);
        childAdapter.setHeadType(1);
        adapter.addAdapter(childAdapter);
    }

    public void setChildInfo(List<ChildEntity> infoList) {
        // Passes the presenter's selected index so the highlighted child matches the stored
        // selection.
        childAdapter.setChildData(infoList, persenter.getSelectedChildIndex());
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void setGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> childGrowthRecordList) {
        // Null input, an empty list, or groups that all lack records leave the current groups on
        // screen untouched.
        if (childGrowthRecordList != null) {
            if (!childGrowthRecordList.isEmpty()) {
                List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                for (ChildGrowthRecordEntity.GroupEntity entity : childGrowthRecordList) {
                    List<ChildGrowthRecordEntity> recordList = entity.getList();
                    // Groups without records add neither title nor list. Example: groups A (2
                    // records), B (0), C (3) give [titleA, listA of 2, titleC, listC of 3].
                    if (recordList == null || recordList.isEmpty()) {
                        continue;
                    }
                    StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                    // Group titles pin 85 dp below the top edge instead of at it.
                    stickyLayoutHelper.setOffset(SizeUtils.dp2px(85));
                    stickyLayoutHelper.setBgColor(Color.WHITE);
                    ChildGrowthRecordAdapter titleAdapter = new ChildGrowthRecordAdapter(2, 1, stickyLayoutHelper, entity.getGroupName());
                    adapters.add(titleAdapter);

                    for (ChildGrowthRecordEntity record : recordList) {
                        // Stamps each record with its group's id.
                        record.setGroupId(entity.getGroupId());
                    }
                    // Record adapter with view type 3 and one item per record; the delete callback
                    // comes back to this activity.
                    ChildGrowthRecordAdapter contentAdapter = new ChildGrowthRecordAdapter(3, recordList.size(), new LinearLayoutHelper(), recordList);
                    contentAdapter.setOnDeleteGrowthRecordListener(this);
                    adapters.add(contentAdapter);
                }
                // Old groups are removed only once a replacement exists, so an all-empty reply
                // keeps the old screen.
                if (!adapters.isEmpty()) {
                    if (adapterList == null) {
                        adapterList = new ArrayList<>();
                    } else if (!adapterList.isEmpty()) {
                        adapter.removeAdapters(adapterList);
                        adapterList.clear();
                    }
                    adapterList.addAll(adapters);
                    adapter.addAdapters(adapterList);
                    // Reapplies the selected child on the header after the rebuild.
                    childAdapter.setSelectedChildIndex(persenter.getSelectedChildIndex());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Appends a loaded page after the existing groups; unlike setGrowthRecordList it removes
     * nothing.
     */
    public void addGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> childGrowthRecordList) {
        if (childGrowthRecordList != null) {
            if (!childGrowthRecordList.isEmpty()) {
                List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                for (ChildGrowthRecordEntity.GroupEntity entity : childGrowthRecordList) {
                    List<ChildGrowthRecordEntity> recordList = entity.getList();
                    if (recordList == null || recordList.isEmpty()) {
                        continue;
                    }
                    StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                    // Group titles added by paging pin 80 dp below the top.
                    stickyLayoutHelper.setOffset(SizeUtils.dp2px(80));
                    stickyLayoutHelper.setBgColor(Color.WHITE);
                    ChildGrowthRecordAdapter titleAdapter = new ChildGrowthRecordAdapter(2, 1, stickyLayoutHelper, entity.getGroupName());
                    adapters.add(titleAdapter);

                    for (ChildGrowthRecordEntity record : recordList) {
                        record.setGroupId(entity.getGroupId());
                    }
                    ChildGrowthRecordAdapter contentAdapter = new ChildGrowthRecordAdapter(3, recordList.size(), new LinearLayoutHelper(), recordList);
                    contentAdapter.setOnDeleteGrowthRecordListener(this);
                    adapters.add(contentAdapter);
                }
                if (!adapters.isEmpty()) {
                    // Appended to the parent adapter and adapterList in the same order, so
                    // positions in adapterList keep matching the display order.
                    adapter.addAdapters(adapters);
                    adapterList.addAll(adapters);
                }
            }
        }
    }

    public void setLoadComplete(boolean hasMore) {
        // Ends both the refresh and the load-more state; hasMore goes to the load-more call.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onSelectedChild(int position, long itemId, Object o) {
        // Selection is stored before the refresh so the next load uses the new child.
        persenter.setSelectedChild((ChildEntity) o);
        persenter.setSelectedChildIndex(position);
        if (adapterList != null && !adapterList.isEmpty()) {
            // Takes the old groups off screen; adapterList itself is not cleared here,
            // setGrowthRecordList removes and clears it on the next successful load.
            adapter.removeAdapters(adapterList);
        }
        autoRefresh();
    }

    @Override
    public void onDeletedGrowthRecord(int position, ChildGrowthRecordEntity info) {
        // The presenter deletes only if the user confirms; position and info are captured for the
        // callback.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteGrowthRecord(position, info);
            }
        }).show();
    }


    /**
     * Looks for the record list that holds info and removes it from there, matching by equals. If
     * that list becomes empty, its adapter and the title just before it are removed as well.
     */
    public void notifyDeleteGrowthRecord(int position, ChildGrowthRecordEntity info) {
        if (adapterList != null && !adapterList.isEmpty()) {
            // Position of the current adapter in adapterList.
            int index = 0;
            for (DelegateAdapter.Adapter newAdapter : adapterList) {
                if (newAdapter instanceof ChildGrowthRecordAdapter) {
                    ChildGrowthRecordAdapter recordAdapter = (ChildGrowthRecordAdapter) newAdapter;
                    // Only adapters of view type 3 hold record lists; titles and other types are
                    // skipped.
                    if (3 == recordAdapter.getViewType()) {
                        Object data = recordAdapter.getData();
                        if (data != null) {
                            List<ChildGrowthRecordEntity> list = (List<ChildGrowthRecordEntity>) data;
                            if (!UIUtils.isListEmpty(list) && list.indexOf(info) != -1) {
                                list.remove(info);
                                // Gives the adapter the shortened list and its new item count.
                                recordAdapter.setData(list, list.size());
                                if (list.isEmpty()) {
                                    adapter.removeAdapter(newAdapter);
                                    adapterList.remove(newAdapter);
                                    // the group title sits right before its record list
                                    index--;
                                    // Example: [titleA, listA, titleC, listC] with listC at index
                                    // 3 emptied; after listC is removed, index 2 points at titleC,
                                    // which is removed too.
                                    if (index >= 0) {
                                        DelegateAdapter.Adapter previousAdapter = adapterList.get(index);
                                        if (previousAdapter instanceof ChildGrowthRecordAdapter) {
                                            ChildGrowthRecordAdapter groupTitle = (ChildGrowthRecordAdapter) previousAdapter;
                                            if (2 == groupTitle.getViewType()) {
                                                this.adapter.removeAdapter(previousAdapter);
                                                adapterList.remove(previousAdapter);
                                            }
                                        }
                                    }
                                } else {
                                    this.adapter.notifyItemChanged(index);
                                }
                                // Stops right after adapterList has changed, so the for-each
                                // iterator is never advanced over the modified list.
                                break;
                            }
                        }
                    }
                }
                index++;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent userEvent) {
        // Constants come first, so a null action or data counts as a mismatch instead of throwing.
        if ("event_user_publish".equals(userEvent.getAction()) && "publish_growth_record".equals(userEvent.getData())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
