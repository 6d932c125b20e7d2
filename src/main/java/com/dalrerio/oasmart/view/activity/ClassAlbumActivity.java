/*
 * Shows a class album as a vlayout DelegateAdapter list. A sticky selector row for children or
 * classes sits on top, and each non-empty record group adds a sticky group-name header followed by
 * its records. Refresh calls the presenter's getData, and load-more asks for the current page.
 * Results return through setChildInfo or setClassInfo, through setGrowthRecordList, which replaces
 * the groups, and through addGrowthRecordList, which appends them. adapterList mirrors the group
 * adapters handed to the DelegateAdapter, so they can be removed on reload, on a child change or
 * on deletion.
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
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.ClassAlbumPresenter;
import com.dalrerio.oasmart.view.adapter.ChildGrowthRecordAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级相册
 */
public class ClassAlbumActivity extends BaseActivity<ClassAlbumPresenter>
        implements ChildGrowthRecordAdapter.OnSelectedChildListener, ChildGrowthRecordAdapter.OnDeleteGrowthRecordListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    /**
     * Group adapters given to adapter, in list order, always as a header (view type 2) followed by
     * its records (view type 3); groupAdapter is never in it, and notifyDeleteGrowthRecord relies
     * on this pairing.
     */
    private List<DelegateAdapter.Adapter> adapterList;

    /**
     * Top selector row (view type 1, zero items when created) that stays first in the
     * DelegateAdapter across reloads.
     */
    private ChildGrowthRecordAdapter groupAdapter;

    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("班级相册");
        titleBar.setRightImageResource(R.mipmap.ic_publish);
        // Forces the publish icon into a 20dp by 20dp box.
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        initRefreshRecyclerView();

        autoRefresh();
    }

    @Override
    public ClassAlbumPresenter newPresenter() {
        return new ClassAlbumPresenter();
    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                persenter.startPublishClassAlbum();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_album_list;
    }

    /**
     * True because this activity subscribes to UserEvent further down.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView() {
        // The page counter starts at 0; resetPages later sets it to 1, and addPages advances it
        // for load-more requests.
        refreshRecyclerView.resetPageNumber(0);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled holders of view type 2, the group-name headers, in a pool of
        // this list's own.
        pool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(pool);
        // Passing true makes DelegateAdapter keep the sub-adapters' own item view types instead of
        // remapping them.
        adapter = new DelegateAdapter(manager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                persenter.getClassAlbumList(persenter.REQUEST_ALBUM_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

        StickyLayoutHelper headLayoutHelper = new StickyLayoutHelper();
        headLayoutHelper.setBgColor(Color.WHITE);
        // Added first so it heads the list; reloads and onSelectedChild remove only adapters in
        // adapterList, so this one stays in place.
        groupAdapter = new ChildGrowthRecordAdapter(1, 0, headLayoutHelper);
        groupAdapter.setOnSelectedChildListener(this);
        adapter.addAdapter(groupAdapter);
    }

    public void setChildInfo(List<ChildEntity> childList) {
        groupAdapter.setChildData(childList, persenter.getSelectedIndex());
    }

    public void setClassInfo(List<ClassEntity> classList) {
        groupAdapter.setClassData(classList, persenter.getSelectedIndex());
    }


    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Replaces all groups. Example: two groups, one with 3 records and one empty, yield one header
     * adapter with 1 item and one records adapter with 3 items. A null or empty input, or one
     * whose groups are all empty, changes nothing, and the previous groups stay shown.
     */
    public void setGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<DelegateAdapter.Adapter> newAdapterList = new ArrayList<>();
        for (ChildGrowthRecordEntity.GroupEntity groupEntity : list) {
            List<ChildGrowthRecordEntity> recordList = groupEntity.getList();
            if (recordList != null && !recordList.isEmpty()) {
                StickyLayoutHelper headerLayoutHelper = new StickyLayoutHelper();
                // The 85dp offset makes each header stick below the top edge, where the selector
                // row sticks, instead of at it.
                headerLayoutHelper.setOffset(SizeUtils.dp2px(85));
                headerLayoutHelper.setBgColor(Color.WHITE);
                ChildGrowthRecordAdapter headerAdapter = new ChildGrowthRecordAdapter(2, 1, headerLayoutHelper, groupEntity.getGroupName());
                newAdapterList.add(headerAdapter);
                for (ChildGrowthRecordEntity entity : recordList) {
                    // Stamps every record with the id of the group it came in.
                    entity.setGroupId(groupEntity.getGroupId());
                }
                ChildGrowthRecordAdapter growthAdapter = new ChildGrowthRecordAdapter(3, recordList.size(), new LinearLayoutHelper(), recordList);
                growthAdapter.setOnDeleteGrowthRecordListener(this);
                newAdapterList.add(growthAdapter);
            }
        }
        // The old group adapters leave adapter before the new ones go in, so a refresh does not
        // show groups twice.
        if (!newAdapterList.isEmpty()) {
            if (adapterList == null) {
                adapterList = new ArrayList<>();
            } else if (!adapterList.isEmpty()) {
                adapter.removeAdapters(adapterList);
                adapterList.clear();
            }
            adapterList.addAll(newAdapterList);
            adapter.addAdapters(adapterList);
            // Reapplies the presenter's selected index to the selector row after the rebuild.
            groupAdapter.setSelectedChildIndex(persenter.getSelectedIndex());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the next page's groups after the existing ones, leaving earlier groups untouched and
     * using an 80dp header offset. Each group in the page gets its own header, even when its name
     * already appeared on the previous page.
     */
    public void addGrowthRecordList(List<ChildGrowthRecordEntity.GroupEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<DelegateAdapter.Adapter> newAdapterList = new ArrayList<>();
        for (ChildGrowthRecordEntity.GroupEntity groupEntity : list) {
            List<ChildGrowthRecordEntity> recordList = groupEntity.getList();
            if (recordList != null && !recordList.isEmpty()) {
                StickyLayoutHelper headerLayoutHelper = new StickyLayoutHelper();
                headerLayoutHelper.setOffset(SizeUtils.dp2px(80));
                headerLayoutHelper.setBgColor(Color.WHITE);
                ChildGrowthRecordAdapter headerAdapter = new ChildGrowthRecordAdapter(2, 1, headerLayoutHelper, groupEntity.getGroupName());
                newAdapterList.add(headerAdapter);
                for (ChildGrowthRecordEntity entity : recordList) {
                    entity.setGroupId(groupEntity.getGroupId());
                }
                ChildGrowthRecordAdapter growthAdapter = new ChildGrowthRecordAdapter(3, recordList.size(), new LinearLayoutHelper(), recordList);
                growthAdapter.setOnDeleteGrowthRecordListener(this);
                newAdapterList.add(growthAdapter);
            }
        }
        if (!newAdapterList.isEmpty()) {
            adapter.addAdapters(newAdapterList);
            if (adapterList == null) {
                adapterList = new ArrayList<>();
            }
            adapterList.addAll(newAdapterList);
        }
    }

    /**
     * 数据加载完成
     *
     * @param hasMore 是否还有更多数据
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

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }


    @Override
    public void onSelectedChild(int position, long id, Object data) {
        KLog.i("index:" + position);
        KLog.i("id:" + id);
        persenter.setSelectedIndex(position);
        persenter.setGroupId(id);
        if (adapterList != null && !adapterList.isEmpty()) {
            adapter.removeAdapters(adapterList);
        }

        autoRefresh();
    }

    @Override
    public void onDeletedGrowthRecord(int position, final ChildGrowthRecordEntity info) {
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteGrowthRecord(position, info);
            }
        }).show();
    }

    /**
     * Finds the records adapter (view type 3) whose list holds info, matched by equals, and
     * removes the record. If that empties the group, both the records adapter and the header just
     * before it are dropped; otherwise the adapter is redrawn with the smaller count. Example:
     * adapterList [H0, R0, H1, R1] and the last record of R1 at index 3: R1 is removed, and then
     * index 2 still points at H1, which is removed too.
     */
    public void notifyDeleteGrowthRecord(int listPosition, ChildGrowthRecordEntity info) {
        if (adapterList == null || adapterList.isEmpty()) {
            return;
        }
        int index = 0;
        for (DelegateAdapter.Adapter adp : adapterList) {
            if (adp instanceof ChildGrowthRecordAdapter) {
                ChildGrowthRecordAdapter rAdapter = (ChildGrowthRecordAdapter) adp;
                if (3 == rAdapter.getViewType()) {
                    Object object = rAdapter.getData();
                    if (object != null) {
                        // Records adapters hold their List of records as data, as built in
                        // setGrowthRecordList and addGrowthRecordList.
                        List<ChildGrowthRecordEntity> recordList = (List<ChildGrowthRecordEntity>) object;
                        if (!recordList.isEmpty() && recordList.indexOf(info) != -1) {
                            recordList.remove(info);
                            rAdapter.setData(recordList, recordList.size());
                            if (recordList.isEmpty()) {
                                adapter.removeAdapter(rAdapter);
                                adapterList.remove(rAdapter);
                                int headerIndex = index - 1;
                                if (headerIndex >= 0) {
                                    DelegateAdapter.Adapter hdAdapter = adapterList.get(headerIndex);
                                    if (hdAdapter instanceof ChildGrowthRecordAdapter && 2 == ((ChildGrowthRecordAdapter) hdAdapter).getViewType()) {
                                        adapter.removeAdapter(hdAdapter);
                                        adapterList.remove(hdAdapter);
                                    }
                                }
                            } else {
                                rAdapter.notifyDataSetChanged();
                            }
                            // Stops at the first match, because adapterList may just have been
                            // changed and this for-each loop could not safely go on.
                            break;
                        }
                    }
                }
            }
            index++;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPublishGrowthRecordEvent(UserEvent event) {
        if ("event_user_publish".equals(event.getAction())) {
            if ("publish_class_album".equals(event.getData())) {
                refreshRecyclerView.autoRefresh();
            }
        }
    }
}
