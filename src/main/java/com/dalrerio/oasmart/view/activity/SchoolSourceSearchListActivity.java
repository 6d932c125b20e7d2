/*
 * Shows a paged message list for one message id passed in the intent, and opens attachments or a
 * settings screen from it. initViewData reads the title and id, wires the title bar, sets up the
 * list and starts a refresh at once. Both refresh and load-more ask the presenter for a page using
 * that id, and results come back through setMessList and the page and load-state methods here. The
 * adapter field links these calls: when it is null the next result starts a new list, and
 * otherwise the result is appended.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SchoolSourceSearchListActivity extends BaseActivity<MessageListPresenter> implements View.OnClickListener, MessageListAdapter.homeschoolListerner {
    private MessageListAdapter adapter;
    /**
     * Value of the "messid" extra, sent with every list request.
     */
    private String MessId;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        String title = intent.getStringExtra("title");
         MessId = intent.getStringExtra("messid");

        titleBar.setTitleText(title);
        titleBar.setRightImageResource(R.mipmap.ic_my_setting);
        titleBar.getRightImageView().setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        titleBar.setOnClickRightListener(this);
        initRefreshRecyclerView();
        // Called after initRefreshRecyclerView so that the refresh listener is already in place
        // when the first refresh starts.
        refreshRecyclerView.autoRefresh();
        iv_search.setOnClickListener(view -> {
        });

    }

    @Override
    public MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_source_search_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Dropping the adapter makes the next setMessList build a new adapter from the
                // first page, instead of appending to rows from before the refresh.
                adapter = null;
                persenter.getMessQueryList(persenter.REQUEST_REFRESH, 0,MessId);
            }

            @Override
            public void onLoadMore() {
                persenter.getMessQueryList(persenter.REQUEST_LOAD_MORE,
                        refreshRecyclerView.getPageNumber(),MessId);
            }
        });
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    /**
     * With no adapter, the incoming list becomes the new adapter's data; otherwise its items are
     * appended to the adapter's current list. In both cases the listener and adapter are set again
     * and every row is redrawn. For example, a first page of 10 followed by a second page of 10
     * leaves 20 rows.
     */
    public void setMessList(List<MessCenterListEntity.DATABean> slist) {
        if (adapter == null) {
            adapter = new MessageListAdapter(this, slist,
                    R.layout.activity_mess_list_items, persenter);
        }else{
            List<MessCenterListEntity.DATABean> list = adapter.getSlist();
            list.addAll(slist);
            adapter.setSlist(list);
        }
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

    public void showLoadError(String msg) {
        // The error view is shown only over an empty list, so a failed load-more keeps the rows
        // that have already loaded.
        if (adapter == null || adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    /**
     * 家校圈列表跳转
     */
    public void setHomeSchoolData(HomeworkEntity entity){
        // Picks a screen by the status string. "0" opens the empty-attachment screen, "1" opens
        // the first attachment in the document viewer, and "2" opens the attachment list for the
        // entity. Any other value, including null, does nothing.
        if ("0".equals(entity.getSTATUS())) {
            AttachFileListEmptyActivity.startAttachFileListEmptyActivity(SchoolSourceSearchListActivity.this);
        } else if ("1".equals(entity.getSTATUS())) {
            // Reads index 0, so a status of "1" needs ATTACHS to hold at least one item.
            HomeworkEntity.AttachFileEntity attachFileEntity = entity.getATTACHS().get(0);
            BDocViewActivity.startDocViewActivity(SchoolSourceSearchListActivity.this,
                    attachFileEntity.getHOST(),
                    attachFileEntity.getDOCID(),
                    "doc",
                    attachFileEntity.getTOKEN(),
                    AppConfigInfo.APP_DOWNLOAD_DIR_PATH, 50,
                    attachFileEntity.getNAME());
        } else if ("2".equals(entity.getSTATUS())) {
            AttachFileListActivity.startAttachFileListActivity(SchoolSourceSearchListActivity.this, entity);
        }
    }


    @Override
    public void onClick(View v) {
        ActivityUtils.startActivityForResult(SchoolSourceSearchListActivity.this,
                new Intent(SchoolSourceSearchListActivity.this, MessageSetActivity.class), 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity closes this list, whatever the request code or result
        // code.
        finish();
    }

    @Override
    public void setListerner(int positon) {
        // positon indexes the adapter's current list, which is the list setMessList appends to;
        // the busId of that item goes to the presenter.
        String busId = adapter.getSlist().get(positon).getBusId();
        persenter.gethomeSchool(busId);
    }
}
