/*
 * Shows the feedback replies for one homework item as a pull-to-refresh, paged list. The user can
 * post a new reply through a slide-up comment input and delete their own replies after confirming.
 * The activity only handles views: HomeworkParentReplayPresenter receives the intent, refresh and
 * load-more requests, new reply text and delete requests. Its results come back through the public
 * methods here, which fill or append to HomeworkReplayAdapter, remove an item, end the refresh
 * state, move the page counter and show or hide one shared loading dialog.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkReplayEntity;
import com.dalrerio.oasmart.presenter.HomeworkParentReplayPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.adapter.HomeworkReplayAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class HomeworkParentReplayActivity extends BaseActivity<HomeworkParentReplayPresenter>
    implements UserCommentInputView.OnSendTextListener, HomeworkReplayAdapter.OnHandleReplyListener {
  @BindView(R.id.refresh_recycler_view) RefreshRecyclerView refreshRecyclerView;
  @BindView(R.id.comment_input) UserCommentInputView inputView;
  @BindView(R.id.layout_cover) View layoutCover;
  @BindView(R.id.layout_comment) LinearLayout layoutComment;

  private HomeworkReplayAdapter replayAdapter;
  private LoadingDialog loadingDialog;

  /**
   * These two keys are the only extras this activity sets; initViewData passes the whole intent on
   * to the presenter.
   */
  public static void startHomeworkParentReplayActivity(Context context, int orgId, long id) {
    Intent intent = new Intent(context, HomeworkParentReplayActivity.class);
    intent.putExtra("org_id", orgId);
    intent.putExtra("id",id);
    ActivityUtils.startActivity(intent);
  }

  @Override public int getContentLayoutId() {
    return R.layout.activity_homework_parent_replay;
  }

  @Override public void initViewData(Intent intent, Bundle savedInstanceState) {
    titleBar.setTitleText("作业反馈");
    // Both set-up steps run before autoRefresh so the refresh listener and replayAdapter already
    // exist when loading begins.
    persenter.handleIntent(intent);
    initCommentInputView();
    initRefreshRecyclerView();
    refreshRecyclerView.autoRefresh();
  }

  @Override public HomeworkParentReplayPresenter newPresenter() {
    return new HomeworkParentReplayPresenter();
  }

  @Override public boolean isBindEventBus() {
    return false;
  }

  @Override public void setEventListener() {
    super.setEventListener();
    RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
      @Override public void onClick(View view) {
        inputView.showCommentInputView();
      }
    });
  }

  public void autoRefresh() {
    refreshRecyclerView.autoRefresh();
  }

  private void initCommentInputView() {
    inputView.setOnSendTextListener(this);
    // Only ACTION_DOWN on the cover is acted on: it closes the comment input and consumes the
    // event, while other actions return false.
    layoutCover.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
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
    // Keeps up to five recycled views of view type 3 in a pool set on the inner RecyclerView.
    viewPool.setMaxRecycledViews(3, 5);
    refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
    refreshRecyclerView.setAdapter(delegateAdapter);
    refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
      @Override public void onRefresh() {
        // A refresh always asks for page 0, while load-more sends the page number held by
        // refreshRecyclerView, which addPages and resetPages move.
        persenter.getHomeworkReplayList(persenter.REQUEST_REPLAY_REFRESH, 0);
      }

      @Override public void onLoadMore() {
        persenter.getHomeworkReplayList(persenter.REQUEST_REPLAY_LOAD_MORE,
            refreshRecyclerView.getPageNumber());
      }
    });
    KLog.i("初始化Adapter");
    // replayAdapter is the only sub-adapter added to the DelegateAdapter, and this activity
    // receives its reply clicks.
    replayAdapter = new HomeworkReplayAdapter(3, 0, new LinearLayoutHelper());
    replayAdapter.setOnHandleReplyListener(this);

    delegateAdapter.addAdapter(replayAdapter);
  }

  /**
   * Ends whichever of refresh or load-more is running. hasMore only affects the load-more state.
   */
  public void setLoadFinish(boolean hasMore) {
    refreshRecyclerView.setRefreshFinish();
    refreshRecyclerView.setLoadMoreFinish(hasMore);
  }

  /**
   * Public so the page counter read by onLoadMore can be advanced, or reset to 1, from outside the
   * activity.
   */
  public void addPages() {
    refreshRecyclerView.addPageNumber();
  }

  public void resetPages() {
    refreshRecyclerView.resetPageNumber(1);
  }

  public void setReplayList(List<HomeworkReplayEntity> replayList) {
    // Null or empty input returns early, so the adapter keeps whatever it showed before.
    if (replayList == null || replayList.isEmpty()) {
      return;
    }
    replayAdapter.setReplayList(replayList);
  }

  public void addReplayList(List<HomeworkReplayEntity> replayList) {
    if (replayList == null || replayList.isEmpty()) {
      return;
    }
    replayAdapter.addReplayList(replayList);
  }

  public void showLoadingDialog(String message) {
    // One LoadingDialog is created on first use and then reused; dismissing before any show does
    // nothing.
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

  @Override public void onSendText(String text) {
    persenter.addHomeworkReplay(text);
  }

  @Override protected void back() {
    // Back closes in stages: with the input hidden the activity finishes, with the keyboard up
    // only the keyboard closes, and otherwise the input view closes and the activity stays.
    if (inputView.getVisibility() == View.GONE) {
      finish();
    } else {
      if (inputView.isSoftKeyboardPop()) {
        SoftKeyboardUtil.closeSoftKeyboard(this);
      } else {
        inputView.closeCommentInputView();
      }
    }
  }

  @Override public void onBackPressed() {
    back();
  }

  @Override public void onHandleReply(boolean isMine, final int position,
      final HomeworkReplayEntity info, String userName) {
    // Replies not marked as the user's own get no action; for own replies a confirmed delete
    // passes the reply id and its list position to the presenter.
    if (isMine) {
      DialogHelper.getConfirmDialog(this, "", "是否删除?", "确定", "取消",
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              persenter.deleteHomeworkComment(info.getId(), position);
            }
          }).show();
    }
  }

  public void deleteReplay(int position) {
    // Negative positions are ignored, so -1 can be passed when nothing should be removed.
    if (position >= 0) {
      replayAdapter.removeReplayItem(position);
    }
  }
}
