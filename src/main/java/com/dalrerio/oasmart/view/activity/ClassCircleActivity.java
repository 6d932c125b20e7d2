/*
 * Shows a paged, pull-to-refresh feed of class-circle posts that can be filtered by a chosen kind.
 * Each action on a post (delete, like, collect, comment, delete comment) is passed to the
 * presenter, which calls back into the public methods here to fill or extend the adapter and to
 * end the loading state. The comment input view holds the target post and its position as view
 * tags between onUserComment and onSendText. EventBus events from other screens patch single
 * adapter rows or start a refresh. Embedded video players are paused, resumed and released with
 * the activity lifecycle and when their rows scroll away.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.ClassCirclePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.view.adapter.ClassCircleAdapter;
import com.dalrerio.oasmart.view.dialog.ClassCirclePublishDialog;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialog;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.UserCommentInputView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for adapter row actions, the comment input, both dialogs and the
 * title-bar clicks, so each callback below is invoked by one of those components.
 */
public class ClassCircleActivity extends BaseActivity<ClassCirclePresenter> implements ClassCircleAdapter.OnHandleClassCircleListener, UserCommentInputView.OnSendTextListener, ClassCirclePublishDialog.OnClassCirclePublishListener, View.OnClickListener, ClassCircleTypeDialog.OnClassCirclePublishListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.comment_input)
    UserCommentInputView inputView;
    @BindView(R.id.layout_cover)
    View layoutCover;

    boolean isClick=false;

    private ClassCircleAdapter adapter;
    private AlertDialog selectedDialog;
    /**
     * Created on first use in showPublishDialog and then reused, so its listener is set only once.
     */
    private ClassCirclePublishDialog publishDialog=null;

    /**
     * Replaced with a new instance on every showCircleTypeDialog call so it carries the latest
     * list; onQueryCircleListType dismisses it.
     */
    private ClassCircleTypeDialog typeDialog=null;

    /**
     * Kind filter sent with every list request; starts at 0 and is replaced by the kind picked in
     * the type dialog.
     */
    private long kindid=0;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_circle;
    }

    @Override
    public ClassCirclePresenter newPresenter() {
        return new ClassCirclePresenter();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Starting title; onQueryCircleListType later replaces it with the title of the chosen
        // kind.
        titleBar.setTitleText("全部圈子");
        titleBar.setTitleShowDrow();
        ImageView right_image_item = titleBar.getRightImageView();
        right_image_item.setImageResource(R.mipmap.ic_class_circle_my);
        // Forces the right icon to 22x22 dp regardless of the image's own size.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        right_image_item.setLayoutParams(lp);


        TextView right_text_item = titleBar.getRightTextView();
        // The right text view is used as a second icon button through its background image, sized
        // 22 dp with a 15 dp right margin.
        right_text_item.setBackgroundResource(R.mipmap.ic_class_circle_publish);
        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        lp2.rightMargin= SizeUtils.dp2px(15);
        right_text_item.setLayoutParams(lp2);


        initCommentInputView();
        initRefreshRecyclerView();

        // The first load is requested only after the refresh listener and adapter have been set up
        // by the two calls above.
        autoRefresh();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Clicks go through RxClickUtil to onClick below; the title text and its arrow both open
        // the kind list.
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.titlebar_right_image_item),this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.titlebar_right_text_item),this);

        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.tv_title),this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.iv_drow),this);
    }

    public void autoRefresh(){
        refreshRecyclerView.autoRefresh();
    }


    /**
     * 评论输入视图
     */
    private void initCommentInputView(){
        inputView.setOnSendTextListener(this);
        // Tapping the cover behind the open input closes it; only the press is consumed, so the
        // tap does not reach the views underneath.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }



    private void initRefreshRecyclerView(){
        // Starts the counter at 0, while resetPages sets it to 1.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                        SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        adapter = new ClassCircleAdapter(this);
        adapter.setOnHandleClassCircleListener(this);
        refreshRecyclerView.setAdapter(adapter);

        // A refresh always requests page 0, and load-more requests the current page number, which
        // addPages and resetPages move; both send the current kindid.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: 刷新
                persenter.getClassCircleList(persenter.REQUEST_REFRESH,
                        0,kindid);
            }

            @Override
            public void onLoadMore() {
                // 2: 加载更多
                persenter.getClassCircleList(persenter.REQUEST_LOAD_MORE,
                        refreshRecyclerView.getPageNumber(),kindid);
            }
        });


        //为RecyclerView添加子View监听器
        refreshRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                //jz视频播放组件释放
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.video_player);
                // Acts only when the row leaving the screen holds the player whose source is
                // playing right now.
                if (jzVideoPlayer != null && jzVideoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // A video in fullscreen keeps playing even though its row scrolled off;
                    // otherwise every video is released.
                    if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
    }


    /**
     * Ends both the refresh and the load-more indicators; isHasMore is passed to the load-more
     * state.
     */
    public void setLoadFinish(boolean isHasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasMore);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * After a refresh that fetched page 0, this sets the counter to 1, so the next load-more asks
     * for page 1, and addPages would move it to 2.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * Replaces the whole adapter list, while addClassCircleList appends to it.
     */
    public void setClassCircleList(List<ClassCircleEntity> classCircleList) {
        adapter.setDataList(classCircleList);
    }

    public void addClassCircleList(List<ClassCircleEntity> classCircleList) {
        adapter.addDataList(classCircleList);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public ClassCircleAdapter getAdapter() {
        return adapter;
    }


    /**
     * 处理删除班级动态
     * @param info
     * @param position
     */
    @Override
    public void onDeletedClassCircle(final ClassCircleEntity info, int position) {
        // The delete request is sent only after the user confirms the dialog.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteClassCircle(info,position);
            }
        }).show();
    }

    /**
     * 处理点赞
     * @param info
     * @param position
     */
    @Override
    public void onHandleVoteUp(ClassCircleEntity info, int position) {
        persenter.voteUpClassCircle(info,position);
    }

    /**
     * 发表评论
     * @param info
     * @param position
     */
    @Override
    public void onUserComment(ClassCircleEntity info, int position) {
        // These tags carry the post and its row position to onSendText, because the input view is
        // shared by every row.
        inputView.setTag(R.id.data,info);
        inputView.setTag(R.id.data_position,position);
        inputView.showCommentInputView();
    }

    /**
     * 处理关注/收藏
     * @param info
     * @param position
     */
    @Override
    public void onHandleCollect(ClassCircleEntity info, int position) {
        KLog.i("处理收藏...");
        persenter.handleCollectClassCircle(info,position);
    }

    /**
     * 删除评论
     * @param info
     * @param commentID
     * @param pos
     */
    @Override
    public void onDeleteComment(final ClassCircleEntity info, final long commentID, final int pos) {
        DialogHelper.getConfirmDialog(this, "是否删除该评论?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteClassCircleComment(info,commentID,pos);
            }
        }).show();
    }

    @Override
    public void onSendText(String text) {
        // The text is sent for whichever post and position onUserComment stored last.
        persenter.addClassCircleComment(text,(ClassCircleEntity) inputView.getTag(R.id.data),
                (Integer) inputView.getTag(R.id.data_position));
    }

    @Override
    protected void back() {
        // Back closes one layer per press: first the soft keyboard, then the comment input, and
        // only when the input is hidden does it finish the activity.
        if (inputView.getVisibility() == View.GONE){
            finish();
        }else {
            if (inputView.isSoftKeyboardPop()){
                SoftKeyboardUtil.closeSoftKeyboard(this);
            }else {
                inputView.closeCommentInputView();
            }
        }
    }

    public void showSelectDialog(){
        // The counter fills the names array in list order, so the index a user picks maps back to
        // list.get(which).
        int  position = 0;
        // When LOGINTYPE is 2 the dialog lists class names from getClassList; otherwise it lists
        // child names from getChildList.
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2) {
            final List<ClassEntity> list = persenter.getClassList();
            if (list == null || list.isEmpty()) {
                //没有班级列表
                persenter.getTeacherClassList();
            } else {
                String[] classNames = new String[list.size()];
                // The dialog is built once and cached in selectedDialog, so later calls show the
                // same items even if the presenter's list changes.
                if (selectedDialog == null) {
                    for (ClassEntity classEntity : list) {
                        classNames[position] = classEntity.getGNAME();
                        position++;
                    }
                    selectedDialog =
                            new AlertDialog.Builder(this)
                                    .setSingleChoiceItems(classNames, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The chosen class's GID is passed to
                                            // collectClassCircle and the dialog closes.
                                            persenter.collectClassCircle(list.get(which).getGID());
                                            dialog.dismiss();
                                        }
                                    }).setTitle("选择成员").create();
                }

                selectedDialog.show();
            }
        }else {
            final List<ChildEntity> list = persenter.getChildList();
            if (list == null || list.isEmpty()) {
                //没有学生列表
                persenter.getParentChildList();
            } else {

                String[] childNames = new String[list.size()];
                if (selectedDialog == null) {
                    for (ChildEntity childEntity : list) {
                        childNames[position] = childEntity.getEMPNAME();
                        position++;
                    }
                    selectedDialog =
                            new AlertDialog.Builder(this)
                                    .setSingleChoiceItems(childNames, -1, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The chosen child's EMPID is passed to
                                            // collectClassCircle.
                                            persenter.collectClassCircle(list.get(which).getEMPID());
                                            dialog.dismiss();
                                        }
                                    }).setTitle("选择成员").create();
                }

                selectedDialog.show();
            }

        }
    }


    /**
     * Runs on the main thread, so the adapter can be changed directly from other screens' events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent userEvent){
        if("event_user_publish".equals(userEvent.getAction())){
            // Matches the request code 12 that onPublishPictureTextCircle passes to the publish
            // screen.
            if("12".equals(userEvent.getData())){
                //12为发布圈子请求码
                refreshRecyclerView.autoRefresh();
            }
        }
        else if("event_delete_class_circle".equals(userEvent.getAction())){
            Object object = userEvent.getData();
            if(object!=null){
                try{
                    // The payload must be a boxed Long; any other type throws inside the try and
                    // the event is ignored.
                    long actionId = (long) object;
                    KLog.i("actionId:"+actionId);
                    adapter.removeClassCircleItemById(actionId);
                }catch (Exception e){

                }
            }
        }
        else if("event_thumbs_up_class_circle".equals(userEvent.getAction())){
            Object object = userEvent.getData();
            if(object!=null && object instanceof String){
                try{
                    // The payload has the form "id@status"; for example "42@1" marks post 42 as
                    // liked and "42@0" as not liked, while a malformed string is dropped by the
                    // catch.
                    String[] actionData = ((String) object).split("@");
                    long actionId = Long.parseLong(actionData[0]);
                    int status = Integer.parseInt(actionData[1]);
                    adapter.updateThumbsUpInfoById(actionId, status==1);
                }catch (Exception e){

                }
            }
        }
        else if("event_add_comment_class_circle".equals(userEvent.getAction())){
            Object object = userEvent.getData();
            if(object!=null && object instanceof ClassCircleEntity.CommentEntity){
                try{
                    // true adds the comment to its post, while the delete branch below passes
                    // false to remove it.
                    adapter.updateCommentInfo((ClassCircleEntity.CommentEntity) object,true);
                }catch (Exception e){

                }
            }
        }
        else if("event_delete_comment_class_circle".equals(userEvent.getAction())){
            Object object = userEvent.getData();
            if(object!=null && object instanceof ClassCircleEntity.CommentEntity){
                try{
                    adapter.updateCommentInfo((ClassCircleEntity.CommentEntity) object,false);
                }catch (Exception e){

                }
            }
        }
        else if("event_collect_class_circle".equals(userEvent.getAction())){
            Object object = userEvent.getData();
            if(object!=null && object instanceof String){
                try{
                    // Same "id@status" format as the like event; status 1 marks the post as
                    // collected.
                    String[] actionData = ((String) object).split("@");
                    long actionId = Long.parseLong(actionData[0]);
                    int status = Integer.parseInt(actionData[1]);
                    adapter.updateCollectInfoById(actionId, status==1);
                }catch (Exception e){

                }
            }
        }

    }

    private void showPublishDialog(){
        if(publishDialog==null){
            publishDialog = new ClassCirclePublishDialog(this);
            publishDialog.setOnClassCirclePublishListener(this);
        }

        // Each later call shows the same cached dialog.
        publishDialog.show();
    }

    private void showCircleTypeDialog(List<ClassListTypeEntity.LISTBean> list){

            typeDialog = new ClassCircleTypeDialog(this,list);
            typeDialog.setOnClassCirclePublishListener(this);

        typeDialog.show();
    }

    @Override
    public void onPublishVideoCircle() {
        // Its counterpart in onPublishPictureTextCircle starts the picture-and-text screen with
        // request code 12, which the publish event handler checks.
        ActivityUtils.startActivity(PublishClassCircleVideoActivity.class);
    }

    @Override
    public void onPublishPictureTextCircle() {
        MessageNotifyPublishActivity.startMessageNotifyPublish(this,12,"发布圈子");
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the press, back() does not run.
        if (JZVideoPlayer.backPress()){
            return;
        }
        back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps playback in step with the activity becoming hidden and then visible again.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before the base teardown runs.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_right_image_item:
                ActivityUtils.startActivity(MyClassCircleActivity.class);
                break;
            case R.id.titlebar_right_text_item:
                showPublishDialog();
                break;

            case R.id.tv_title:
            case R.id.iv_drow:
                // The presenter fetches the kind list and hands it to setClassTypeList, which
                // opens the type dialog.
                persenter.getClassCircleTypeList(17);
                break;
        }
    }

    @Override
    public void onQueryCircleListType(Long kind, String title) {
        // Stores the kind before refreshing so that onRefresh sends it, and the title shows the
        // chosen kind.
        kindid = kind;
        typeDialog.dismiss();
        titleBar.setTitleText(title);
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.getTopPosition();

    }

    /**
     * Called with the fetched kinds; each call builds a new type dialog from them.
     */
    public void setClassTypeList(List<ClassListTypeEntity.LISTBean> listBeans) {
        showCircleTypeDialog(listBeans);
    }
}
