/*
 * Builds and submits a homework post from several inputs: a subject and a type chosen in two
 * spinners, a time text, a content text, pictures held by PublishPicturePreviewer, and a list of
 * linked users. On start it asks HomeworkPublishPresenter for the spinner options and the default
 * linked users, and results come back through setProjectAndType, getLinkUser or showErrorDialog.
 * The user can shrink the linked-user list by swiping rows away or replace it through a selection
 * screen. That result arrives as a UserEvent on the event bus, which is why isBindEventBus returns
 * true. Publishing hands both texts to the presenter, and public getters expose the selected users
 * and image paths.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeworkPublishPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.oasmart.view.adapter.ProjectAndTypeSpinnerAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkPublishActivity extends BaseActivity<HomeworkPublishPresenter>
    implements SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener,
    View.OnTouchListener {
  @BindView(R.id.spinner_subject) MaterialSpinner subjectSpinner;
  @BindView(R.id.spinner_type) MaterialSpinner typeSpinner;
  @BindView(R.id.et_homework_time) EditText etTime;
  @BindView(R.id.edit_content) EditText etContent;
  @BindView(R.id.picture_preview) PublishPicturePreviewer publishPreviewer;
  @BindView(R.id.tip) TextView tvTip;
  @BindView(R.id.lv_link_user) ListView lvLinkUser;

  private ProjectAndTypeSpinnerAdapter projectAdapter;
  private ProjectAndTypeSpinnerAdapter typeAdapter;
  private LinkUserSelectedAdapter selectedAdapter;
  private LoadingDialog loadingDialog;

  @Override public boolean isBindEventBus() {
    return true;
  }

  @Override public int getContentLayoutId() {
    return R.layout.activity_homework_publish;
  }

  @Override public void initViewData(Intent intent, Bundle savedInstanceState) {
    titleBar.setTitleText("");
    titleBar.setRightText("发布");
    initSpinner();
    SwipeDismissListViewTouchListener touchListener =
        new SwipeDismissListViewTouchListener(lvLinkUser, this);
    lvLinkUser.setOnTouchListener(touchListener);
    lvLinkUser.setOnScrollListener(touchListener.makeScrollListener());
    selectedAdapter = new LinkUserSelectedAdapter();
    lvLinkUser.setAdapter(selectedAdapter);
    etContent.setOnTouchListener(this);

    persenter.getProjectAndTypeList();
    persenter.getHomeLinkUser();
  }

  @Override public HomeworkPublishPresenter newPresenter() {
    return new HomeworkPublishPresenter();
  }

  @Override public void setEventListener() {
    super.setEventListener();
    RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
    titleBar.setOnClickRightListener(this);
  }

  @Override public boolean canDismiss(int position) {
    // Every row may be swiped away.
    return true;
  }

  @Override public void onDismiss(ListView listView, int[] reverseSortedPositions) {

    // Positions arrive highest first, so removing one does not shift the indices still to be
    // removed. After each removal the tip is shown while any user remains and hidden once the list
    // is empty.
    for (int position : reverseSortedPositions) {
      LinkUserEntity user = (LinkUserEntity) selectedAdapter.getItem(position);
      selectedAdapter.remove(user);
      if (selectedAdapter.getCount() == 0) {
        if (tvTip.getVisibility() != View.GONE) {
          tvTip.setVisibility(View.GONE);
        }
      } else {
        if (tvTip.getVisibility() != View.VISIBLE) {
          tvTip.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_right_menu:
        persenter.publishHomeWork(etContent.getText().toString(), etTime.getText().toString());
        break;
      case R.id.ll_select:
        // Turns each selected user's GID into a string and passes the list to the presenter to
        // start the selection step; a new selection is handled by handleSelectLinkEvent as an
        // event_select_link_user event.
        List<LinkUserEntity> list = selectedAdapter.getLinkList();
        ArrayList<String> gids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
          gids.add(list.get(i).getGID() + "");
        }
        persenter.startSelectLinkUser(gids);
        break;
    }
  }

  public void getLinkUser(LinkUserEntity.ResponseEntity responseEntity) {
    // Appends the default linked users without clearing the list first; an empty list changes
    // nothing.
    List<LinkUserEntity> linkUserList = responseEntity.getLIST();
    if (!UIUtils.isListEmpty(linkUserList)) {
      KLog.i("linkUserList:" + linkUserList.size());
      selectedAdapter.addLinkUserSelectedList(linkUserList);
      tvTip.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void handleSelectLinkEvent(UserEvent event) {
    if ("event_select_link_user".equals(event.getAction())) {
      // Events with other actions or no data are ignored. A valid event replaces the selection:
      // the list returned by getLinkList is cleared in place and the new users are added. If the
      // new list is empty, the tip keeps its old visibility.
      if (event.getData() == null) {
        return;
      }
      try {
        List<LinkUserEntity> linkUserEntityList = selectedAdapter.getLinkList();
        if (!UIUtils.isListEmpty(linkUserEntityList)) {
          linkUserEntityList.clear();
        }
        // The unchecked cast relies on the event carrying a List of LinkUserEntity; any exception
        // in this block just ends the handler.
        List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) event.getData();
        if (!linkUserList.isEmpty()) {
          KLog.i("linkUserList:" + linkUserList.size());
          selectedAdapter.addLinkUserSelectedList(linkUserList);
          tvTip.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        return;
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result for request code 0x1111 is read, and its media list extra is handed
    // to the previewer.
    if (resultCode == RESULT_OK && requestCode == 0x1111) {
      ArrayList mediaItems = data.getParcelableArrayListExtra("media_picker_result_list");
      publishPreviewer.setMediaData(mediaItems);
    }
  }

  public void contentEditRequestFocus() {
    etContent.requestFocus();
  }

  public void timeEditRequestFocus() {
    etTime.requestFocus();
  }

  public List<LinkUserEntity> getSelectedLinkUserList() {
    return selectedAdapter.getLinkList();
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

  public String[] getPublishImages() {
    return publishPreviewer.getPaths();
  }

  /**
   * Tells whether the text inside editText can scroll. For example, with 500 px of laid-out text
   * and 300 px of visible height the difference is 200, so the result is true at scrollY 0 (0 <
   * 199) and at any positive scrollY. Text that exactly fits gives 0 and false. Shorter text gives
   * a negative difference, such as -100, where scrollY 0 fails both tests.
   */
  private boolean canVerticalScroll(EditText editText) {
    //滚动的距离
    int scrollY = editText.getScrollY();
    //控件内容的总高度
    int scrollRange = editText.getLayout().getHeight();
    //控件实际显示的高度
    int scrollExtent =
        editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
    //控件内容总高度与实际显示高度的差值
    int scrollDifference = scrollRange - scrollExtent;

    if (scrollDifference == 0) {
      return false;
    }

    return (scrollY > 0) || (scrollY < scrollDifference - 1);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.edit_content:
        // Only a scrollable content box stops the parent from intercepting, so short text leaves
        // the surrounding scroll view in control.
        if (canVerticalScroll(etContent)) {
          //禁止父ScrollView拦截触摸事件
          v.getParent().requestDisallowInterceptTouchEvent(true);
          if (event.getAction() == MotionEvent.ACTION_UP) {
            //释放禁止，恢复父ScrollView拦截
            v.getParent().requestDisallowInterceptTouchEvent(false);
          }
        }
        break;
    }

    // Returning false lets the EditText still handle the touch itself, for cursor placement and
    // its own scrolling.
    return false;
  }

  private void initSpinner() {
    subjectSpinner.setGravity(Gravity.CENTER);
    subjectSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
    subjectSpinner.setTextColor(getResources().getColor(R.color.colorText));
    subjectSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
      @Override public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The adapters stay null until setProjectAndType gets a non-empty list, so selections
        // before then are ignored. The entity is looked up by the spinner's selected index rather
        // than the position argument.
        if (projectAdapter != null) {
          ProjectTypeEntity entity = projectAdapter.getItemEntity(subjectSpinner.getSelectedIndex());
          persenter.setSubjectId(entity.getId(), entity.getName());
        }
      }
    });
    typeSpinner.setGravity(Gravity.CENTER);
    typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
    typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
    typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
      @Override public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if (typeAdapter != null) {
          ProjectTypeEntity entity = typeAdapter.getItemEntity(typeSpinner.getSelectedIndex());
          persenter.setTypeId(entity.getId());
        }
      }
    });
  }

  public void setProjectAndType(ProjectTypeEntity.DATAEntity data) {
    List<ProjectTypeEntity> subjectList = data.getCourse();
    // The first subject and the first type are pushed to the presenter as defaults, so it holds an
    // id even if the user never changes a spinner. An empty or null list leaves that spinner
    // without an adapter and sets no id.
    if (subjectList != null && !subjectList.isEmpty()) {
      projectAdapter = new ProjectAndTypeSpinnerAdapter(this, subjectList);
      subjectSpinner.setAdapter(projectAdapter);
      persenter.setSubjectId(subjectList.get(0).getId(), subjectList.get(0).getName());
    }

    List<ProjectTypeEntity> typeList = data.getType();
    if (typeList != null && !typeList.isEmpty()) {
      typeAdapter = new ProjectAndTypeSpinnerAdapter(this, typeList);
      typeSpinner.setAdapter(typeAdapter);
      persenter.setTypeId(typeList.get(0).getId());
    }
  }

  public void showErrorDialog(String message) {
    // Retry asks the presenter for the spinner options again; the other button closes the
    // activity.
    DialogHelper.getConfirmDialog(this, "提示", message, "重试", "退出", false,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            persenter.getProjectAndTypeList();
          }
        }, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        }).show();
  }
}
