/*
 * Shows a refreshable list of linked users for the user to tick, and passes each change on to the
 * presenter. Opening the screen reads the launch extras, builds the list and starts a refresh.
 * That refresh's onRefresh asks the presenter to load users, and the answer comes back through
 * setLinkUserList, which pre-ticks users whose ids were passed in and then shows the rows. Item
 * taps, select-all and save all go through the presenter, while the copy search bar filters
 * userAllData by name without a reload. Selection lives on each LinkUserEntity's selected flag,
 * and copy search results hold the same entity objects as userAllData.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.presenter.PublishSelectLinkUserPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.LinkUserAdapter;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectLinkUserActivity
        extends BaseActivity<PublishSelectLinkUserPresenter> implements OnClickRecyclerViewItemListener, View.OnClickListener {

    @BindView(R.id.layout_search_view)
    LinearLayout layoutSearch;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.layout_search_view_copy)
    LinearLayout layout_search_view_copy;

    private LinkUserAdapter adapter = null;

    @BindView(R.id.search_view_copy)
    SearchView search_view_copy;

    @BindView(R.id.search_line)
    View lineSearch;

    @BindView(R.id.search_view)
    SearchView searchView;
    /**
     * Last list passed to setLinkUserList, kept as the source for the copy search and for save.
     */
    List<LinkUserEntity> userAllData;
    List<LinkUserEntity> publishLinkUserList;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // Type 6 shows the main search bar, whose search and clear both restart the refresh. Any
        // other value, including the default 0 when the extra is missing, shows the copy search
        // bar instead, which filters locally.
        int publish_type = intent.getIntExtra("publish_type", 0);
        if (publish_type == 6) {
            layout_search_view_copy.setVisibility(View.GONE);
            showSearchView();
            searchView.setOnClickSearchListener(new SearchView.OnClickSearchListener() {
                @Override
                public void onSearch(String text) {

                    // An empty keyword only shows a toast; the keyboard stays open and no reload
                    // starts.
                    if (TextUtils.isEmpty(getSearchKeyText())) {

                        ToastUtils.showShort("请输入查询关键字");
                        return;
                    }

                    SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);
                    refreshRecyclerView.getRefreshLayout().autoRefresh();
                }

                @Override
                public void onClearEmpty() {

                    // Clearing the box reloads with no keyword check.
                    refreshRecyclerView.getRefreshLayout().autoRefresh();
                }
            });
        } else {
            layout_search_view_copy.setVisibility(View.VISIBLE);
        }
        // Must be read before the first refresh, since setLinkUserList uses it to pre-tick rows;
        // it is null when the launcher sends no such extra.
        stringList = intent.getStringArrayListExtra("stringList");
        // The adapter and the refresh listener are set up here, so this has to come before
        // autoRefresh, whose refresh reaches the presenter through that listener.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public PublishSelectLinkUserPresenter newPresenter() {

        return new PublishSelectLinkUserPresenter();
    }

    @Override
    public int getContentLayoutId() {

        return R.layout.activity_publish_select_user;
    }

    @Override
    public boolean isBindEventBus() {

        return false;
    }

    @Override
    public void setEventListener() {

        super.setEventListener();

        // Each of these views routes its click to onClick below, which picks the action by view
        // id.
        RxClickUtil.handleViewClick(tvSelectAll, this);
        RxClickUtil.handleViewClick(tvSave, this);
        RxClickUtil.handleViewClick(findViewById(R.id.layout_back), this);
        RxClickUtil.handleViewClick(findViewById(R.id.btn_search), this);
        RxClickUtil.handleViewClick(findViewById(R.id.btn_search_copy), this);
    }

    private void initStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtil.getStatusBarHeight(this)));
        }
    }

    public void showSearchView() {

        // 查询框
        layoutSearch.setVisibility(View.VISIBLE);
        lineSearch.setVisibility(View.VISIBLE);
    }

    private void initRefreshRecyclerView() {

        // Paging is turned off, so only refreshes load data and onLoadMore is left empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a 0.5dp divider in the colorLine color.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        adapter = new LinkUserAdapter();
        adapter.setOnClickItemListener(this);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {

                // Every refresh, from a pull, a search or autoRefresh, asks the presenter for the
                // list again; results return through setLinkUserList.
                persenter.getLinkUserList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Stops the refresh indicator; public so it can be called from outside the activity once
     * loading ends.
     */
    public void setRefreshFinish() {

        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Ids of users to show as already ticked, compared as strings against each GID; taken from the
     * "stringList" launch extra.
     */
    ArrayList<String> stringList;
    /**
     * A null or empty result clears the shown rows and userAllData, shows the no-content message and returns.
     */
    public void setLinkUserList(final List<LinkUserEntity> list) {
        if (UIUtils.isListEmpty(list)) {
            userAllData = list;
            // Clearing the adapter's own list keeps rows from an earlier load from staying on
            // screen.
            adapter.getLinkUserList().clear();
            adapter.notifyDataSetChanged();
            ToastUtil.toastMessage(PublishSelectLinkUserActivity.this, "抱歉，没有相关内容");
            return;
        }
        userAllData = list;
        // Pre-ticking only sets each entity's flag and does not call addSelectedUser, so the
        // presenter's selection is not told of these rows, while save still picks them up from the
        // flag. Example: GID 42 becomes "42" and matches a passed "42". Cost grows with rows times
        // ids.
        if (!UIUtils.isListEmpty(stringList)) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < stringList.size(); j++) {
                    if (("" + list.get(i).getGID()).equals(stringList.get(j))) {
                        list.get(i).setSelected(true);
                    }
                }
            }
        }
        if (null != list && list.isEmpty() == false) {
            adapter.setDataList(list);
        } else {
            ToastUtil.toastMessage(PublishSelectLinkUserActivity.this, "抱歉，没有相关内容");
        }
    }

    @Override
    public void onClickItem(int position) {

        // A tap flips the row's flag, mirrors the change to the presenter, then redraws only that
        // row.
        LinkUserEntity linkUser = adapter.getLinkUser(position);
        if (linkUser.isSelected()) {

            linkUser.setSelected(false);
            persenter.removeSelectedUser(linkUser);
        }
        else {

            linkUser.setSelected(true);
            persenter.addSelectedUser(linkUser);
        }
        adapter.updateLinkUserItem(position);
    }

    /**
     * 全选/取消全选点击
     */
    private void setSelectAllChange() {

        // With no rows the click does nothing and the label stays as it is.
        if (adapter.getItemCount() > 0) {
            // The label's selected state is the toggle: selected means all rows are ticked and the
            // text offers "取消".
            if (tvSelectAll.isSelected()) {
                tvSelectAll.setSelected(false);
                tvSelectAll.setText("全选");

                adapter.setSelectedAll(false);
                persenter.removeAllSelectedUserList();
            } else {
                tvSelectAll.setSelected(true);
                tvSelectAll.setText("取消");

                adapter.setSelectedAll(true);
                // Only the rows now shown are passed, so after a copy search this is the filtered
                // subset, not userAllData.
                persenter.addAllSelectedUserList(adapter.getLinkUserList());
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_select_all:

                setSelectAllChange();
                break;

            case R.id.tv_save:

                // The full loaded list is scanned, so selected users outside a copy search's
                // filter result are kept in the saved list.
                List<LinkUserEntity> linkUserList = UIUtils.isListEmpty(userAllData) ? adapter.getLinkUserList() : userAllData;
                // Ticked users are collected in list order into a fresh list, which is still saved
                // when it is empty.
                List<LinkUserEntity> list = new ArrayList<>();
                for (int i = 0; i < linkUserList.size(); i++) {
                    if (linkUserList.get(i).isSelected()) {
                        list.add(linkUserList.get(i));
                    }
                }
                persenter.saveSelectedLinkUserList(list);
                break;

            case R.id.layout_back:
                finish();
                break;

            case R.id.btn_search:
                // Same check and reload as the main search bar's onSearch listener.
                if (TextUtils.isEmpty(getSearchKeyText())) {

                    ToastUtils.showShort("请输入查询关键字");
                    return;
                }

                SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);
                refreshRecyclerView.getRefreshLayout().autoRefresh();
                break;
            case R.id.btn_search_copy:
                // The copy search works on memory only and never calls the presenter.
                final String key = getCopySearchKeyText();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShort("请输入查询关键字");
                    return;
                }

                SoftKeyboardUtil.closeSoftKeyboard(PublishSelectLinkUserActivity.this);
                // With no loaded users the button only closes the keyboard.
                if (!UIUtils.isListEmpty(userAllData)) {
                    // results of an earlier search must not be carried over
                    searchResultList = new ArrayList<>();
                    for (int i = 0; i < userAllData.size(); i++) {
                        // A match is a case-sensitive substring of GNAME: key "an" matches "Dan"
                        // but not "AN".
                        if (userAllData.get(i).getGNAME().contains(key)) {
                            searchResultList.add(userAllData.get(i));
                        }
                    }
                    // With no match the toast names the key, and the rows shown before stay
                    // unchanged.
                    if (UIUtils.isListEmpty(searchResultList)) {
                        ToastUtils.showShort("抱歉，暂无"+key+"的结果");
                        return;
                    }
                    adapter.setDataList(searchResultList);
                }
                break;
        }
    }
    /**
     * Holds the matches of the last copy search; each search assigns a new list to it.
     */
    ArrayList<LinkUserEntity> searchResultList = new ArrayList<>();

    /**
     * Keyword from the main search bar, read by both of its search paths above.
     */
    public String getSearchKeyText() {
        return searchView.getSearchText();
    }
    /**
     * Keyword from the copy search bar, read by the btn_search_copy branch of onClick.
     */
    public String getCopySearchKeyText() {
        return search_view_copy.getSearchText();
    }
}
