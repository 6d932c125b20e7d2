/*
 * Shows a paged, pull-to-refresh list of homework items whose data comes from
 * HomeWorkListPresenter. The refresh and load-more callbacks ask the presenter for a page, and
 * results come back through the public methods here, which fill, append or remove adapter rows,
 * switch between empty, error and content states, and end the loading indicators. The right-hand
 * title-bar buttons depend on the user's login type and open publish or statistics screens.
 * Deleting asks for confirmation before the presenter is called. EventBus user events either mark
 * a row as read or reload the list after a publish.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.HomeWorkListPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.HomeworkAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkListActivity extends BaseActivity<HomeWorkListPresenter> implements HomeworkAdapter.OnClickDeleteItemListener, View.OnClickListener {
    /**
     * Filled by HomeWorkListActivity_ViewBinding from the inflated layout, so it is usable only
     * after binding.
     */
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Created lazily by showLoadingDialog and reused afterwards; it stays null until the first
     * call.
     */
    private LoadingDialog loadingDialog;
    private HomeworkAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_list;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("家庭作业");
        // Login type 2 gets two buttons: a publish icon in the image slot and a statistics icon
        // drawn as the text view's background. Any other type gets only the statistics icon.
        // onClick branches on the same check.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
            titleBar.setRightImageResource(R.mipmap.ic_publish);
            LinearLayout.LayoutParams rights = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            titleBar.getRightImageView().setLayoutParams(rights);

            TextView tvRight = titleBar.getRightTextView();
            tvRight.setBackgroundResource(R.mipmap.home_statics_icon);
            LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
            parmas.rightMargin = SizeUtils.dp2px(15);
            tvRight.setLayoutParams(parmas);
        } else {
            titleBar.setRightImageResource(R.mipmap.home_statics_icon);
            LinearLayout.LayoutParams rights = new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
            titleBar.getRightImageView().setLayoutParams(rights);
        }

        initRefreshRecyclerView();
        // Runs only after initRefreshRecyclerView has attached the refresh listener, so this first
        // automatic refresh reaches the presenter.
        refreshRecyclerView.autoRefresh();

    }

    @Override
    public HomeWorkListPresenter newPresenter() {
        return new HomeWorkListPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(titleBar.getRightImageView(), this);
        RxClickUtil.handleViewClick(titleBar.getRightTextView(), this);

    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(this,
                        LinearLayoutManager.HORIZONTAL,
                        SizeUtils.dp2px(0.5f),
                        getResources().getColor(R.color.colorLine)));

        adapter = new HomeworkAdapter();
        adapter.setOnClickDeleteItemListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, whatever the stored page counter holds.
                persenter.getHomeworkList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes the counter held by the widget, so addPages and resetPages
                // decide which page is requested next.
                persenter.getHomeworkList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });

    }

    public void setLoadFinish(boolean hasMore) {
        // Ends both indicators at once, because the same callback serves a refresh and a
        // load-more. hasMore tells the widget whether further load-more is allowed.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // Sets the counter to 1, not 0. If called after a page-0 refresh, the next onLoadMore asks
        // for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void setHomeworkList(List<HomeworkEntity> list) {
        adapter.setDataList(list);
    }

    public void addHomeworkList(List<HomeworkEntity> list) {
        adapter.addDataList(list);
    }

    @Override
    public void onClickItem(int position, HomeworkEntity entity) {

    }

    @Override
    public void onDeleteItem(int position, HomeworkEntity info) {
        // The negative button's listener does nothing, so cancelling only closes the dialog and
        // the row stays.
        DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                persenter.deleteHomework(position, info);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    public void showLoadingDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Reuses the single dialog instance, so repeated calls only update its title.
        loadingDialog.showLoadingDialog(title);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog has ever been shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // The error view appears only when the list is empty. A failed load-more or refresh leaves
        // rows already shown in place.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHomeworkEvent(UserEvent event) {
        if ("event_user_view".equals(event.getAction())) {
            KLog.i("收到用户阅读事件...");
            try {
                // event data has the form "type@id"
                String data = (String) event.getData();
                KLog.i("data:" + data);
                // For example, "3@42" splits into type 3 and id 42 and marks item 42 read. A
                // string such as "3@42@7" gives three parts and is ignored. Non-numeric parts or
                // non-String data throw, and the empty catch swallows the error.
                if (data != null && data.contains("@")) {
                    String[] vals = data.split("@");
                    if (vals != null && vals.length == 2) {
                        int Type = Integer.parseInt(vals[0]);
                        long id = Long.parseLong(vals[1]);
                        KLog.i("Type:" + Type);
                        KLog.i("id:" + id);
                        if (3 == Type) {
                            adapter.updateReadItem(id);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else if ("event_user_publish".equals(event.getAction()) && "3".equals(event.getData())) {
            // Only a publish event whose data is exactly "3" reloads the list.
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // The image slot opens different screens depending on login type, matching the icons set
        // in initViewData.
        if (v.getId() == R.id.titlebar_right_image_item) {
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(HomeworkPublishActivity.class);
            } else {
                ActivityUtils.startActivity(HomeworkStatisticsParentActivity.class);
            }
        } else if (v.getId() == R.id.titlebar_right_text_item) {
            ActivityUtils.startActivity(HomeworkStatisticsActivity.class);
        }
    }
}
