/*
 * Shows the teacher's message board: a list of classes at the top and, below it, the messages left
 * by students of the selected class, both as MessageBoardAdapter sections in one refreshable list.
 * Only pull-to-refresh loads data, through the presenter. The presenter fills the sections with
 * setClassData and setStudentMessageList and stops the spinner with setRefreshComplete. Choosing a
 * class saves it in the presenter, clears the messages and refreshes. Tapping a student opens
 * MessageBoardActivity for that student, and one event bus action also triggers a refresh.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.StudentMessageEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MessageBoardTeacherPresenter;
import com.dalrerio.oasmart.view.adapter.MessageBoardAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageBoardTeacherActivity extends BaseActivity<MessageBoardTeacherPresenter>
    implements MessageBoardAdapter.OnSelectedClassListener,
    MessageBoardAdapter.OnClickStudentItemListener {

  @BindView(R.id.refresh_recycler_view)
  RefreshRecyclerView refreshRecyclerView;

  private MessageBoardAdapter classAdapter;
  private MessageBoardAdapter messageAdapter;

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_message_board_teacher;
  }

  @Override
  public boolean isBindEventBus() {
    // Must be true so the @Subscribe method below receives UserEvent.
    return true;
  }

  @Override
  public void initViewData(Intent intent, Bundle savedInstanceState) {
    titleBar.setTitleText("\u7535\u5b50\u7559\u8a00\u677f");
    initRefreshRecyclerView();

    refreshRecyclerView.autoRefresh();
  }

  @Override
  public MessageBoardTeacherPresenter newPresenter() {
    return new MessageBoardTeacherPresenter();
  }

  private void initRefreshRecyclerView() {
    // Load-more is turned off, so the whole board comes from refresh.
    refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);

    // Adds a RecycleViewDivider that is 0.5dp thick and drawn in colorLine.
    refreshRecyclerView.getRecyclerView()
        .addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
            SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

    VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    refreshRecyclerView.setLayoutManager(layoutManager);

    RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    // The shared pool keeps at most 5 recycled views of view type 2.
    viewPool.setMaxRecycledViews(2, 5);
    refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
    refreshRecyclerView.setAdapter(delegateAdapter);

    refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh() {
        persenter.refreshMessageBoard();
      }

      @Override
      public void onLoadMore() {

      }
    });

    //加载班级信息
    classAdapter = new MessageBoardAdapter(3, 0);
    classAdapter.setOnSelectedClassListener(this);
    // The class section is added first, so it sits above the messages.
    delegateAdapter.addAdapter(classAdapter);

    //加载学生留言信息
    messageAdapter =
        new MessageBoardAdapter(4, 0);
    messageAdapter.setOnClickStudentItemListener(this);
    delegateAdapter.addAdapter(messageAdapter);
  }

  public void setClassData(List<ClassEntity> classEntityList) {
    // The highlighted index comes from the presenter, so the chosen class stays marked after a
    // refresh.
    classAdapter.setClassData(classEntityList, persenter.getSelectedClassIndex());
  }

  public void setStudentMessageList(List<StudentMessageEntity> messageList) {
    messageAdapter.setStudentMessageList(messageList);
  }

  public void setRefreshComplete() {
    refreshRecyclerView.setRefreshFinish();
  }

  @Override
  public void onSelectedClass(int index, ClassEntity classEntity) {
    KLog.i("index:" + index);

    // The selection is saved before autoRefresh so the refresh loads the new class. Old messages
    // are cleared first so none from the previous class stay on screen meanwhile.
    persenter.setSelectedClassIndex(index);
    persenter.setSelectedClass(classEntity);
    classAdapter.setSelectedClassIndex(index);
    messageAdapter.clearMessageBoardMessage();
    refreshRecyclerView.autoRefresh();
  }

  @Override
  public void onClickStudentItem(int index, StudentMessageEntity studentMessageEntity) {
    ClassEntity classEntity = persenter.getSelectedClass();
    // With no class selected, the tap does nothing.
    if (classEntity != null){
      // Builds a ChildEntity from the selected class's name and id and the student's id and name,
      // then passes it with the student's depId to MessageBoardActivity as the extras "child_info"
      // and "depId".
      ChildEntity childEntity = new ChildEntity();
      childEntity.setCLSNAME(classEntity.getGNAME());
      childEntity.setORGID(classEntity.getGID());
      childEntity.setEMPID(studentMessageEntity.getUserId());
      childEntity.setEMPNAME(studentMessageEntity.getUserName());

      Intent intent = new Intent(this, MessageBoardActivity.class);
      intent.putExtra("child_info", childEntity);
      intent.putExtra("depId", studentMessageEntity.getDepId());
      ActivityUtils.startActivity(intent);
    }
  }

  /**
   * Delivered on the main thread, so the list can be touched directly. Only the
   * "event_clear_student_message" action triggers a refresh, and any other action is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceivedStudentMessageEvent(UserEvent event){
    if ("event_clear_student_message".equals(event.getAction())){
      refreshRecyclerView.autoRefresh();
    }
  }
}
