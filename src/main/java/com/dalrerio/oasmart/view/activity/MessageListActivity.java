/*
 * Shows the paged messages of one category, taking the title and id from the "title" and "messid"
 * extras that MessageCenterActivity sets. A refresh drops the adapter and requests page 0, and
 * load-more requests the page counter's current value. setMessList then either builds a new
 * adapter or appends to the existing one. Tapping an item calls setListerner, which sends that
 * item's busId to the presenter. setHomeSchoolData routes the resulting HomeworkEntity by STATUS.
 * The right title icon opens MessageSetActivity for a result, and any return closes this screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.MessCenterListEntity;
import com.dalrerio.oasmart.presenter.MessageListPresenter;
import com.dalrerio.oasmart.view.adapter.MessageListAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class MessageListActivity extends BaseActivity<MessageListPresenter> implements View.OnClickListener, MessageListAdapter.homeschoolListerner {

    private MessageListAdapter adapter;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Category id from the "messid" extra, sent with every list request.
     */
    private String MessId;

    @Override
    public MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mess_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String title = intent.getStringExtra("title");
        MessId = intent.getStringExtra("messid");
        titleBar.setTitleText(title);
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        titleBar.setOnClickRightListener(this);
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter makes the next setMessList build a fresh one instead of
                // appending, so refreshed data does not pile onto old items.
                adapter = null;
                persenter.getMessQueryList(persenter.REQUEST_REFRESH, 0, MessId);
            }

            @Override
            public void onLoadMore() {
                // Uses RefreshRecyclerView's page counter, which addPages increments and
                // resetPages sets to 1.
                persenter.getMessQueryList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber(), MessId);
            }
        });
    }


    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }


    /**
     * Sets the counter to 1, the page after the refresh's page 0.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setLoadFinish(boolean hasLoadMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasLoadMore);
    }

    public void setMessList(List<MessCenterListEntity.DATABean> messcenterList) {

        if (adapter == null) {
            adapter = new MessageListAdapter(this, messcenterList, R.layout.activity_mess_list_items, persenter);
        } else {
            // Appends to the adapter's current list, so ten items followed by a ten-item page show
            // twenty.
            List<MessCenterListEntity.DATABean> slist = adapter.getSlist();
            slist.addAll(messcenterList);
            adapter.setSlist(slist);
        }
        // Set on every call because the adapter may have just been recreated after a refresh.
        adapter.setHomeSchoolListerner(this);
        refreshRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

    }


    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }


    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    public void showLoadError(String error) {
        // Shows the error state only when nothing is on screen; a failed load with items already
        // listed leaves them visible.
        if (adapter == null || adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(error);
        }
    }

    /**
     * STATUS "0" opens the empty-attachment screen, "1" opens the first element of ATTACHS in the
     * document viewer, and "2" opens the full attachment list. Any other value does nothing. The
     * "1" branch needs ATTACHS to hold at least one element.
     */
    public void setHomeSchoolData(HomeworkEntity entity) {
        if ("0".equals(entity.getSTATUS())) {
            AttachFileListEmptyActivity.startAttachFileListEmptyActivity(this);
        } else if ("1".equals(entity.getSTATUS())) {
            HomeworkEntity.AttachFileEntity attachFileEntity = entity.getATTACHS().get(0);
            BDocViewActivity.startDocViewActivity(this, attachFileEntity.getHOST(), attachFileEntity.getDOCID(),
                    "doc", attachFileEntity.getTOKEN(), AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                    50, attachFileEntity.getNAME());
        } else if ("2".equals(entity.getSTATUS())) {
            AttachFileListActivity.startAttachFileListActivity(this, entity);
        }
    }


    @Override
    public void onClick(View v) {

        // Registered only on the title bar's right icon, so every click here opens settings with
        // request code 10001.
        Intent intent = new Intent(this, MessageSetActivity.class);
        ActivityUtils.startActivityForResult(this, intent, 10001);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes whatever the request and result codes are, so returning from settings always
        // closes this list.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void setListerner(int position) {

        // position indexes the adapter's current list, which includes every appended page.
        String busId = adapter.getSlist().get(position).getBusId();

        persenter.gethomeSchool(busId);

    }
}
