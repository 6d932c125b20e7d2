/*
 * Shows a paged feed of ClassCircleEntity posts grouped by publish year, with a type filter,
 * inline video playback and updates received through EventBus. The list is a vlayout
 * DelegateAdapter made of MyClassCircleAdapter sections: a header section that holds only a year
 * title, followed by a content section with that year's posts. Refresh and load-more send the page
 * and the kindid filter to the presenter, and setMyClassCircleData rebuilds or extends the
 * sections from the result. UserEvent messages for deleted posts, likes, comments and favorites
 * find a post by action id across the sections and update it in place.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassCircleEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MyClassCirclePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.MyClassCircleAdapter;
import com.dalrerio.oasmart.view.dialog.ClassCircleTypeDialog;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @curLoginUserTitle 我(或父母或老师)的动态列表
 */
public class MyClassCircleActivity extends BaseActivity<MyClassCirclePresenter>
        implements MyClassCircleAdapter.OnHandleClassCircleListener,  View.OnClickListener,
        ClassCircleTypeDialog.OnClassCirclePublishListener{

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    private DelegateAdapter adapter;
    /**
     * A new dialog is created each time a type list arrives; onQueryCircleListType dismisses
     * whichever one was created last.
     */
    private ClassCircleTypeDialog typeDialog = null;
    /**
     * Type filter sent with every list request. It is 0 until a type is picked, and only
     * onQueryCircleListType changes it.
     */
    private long kindid = 0;

    /**---------------------------------------------|·> Method start <|-------------------------------------------------**/
    public static void startMyClassCircleActivity(final Context context, final long userId) {
        Intent intent = new Intent(context, MyClassCircleActivity.class);
        // These extras travel on the intent that initViewData passes to persenter.handleIntent
        // before any list request is made.
        intent.putExtra("circle_type", 2);
        intent.putExtra("user_id", userId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_class_circle;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        persenter.handleIntent(intent);
        titleBar.setTitleShowDrow();
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        // The title text and the drop-down icon share one onClick, so tapping either of them
        // requests the type list.
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.tv_title), this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.iv_drow), this);
    }

    @Override
    public MyClassCirclePresenter newPresenter() {
        return new MyClassCirclePresenter();
    }

    public void setTitleText(final String titleText){
        titleBar.setTitleText(titleText);
    }

    private void initRefreshRecyclerView() {
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);//意味着LayoutManager也可以扩展
        adapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Mode 1 with page 0 marks a refresh, and mode 2 with the view's page index marks
                // a load-more. Both read kindid at call time, so a new filter applies to the next
                // request.
                persenter.getClassCircleList(1, 0, kindid);
            }

            @Override
            public void onLoadMore() {
                persenter.getClassCircleList(2, refreshRecyclerView.getPageNumber(), kindid);
            }
        });
    }

    /**
     * Switches load-more on the underlying refresh layout directly, apart from the finished state
     * that setLoadFinish sets.
     */
    public void setCanLoadMore(final boolean flag) {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(flag);
    }

    public void setLoadFinish(final boolean hasLoadMore) {
        //停止刷新
        refreshRecyclerView.setRefreshFinish();
        //停止加载更多，并判断是否最后一页
        refreshRecyclerView.setLoadMoreFinish(hasLoadMore);
    }

    public void addPages() {
        //分页索引+1
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void resetPages() {
        //重置分页索引
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Turns a batch of posts into year sections. When isRefresh is true, every section is dropped
     * and rebuilt. Otherwise the batch is merged onto the end of the existing sections, which
     * requires at least one section to exist already.
     */
    public void setMyClassCircleData(final List<ClassCircleEntity> sourceList, final boolean isRefresh) {
        int adaptersCount;
        MyClassCircleAdapter myClassCircleAdapter;
        if (isRefresh) {
            adaptersCount = adapter.getAdaptersCount();
            if (adaptersCount > 0) {
                adapter.clear();
            }
            //最前面的年份标题
            String firstItemYear = String.valueOf(sourceList.get(0).getPUBLISHDATEYEAR());
            myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear);
            adapter.addAdapter(myClassCircleAdapter);

            List<ClassCircleEntity> circleEntityList = new ArrayList<>(sourceList.size());
            String nextItemYear;
            for (ClassCircleEntity item : sourceList) {
                nextItemYear = String.valueOf(item.getPUBLISHDATEYEAR());
                // A group is flushed only when the year changes. Example: years 2021, 2021, 2020
                // give header 2021 and content 2021 with two posts, both added here when 2020 is
                // reached. Next comes header 2020, and after the loop content 2020 with one post.
                if (!firstItemYear.equals(nextItemYear)) {
                    //说明新的一年
                    KLog.i("year:" + firstItemYear);
                    myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear, circleEntityList, persenter.getCircleType(), this);
                    adapter.addAdapter(myClassCircleAdapter);
                    circleEntityList.clear();
                    firstItemYear = nextItemYear;
                    myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear);
                    adapter.addAdapter(myClassCircleAdapter);
                    circleEntityList.add(item);
                } else {
                    circleEntityList.add(item);
                }
            }

            //最后一组加入adapter
            if (!circleEntityList.isEmpty()) {
                // The final group never meets a year change inside the loop, so it is added here.
                // On refresh it always holds at least the last post.
                myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear, circleEntityList, persenter.getCircleType(), this);
                adapter.addAdapter(myClassCircleAdapter);
            }
        } else {
            boolean isFirst = false;
            List<ClassCircleEntity> circleEntityList = new ArrayList<>(sourceList.size());
            adaptersCount = adapter.getAdaptersCount();
            //需要获取最后一组
            myClassCircleAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex( adaptersCount - 1);
            String firstItemYear = myClassCircleAdapter.getYearTitle();
            String nextItemYear;
            for (ClassCircleEntity item : sourceList) {
                nextItemYear = String.valueOf(item.getPUBLISHDATEYEAR());
                if (firstItemYear.equals(nextItemYear)) {
                    circleEntityList.add(item);
                } else {
                    // Posts before the first year change continue the last existing year, so they
                    // are appended to that section; each later group becomes a new content
                    // section. Example: last year 2021 and a batch of 2021, 2020, 2019 append one
                    // post to the 2021 section. The batch then adds header 2020, content 2020,
                    // header 2019 and, after the loop, content 2019.
                    if (!isFirst) {
                        isFirst = true;
                        //第一组
                        myClassCircleAdapter.addClassCircleList(circleEntityList);
                    } else {
                        myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear, circleEntityList, persenter.getCircleType(), this);
                        adapter.addAdapter(myClassCircleAdapter);
                        circleEntityList.clear();
                    }
                    circleEntityList.clear();
                    firstItemYear = nextItemYear;
                    myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear);
                    adapter.addAdapter(myClassCircleAdapter);
                    circleEntityList.add(item);
                }
            }

            //最后一组加入adapter
            if (!circleEntityList.isEmpty()) {
                // Adds the trailing group as its own section. If the batch never changes year,
                // nothing was appended above, and the whole batch becomes a new content section
                // with the same year as the section before it.
                myClassCircleAdapter = new MyClassCircleAdapter(firstItemYear, circleEntityList, persenter.getCircleType(), this);
                adapter.addAdapter(myClassCircleAdapter);
            }
        }

        // Sections were cleared and added without any per-item notification, so the whole
        // DelegateAdapter is redrawn once at the end.
        adapter.notifyDataSetChanged();
    }

    /**
     * Receiving a type list does nothing but open the dialog, so each delivery shows a new dialog.
     */
    public void setClassTypeList(final List<ClassListTypeEntity.LISTBean> typelist){
        showCircleTypeDialog(typelist);
    }

    /**
     * 显示圈子类型切换弹框
     */
    private void showCircleTypeDialog(final List<ClassListTypeEntity.LISTBean> typelst) {
        typeDialog = new ClassCircleTypeDialog(this, typelst);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true the player has used up the back key, and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(this).findViewById(android.R.id.content);
        // If a view with jz_fullscreen_id exists under the content root, it is cleared instead of
        // leaving; only when there is none does back() close the screen.
        final JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) vp.findViewById(R.id.jz_fullscreen_id);
        if (null != jzVideoPlayer) {
            jzVideoPlayer.clearFloatScreen();
        } else {
            back();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // All videos are released before super.onDestroy runs.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onDeletedClassCircle(final MyClassCircleAdapter myClassCircleAdapter, final ClassCircleEntity info, final int position) {
        // The delete reaches the presenter only after the user confirms, with the section adapter
        // and the position passed through unchanged.
        DialogHelper.getConfirmDialog(this, "是否删除?",
                (dialog, which) -> persenter.deleteClassCircle(myClassCircleAdapter, info, position)).show();
    }

    /**
     * Runs on the main thread, because every branch ends by changing adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClassCircleEvent(UserEvent event) {
        String eventAction = event.getAction();
        Object dataObj;
        if ("event_delete_class_circle".equals(eventAction)) {
            dataObj = event.getData();
            if (null != dataObj) {
                try {
                    // Casting the Object to long unboxes a Long. Any other payload type, an
                    // Integer for example, throws ClassCastException, which is caught and ignored.
                    long actionId = (long) dataObj;
                    KLog.i("actionId:" + actionId);
                    removeClassCircleItemById(actionId);
                } catch (Exception e) {
                    // do noting
                }
            }
        } else if ("event_thumbs_up_class_circle".equals(eventAction)) {
            //点赞信息
            dataObj = event.getData();
            if (null != dataObj && dataObj instanceof String) {
                try {
                    // The payload format is id@flag, where flag 1 means liked: "42@1" gives action
                    // id 42 and true, and "42@0" gives false. A missing part or non-numeric text
                    // throws, and the event is dropped.
                    String[] args = ((String) dataObj).split("@");
                    long actionId = Long.parseLong(args[0]);
                    boolean isThumbsUp = Integer.parseInt(args[1]) == 1;
                    updateThumbsUpInfoById(actionId, isThumbsUp);
                } catch (final Exception e) {
                    //do noting
                }
            }
        } else if ("event_add_comment_class_circle".equals(eventAction)) {
            //新增评论信息
            dataObj = event.getData();
            if (null != dataObj && dataObj instanceof ClassCircleEntity.CommentEntity) {
                try {
                    // The comment carries its own action id; true adds the comment and false
                    // removes it through the section adapter.
                    updateCommentInfo((ClassCircleEntity.CommentEntity) dataObj, true);
                } catch (final Exception e) {
                    //do noting
                }
            }
        } else if ("event_delete_comment_class_circle".equals(eventAction)) {
            //删除评论信息
            dataObj = event.getData();
            if (null != dataObj && dataObj instanceof ClassCircleEntity.CommentEntity) {
                try {
                    updateCommentInfo((ClassCircleEntity.CommentEntity) dataObj, false);
                } catch (final Exception e) {
                    //do noting
                }
            }
        } else if ("event_collect_class_circle".equals(eventAction)){
            //收藏信息
            dataObj = event.getData();
            if (null != dataObj && dataObj instanceof String) {
                try {
                    // Uses the same id@flag format as the like event, with flag 1 meaning
                    // collected.
                    String[] args = ((String) dataObj).split("@");
                    long actionId = Long.parseLong(args[0]);
                    boolean isCollected = Integer.parseInt(args[1]) == 1;
                    updateCollectInfoById(actionId, isCollected);
                } catch (final Exception e) {
                    //do noting
                }
            }
        }
    }

    /**
     * 按动态id删除对应条目
     * @param actionId {@link #onReceiveClassCircleEvent(UserEvent)}
     */
    private void removeClassCircleItemById(final long actionId) {
        List<ClassCircleEntity> circleEntityList;
        MyClassCircleAdapter myClassCircleAdapter;
        // Checks sections in order and stops at the first post with this id. The position is the
        // index inside that section's list, not in the whole RecyclerView. Sections with a null or
        // empty list are skipped, and an unknown id changes nothing.
        int adaptersCount = adapter.getAdaptersCount();
        for (int idx = 0; idx < adaptersCount; idx++) {
            myClassCircleAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex( idx);
            circleEntityList = myClassCircleAdapter.getCircleList();
            if (null != circleEntityList && !circleEntityList.isEmpty()) {
                int position = 0;
                for (final ClassCircleEntity value : circleEntityList) {
                    if (value.getACTIONID() == actionId) {
                        myClassCircleAdapter.removeMyClassAdapterItem(position);
                        return;
                    }
                    position++;
                }
            }
        }
    }

    /**
     * 按动态id更新点赞信息
     * @param actionId {@link #onReceiveClassCircleEvent(UserEvent)}
     * @param isThumbsUp 是否点赞
     */
    private void updateThumbsUpInfoById(final long actionId, final boolean isThumbsUp) {
        // Runs the same first-match search as removeClassCircleItemById, then passes the matched
        // entity and its position within its section to that section's adapter.
        List<ClassCircleEntity> circleEntityList;
        MyClassCircleAdapter myClassCircleAdapter;
        int adaptersCount = adapter.getAdaptersCount();
        for (int idx = 0; idx < adaptersCount; idx++) {
            myClassCircleAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex( idx);
            circleEntityList = myClassCircleAdapter.getCircleList();
            if (null != circleEntityList && !circleEntityList.isEmpty()) {
                int position = 0;
                for (final ClassCircleEntity value : circleEntityList) {
                    if (value.getACTIONID() == actionId) {
                        myClassCircleAdapter.updateThumbsUpInfo(value, position, isThumbsUp);
                        return;
                    }
                    position++;
                }
            }
        }
    }

    /**
     * 按评论所属动态更新评论信息
     * @param commentInfo {@link #onReceiveClassCircleEvent(UserEvent)}
     * @param isAdd 是否为新增评论
     */
    private void updateCommentInfo(final ClassCircleEntity.CommentEntity commentInfo, final boolean isAdd) {
        MyClassCircleAdapter myClassCircleAdapter;
        List<ClassCircleEntity> circleEntityList;
        // The post is chosen by the comment's action id, using the same first-match search as the
        // other lookups.
        long actionId = commentInfo.getActionId();
        int adaptersCount = adapter.getAdaptersCount();
        for (int idx = 0; idx < adaptersCount; idx++) {
            myClassCircleAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex( idx);
            circleEntityList = myClassCircleAdapter.getCircleList();
            if (null != circleEntityList && !circleEntityList.isEmpty()) {
                int position = 0;
                for (final ClassCircleEntity value : circleEntityList) {
                    if (value.getACTIONID() == actionId) {
                        myClassCircleAdapter.updateCommentInfo(value, position, commentInfo, isAdd);
                        return;
                    }
                    position++;
                }
            }
        }
    }


    /**
     * 点击了收藏功能
     * @param actionId
     * @param isCollected 是否收藏
     */
    private void updateCollectInfoById(final long actionId, final boolean isCollected) {
        List<ClassCircleEntity> circleEntityList;
        MyClassCircleAdapter myClassCircleAdapter;
        int adaptersCount = adapter.getAdaptersCount();
        for (int idx = 0; idx < adaptersCount; idx++) {
            myClassCircleAdapter = (MyClassCircleAdapter) adapter.findAdapterByIndex( idx);
            circleEntityList = myClassCircleAdapter.getCircleList();
            if (null != circleEntityList && !circleEntityList.isEmpty()) {
                int position = 0;
                for (final ClassCircleEntity value : circleEntityList) {
                    if (value.getACTIONID() == actionId) {
                        // Unlike the other updates, this one changes the entity right here,
                        // setting FAVORITES to 1 or 0, and only asks its section to redraw that
                        // one row.
                        value.setFAVORITES(isCollected ? 1 : 0);
                        myClassCircleAdapter.notifyItemChanged(position);
                        return;
                    }
                    position++;
                }
            }
        }
    }
    /**---------------------------------------------|·> Method end <|-------------------------------------------------**/

    @Override
    public void onClick(View v) {
        // The tapped view is not checked; both bound views lead to the same request.
        persenter.getClassCircleTypeList();//先请求类型列表数据，拿到数据。自动弹框
    }

    @Override
    public void onQueryCircleListType(final Long  typePositionId, final String typePositionStr) {
        // Stored before autoRefresh so that the refresh carries the newly chosen type. typeDialog
        // is dismissed here, so it must already have been created.
        kindid = typePositionId;
        typeDialog.dismiss();
        titleBar.setTitleText(typePositionStr);//设置标题
        refreshRecyclerView.autoRefresh();
    }
}
