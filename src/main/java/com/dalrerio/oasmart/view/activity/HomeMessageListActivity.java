/*
 * Shows a paged, pull-to-refresh list of home messages and routes taps on its items either to
 * homework files or into a group. initViewData sets up the list and starts a refresh. The refresh
 * and load-more callbacks ask the presenter for a page, and the public set, add and show methods
 * apply results, page numbers and empty or error states to the list. A homework tap asks the
 * presenter for homework data, which setHomeSchoolData turns into a screen. A group tap stores the
 * group and scan result, then asks the presenter to check membership, and setCheckGroupJoin picks
 * the next screen from the status.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.MessageHomeBean;
import com.dalrerio.oasmart.model.ScanResultEntity;
import com.dalrerio.oasmart.presenter.HomeMessageListPresenter;
import com.dalrerio.oasmart.view.adapter.HomeMessageAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * description: 最新消息
 */
public class HomeMessageListActivity extends BaseActivity<HomeMessageListPresenter> implements HomeMessageAdapter.homeschoolListerner,HomeMessageAdapter.JumpGroupListerner {

    @BindView(R.id.rv_mess)
    RefreshRecyclerView rvMessage;
    /**
     * Null until setMessList first runs, yet addMessList and setListerner dereference it, so they
     * may only be called after a first page has been set.
     */
    HomeMessageAdapter messAdapter;
    int currentIndex =0;//点击了第几个跳转

    /**
     * These two hold the last tapped group from setJumpGroupListerner until setCheckGroupJoin
     * reads them, so the check result must follow a jump tap.
     */
    GroupBean.LISTBean groupBean;
    ScanResultEntity scanResultEntity;

    public static void startHomeMessageListActivity(Context context){
        Intent intent = new Intent(context, HomeMessageListActivity.class);
        // NEW_TASK lets the start work even when the caller is not an activity; the context only
        // builds the intent, and ActivityUtils starts it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_circle_mess_list;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("最新消息");
        initRefreshRecyclerView();
        // Runs after the listener is installed, so this first refresh reaches onRefresh and
        // requests page 0.
        rvMessage.autoRefresh();
    }

    //3 展示的消息数据
    public void setMessList(List<MessageHomeBean.DATABean> list) {
        // Each call builds a new adapter and replaces the whole list instead of appending, so both
        // tap listeners must be registered again on the new adapter.
        messAdapter = new HomeMessageAdapter(HomeMessageListActivity.this, list, R.layout.activity_home_mess_list_items,persenter);
        rvMessage.setAdapter(messAdapter);
        messAdapter.setHomeSchoolListerner(this);
        messAdapter.setJoinGroupListerner(this);
    }

    //4 下一页的数据
    public void addMessList(List<MessageHomeBean.DATABean> list) {
        messAdapter.addDataList(list);
    }

    //5 显示网络加载错误
    public void showLoadContent() {
        rvMessage.setShowLoadContent();
    }

    /**
     * Advances the page number that onLoadMore sends with the next request.
     */
    public void addPages() {
        rvMessage.addPageNumber();
    }

    /**
     * Ends both the refresh and the load-more state in one call, so it can follow either kind of
     * request; hasMore is passed on to the list to decide whether more pages may load.
     */
    public void setLoadFinish(boolean hasMore) {
        rvMessage.setRefreshFinish();
        rvMessage.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        // After this a load-more requests page 1, while a refresh always requests page 0 on its
        // own.
        rvMessage.resetPageNumber(1);
    }
    //5 消息为空页面
    public void showLoadEmpty() {
        rvMessage.setLoadResultEmpty("");
    }

    //1 作业
    public void setHomeSchoolData(HomeworkEntity entity) {
        // Any STATUS other than "0", "1" or "2", including null, opens nothing, because each check
        // calls equals on the literal.
        if ("0".equals(entity.getSTATUS())) {// 作业为空
            AttachFileListEmptyActivity.startAttachFileListEmptyActivity(HomeMessageListActivity.this);
        } else if ("1".equals(entity.getSTATUS())) {// 查看单个文件
            // Assumes ATTACHS has at least one entry when STATUS is "1"; get(0) throws on an empty
            // list.
            HomeworkEntity.AttachFileEntity file = entity.getATTACHS().get(0);
            BDocViewActivity.startDocViewActivity(HomeMessageListActivity.this, file.getHOST(), file.getDOCID(), "doc", file.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50, file.getNAME());
        } else if ("2".equals(entity.getSTATUS())) {// 普通网络请求返回
            AttachFileListActivity.startAttachFileListActivity(HomeMessageListActivity.this, entity);
        }
    }

    @Override
    public HomeMessageListPresenter newPresenter() {
        return new HomeMessageListPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        // The counter starts at 0 here and stays there until resetPages or addPages changes it.
        rvMessage.resetPageNumber(0);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getmessageListAction(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the stored page number, while refresh above always sends 0.
                persenter.getmessageListAction( persenter.REQUEST_LOAD_MORE, rvMessage.getPageNumber());
            }
        });
    }

    //作业接口联调
    @Override
    public void setListerner(int currentIndex) {
        // The index points into the adapter's current list; that item's BUS_ID is sent as the push
        // id.
        String pushID = messAdapter.getSlist().get(currentIndex).getBUS_ID();
        persenter.gethomeSchool(pushID);
    }

    //加入群聊跳转
    @Override
    public void setJumpGroupListerner(GroupBean.LISTBean groupBean,ScanResultEntity scanResultEntity) {
        this.scanResultEntity =scanResultEntity;
        this.groupBean =groupBean;
        // The membership check uses the scan result's GROUPID, but the screens opened afterwards
        // take their ids from groupBean.
        persenter.checkInGroupAction(this.scanResultEntity.getGROUPID());
    }

    //校验返回
    public void setCheckGroupJoin(String status) {
        // Only status "4" opens the group page; "0" and every other status open the join flow with
        // the same arguments.
        if ("0".equals(status)) {//未加群,去申请
            JoinCircleCallActivity.startJoinCircleCallActivity(this, "detailqcode", "", "2", scanResultEntity.getImg(), scanResultEntity.getName(), groupBean);
        } else if ("4".equals(status)) {//已加群  进入首页
            GroupMainDetailActivity.startGroupMainDetailActivity(this, "group", groupBean.getUSERID(), groupBean.getGROUPID(), groupBean.getJOINTOTAL(), groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(), groupBean.getGNAME(),groupBean);
        } else {
            //还有其他情况
            JoinCircleCallActivity.startJoinCircleCallActivity(this, "detailqcode", "", "2", scanResultEntity.getImg(), scanResultEntity.getName(), groupBean);
        }
    }
}
