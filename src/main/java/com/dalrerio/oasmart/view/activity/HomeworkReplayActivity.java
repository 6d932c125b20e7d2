/*
 * Shows the feedback for one homework as a single scrolling list with three sections stacked in
 * one DelegateAdapter, in this order: a grid of students, a sticky title row and a paged list of
 * replies. Pull-to-refresh asks the presenter for all data, and load-more asks it for the next
 * reply page using the page number held by RefreshRecyclerView. The public setters and page
 * helpers let results be pushed back into the adapters and the refresh widget. Switching the
 * segment clears the student grid and refreshes. Reply items send deletes through a confirm dialog
 * and replies through the comment input, whose text goes to the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkReplayEntity;
import com.dalrerio.oasmart.model.HomeworkReplayUserEntity;
import com.dalrerio.oasmart.presenter.HomeworkReplayPresenter;
import com.dalrerio.oasmart.view.adapter.HomeworkReplayAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * The checked-change, send-text and reply callbacks are all handled by the activity itself, and it
 * registers itself as each listener in its init methods.
 */
public class HomeworkReplayActivity extends BaseActivity<HomeworkReplayPresenter> implements RadioGroup.OnCheckedChangeListener, UserCommentInputView.OnSendTextListener, HomeworkReplayAdapter.OnHandleReplyListener {
    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;
    @BindView(R.id.btn_1)
    RadioButton btn1;
    @BindView(R.id.btn_2)
    RadioButton btn2;
    /**
     * All three sections use HomeworkReplayAdapter. The constructor arguments and layout helper
     * decide which part each one draws.
     */
    private HomeworkReplayAdapter userAdapter, replayAdapter, titleAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Only the extras "org_id" and "id" are put on the intent. ActivityUtils starts it, so the
     * context is used only to build the intent.
     */
    public static void startHomeworkReplayActivity(Context context, int orgId, long homeworkId) {
        Intent intent = new Intent(context, HomeworkReplayActivity.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("id", homeworkId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_replay;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("作业反馈");

        // This runs before autoRefresh below, so the intent has already reached the presenter when
        // the first refresh fires.
        persenter.handleIntent(intent);

        segmentedGroup.setOnCheckedChangeListener(this);
        initCommentInputView();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public HomeworkReplayPresenter newPresenter() {
        return new HomeworkReplayPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        // A press on the cover closes the comment input and consumes the event. Other actions
        // return false, so they are not consumed here.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshRecyclerView() {

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 3 instead of the default pool size.
        viewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The true flag keeps item types consistent, so the view types of the sub-adapters reach
        // the shared pool unchanged.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getData();
            }

            @Override
            public void onLoadMore() {
                // Passes the current page number as is. addPages and resetPages keep that number
                // in step with what has been loaded.
                persenter.getHomeworkReplayList(persenter.REQUEST_REPLAY_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

        // This is a four-column student grid with 12dp vertical gaps and margins. Auto-expand is
        // off, so a short last row keeps its column widths instead of stretching.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        int space = SizeUtils.dp2px(12);
        gridLayoutHelper.setVGap(space);
        gridLayoutHelper.setMargin(space, space, space, space);
        gridLayoutHelper.setAutoExpand(false);
        userAdapter = new HomeworkReplayAdapter(1, 0, gridLayoutHelper);
        delegateAdapter.addAdapter(userAdapter);

        // The title row sticks to the top while the replies scroll under it. The white background
        // keeps the rows behind it from showing through.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        titleAdapter = new HomeworkReplayAdapter(2, 1, stickyLayoutHelper);
        delegateAdapter.addAdapter(titleAdapter);

        replayAdapter = new HomeworkReplayAdapter(3, 0, new LinearLayoutHelper());
        replayAdapter.setOnHandleReplyListener(this);
        delegateAdapter.addAdapter(replayAdapter);
    }

    /**
     * Ends both the refresh and the load-more animation. hasMore tells the widget whether further
     * pages may be requested.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Paging here starts from page 1.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void deleteTeacherReply(String id, int position) {
        replayAdapter.deleteTeacherReplay(id, position);
    }

    /**
     * A null or unsuccessful response leaves the labels and grid as they were. Each label shows
     * its count in brackets, so 3 students give "已反馈(3人)". Only the checked segment's list is
     * shown: btn_1 picks the students who replied, and any other state, including none checked,
     * picks the rest.
     */
    public void setReplayUserInfo(HomeworkReplayUserEntity.ResponseEntity data) {
        if (data != null && data.isSUCCESS()) {
            int existCount = data.getExistCounts();
            if (existCount == 0) {
                btn1.setText("已反馈(0人)");
            } else {
                btn1.setText("已反馈(" + existCount + "人)");
            }

            int noExistCount = data.getNoExistCounts();
            if (noExistCount == 0) {
                btn2.setText("未反馈(0人)");
            } else {
                btn2.setText("未反馈(" + noExistCount + "人)");
            }

            List<HomeworkReplayUserEntity> userEntityList = null;
            int checkIndex = segmentedGroup.getCheckedRadioButtonId();
            if (checkIndex == R.id.btn_1) {
                userEntityList = data.getExistStudent();
            } else {
                userEntityList = data.getNoExistStudent();
            }
            userAdapter.setReplayUserList(userEntityList);
        }
    }

    /**
     * A null or empty page is ignored, and the adapter keeps what it already shows.
     */
    public void setReplayList(List<HomeworkReplayEntity> replayList) {
        if (replayList != null && !replayList.isEmpty()) {
            replayAdapter.setReplayList(replayList);
        }
    }

    /**
     * Appends a load-more page. As with setReplayList, null or empty input changes nothing.
     */
    public void addReplayList(List<HomeworkReplayEntity> replayList) {
        if (replayList != null && !replayList.isEmpty()) {
            replayAdapter.addReplayList(replayList);
        }
    }

    /**
     * checkedId is not read here. The refresh goes through setReplayUserInfo, which reads the
     * checked button itself to choose the list.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes final int checkedId) {
        userAdapter.clearReplayUserData();
        refreshRecyclerView.autoRefresh();
    }

    /**
     * A delete asks for confirmation first, and the dialog listener passes the id and position to
     * the presenter. A reply stores the entity id and position on the presenter before opening the
     * input. onSendText passes only the text, so that stored state is what links the text to the
     * reply.
     */
    @Override
    public void onHandleReply(boolean isDelete, int position, HomeworkReplayEntity replayEntity, final String id) {
        if (isDelete) {
            DialogHelper.getConfirmDialog(HomeworkReplayActivity.this, "", "是否删除?", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    persenter.deleteHomeworkReplay(id, position);
                }
            }).show();
        } else {
            persenter.setHandleId(replayEntity.getId());
            persenter.setHandlePosition(position);
            inputView.showCommentInputView();
        }
    }

    @Override
    public void onSendText(String value) {
        persenter.addHomeworkReply(value);
    }

    /**
     * Creates the dialog once on first use and reuses it after that.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

}
