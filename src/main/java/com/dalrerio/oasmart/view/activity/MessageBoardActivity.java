/*
 * Shows a message board screen: a row of children at the top and the selected child's messages
 * below, in one refreshable list built from two MessageBoardAdapter sections joined by a
 * DelegateAdapter. The presenter does the loading. Pull-to-refresh calls refreshMessageBoard, and
 * load-more asks for the next page. The presenter sends results back through setChildInfo,
 * setMessageBoardList, setLoadComplete and the page helpers. Picking a child stores it in the
 * presenter, clears the message section and refreshes. A bottom input view sends text or a
 * recorded voice file. Tapping a voice message opens a playback dialog over a capture of the
 * screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.MessageBoardEntity;
import com.dalrerio.oasmart.presenter.MessageBoardPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UtilScreenCapture;
import com.dalrerio.oasmart.view.adapter.MessageBoardAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.VoicePlayDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

import java.io.File;
import java.util.List;

public class MessageBoardActivity extends BaseActivity<MessageBoardPresenter>
        implements MessageBoardAdapter.OnSelectedChildListener, UserCommentVoiceView.OnSendTextListener, MessageBoardAdapter.VoiceListerner {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;


    private MessageBoardAdapter childInfoAdapter;
    private MessageBoardAdapter messageAdapter;

    /**
     * Must be true for onSendText to send anything.
     */
    boolean isMessage = true;
    /**
     * Holds the most recent dialog opened by showVoiceDialog so that its listener can dismiss it.
     */
    VoicePlayDialog voiceDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_board;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("\u7535\u5b50\u7559\u8a00\u677f");
        initCommentInputView();
        initRefreshRecyclerView();
        // The presenter reads the intent before the first refresh, so that refresh already has
        // whatever the intent carries.
        persenter.handleIntent(intent);

        autoRefresh();
    }

    @Override
    public MessageBoardPresenter newPresenter() {
        return new MessageBoardPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        // Tapping the comment bar empties the input and then opens the input view.
        RxClickUtil.handleViewClick(layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setEmptEdit();
                inputView.showCommentInputView();
            }
        });
    }

    private void initCommentInputView() {
        inputView.setActivityContext(this);
        inputView.setOnSendTextListener(this);
        inputView.setInputHintText("\u8bf7\u8f93\u5165\u7559\u8a00");
        // The cover consumes only the press that starts a touch: ACTION_DOWN closes the input view
        // and returns true, and any other action returns false so it is passed on.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    private void initRefreshRecyclerView() {
        // The page counter starts at 0 before the first request.
        refreshRecyclerView.resetPageNumber(0);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps at most 5 recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The true flag keeps the section adapters' item view types as they are, so the pool limit
        // above applies to type 2 from any section.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.refreshMessageBoard();
            }

            @Override
            public void onLoadMore() {
                // Asks for the page number the counter currently holds.
                persenter.getMessageBoardList(3, refreshRecyclerView.getPageNumber());
            }
        });


        //孩子信息
        childInfoAdapter = new MessageBoardAdapter(1, 0);
        childInfoAdapter.setOnSelectedChildListener(this);
        // The order of addAdapter calls sets the section order, with children first and messages
        // after them.
        delegateAdapter.addAdapter(childInfoAdapter);

        //留言板信息
        messageAdapter = new MessageBoardAdapter(2, 0);
        delegateAdapter.addAdapter(messageAdapter);
        messageAdapter.setOnVoicelisterner(this);
    }

    public void setChildInfo(List<ChildEntity> childList){
        // The highlighted index comes from the presenter, so the chosen child stays marked when
        // the child list is reloaded.
        childInfoAdapter.setChildData(childList, persenter.getSelectedChildIndex());
    }

    public void setMessageBoardList(List<MessageBoardEntity> messageBoardList){
        // A null or empty list leaves the message section as it is, and the adapter is not called.
        if (messageBoardList == null || messageBoardList.isEmpty()){
            return;
        }
        messageAdapter.setMessageBoardMessageList(messageBoardList);
    }

    public void setLoadComplete(boolean isHasMoreData){
        // Ends both the refresh and the load-more indicators; isHasMoreData tells the list whether
        // further loads are allowed.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMoreData);
    }

    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }

    public void autoRefresh(){
        refreshRecyclerView.autoRefresh();
    }

    private LoadingDialog loadingDialog;
    public void showLoadingDialog(String message) {
        // The dialog is created on first use and reused afterwards.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog was ever shown.
        if (loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onSelectedChild(int index, ChildEntity childEntity) {
        // The choice is stored before the refresh so the new load is for this child. The old
        // messages are cleared so another child's messages are not shown while it loads.
        persenter.setSelectedChild(childEntity);
        persenter.setSelectedChildIndex(index);
        childInfoAdapter.setSelectedChildIndex(index);
        messageAdapter.clearMessageBoardMessage();

        autoRefresh();
    }

    @Override
    public void onSendText(String inputText, String type, String voiceTime)
    {
        // Empty input sends nothing. For type "txt" the text is published with the value "1". Any
        // other type treats inputText as a file path and uploads that file along with the current
        // user's ID as a string.
        if(!TextUtils.isEmpty(inputText)&&isMessage){
            if ("txt".equals(type)){
                showLoadingDialog("\u53d1\u9001\u4e2d...");
                persenter.publishMessageBoard(inputText, "1");
            }else{
                File file = new File(inputText);
                long id = AppUserCacheInfo.getUserInfo().getID();
                persenter.Upload(file,""+id,inputText);
            }

        }
    }

    @Override
    protected void back() {
        // Back works in steps. With the input view hidden, it closes the screen. Otherwise it
        // first closes the soft keyboard if that is up, and a later press closes the input view.
        if (inputView.getVisibility() == View.GONE){
            finish();
        }else{
            if (inputView.isSoftKeyboardPop()){   //软键盘处于弹出状态
                SoftKeyboardUtil.closeSoftKeyboard(MessageBoardActivity.this);
            }else {
                inputView.closeCommentInputView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through back(), so both paths use the same stepwise handling.
        back();
    }

    @Override
    public void setVoiceListerner(String AutoPath) {
        // The screen is captured before the dialog opens, so the dialog gets the screen as it
        // looked underneath.
        Bitmap bmp = UtilScreenCapture.getDrawing(this);
        if (AutoPath.contains("http")){
            showVoiceDialog(AutoPath,bmp);
        }else{
            showVoiceDialog("http://"+AutoPath,bmp);
        }
    }

    private void showVoiceDialog(String AutoPath,Bitmap bmp){
        // Each call makes a new dialog and replaces voiceDialog, and the listener dismisses
        // whichever dialog the field holds when it fires.
        voiceDialog = new VoicePlayDialog(this, AutoPath, bmp);
        voiceDialog.setOnCircleVoicePlayListener(new VoicePlayDialog.OnVoicePlayDialogListener() {
            @Override
            public void onCircleVoiceListPlayDialog() {
                voiceDialog.dismiss();
            }
        });
        voiceDialog.show();
    }
}
