/*
 * Shows the organization groups for issuing a notice in a pull-to-refresh expandable list, lets
 * the user filter them by keyword, select all or some of them, and hands the selection to the
 * presenter. On open, initViewData builds the adapter and starts a refresh, whose listener asks
 * persenter for the group list; setListData stores the full list in listAllData and pushes it to
 * the adapter. The search button filters listAllData into the reusable OraggeAllDataAll list. The
 * select-all label and the adapter selection are toggled together, and saving sends
 * adapter.getSelectedList() to persenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.NoticeIssuedGroupEntity;
import com.dalrerio.oasmart.presenter.NoticeIssuedSelectGroupPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.NoticeIssuedSelectGroupAdapter;
import com.dalrerio.oasmart.view.widget.SearchView;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

/**
 * Title：通知下发-选择组织机构
 **/
public class NoticeIssuedSelectGroupActivity extends BaseActivity<NoticeIssuedSelectGroupPresenter> implements View.OnClickListener {
    @BindView(R.id.layout_back)
    View layoutBack;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.expand_list_view)
    ExpandableListView listView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private NoticeIssuedSelectGroupAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued_select_group;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initTitle();
        initRefreshLayout();
        // The adapter is created before autoRefresh below so that setListData has an adapter to
        // fill when the list arrives.
        adapter = new NoticeIssuedSelectGroupAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                KLog.i("groupPosition:" + groupPosition + "-- id:" + id);
                // Returning false leaves the default expand/collapse handling of the group in
                // place; this listener only logs the tapped position.
                return false;
            }
        });
        // Triggers the refresh listener set in initRefreshLayout, so the group list is requested
        // as soon as the screen opens.
        refreshLayout.autoRefresh();


        btn_search_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String copySearchKeyText = getCopySearchKeyText();
                // An empty keyword stops here with a toast, before the keyboard is closed or any
                // list is touched.
                if (TextUtils.isEmpty(copySearchKeyText)) {
                    ToastUtils.showShort("请输入查询关键字");
                    return;
                }
                SoftKeyboardUtil.closeSoftKeyboard(NoticeIssuedSelectGroupActivity.this);
                // Matches from the previous search are cleared first; without this, results would
                // pile up across searches.
                if (!UIUtils.isListEmpty(OraggeAllDataAll)) {
                    OraggeAllDataAll.clear();
                }


                // Filtering always starts from the full listAllData, so a narrower keyword is not
                // applied on top of the last result; with no full list loaded, nothing happens and
                // no toast is shown.
                if (!UIUtils.isListEmpty(listAllData)) {
                    NoticeIssuedGroupEntity OrgEntity;
                    for (int i = 0; i < listAllData.size(); i++) {
                        OrgEntity = listAllData.get(i);
                        // Plain case-sensitive substring match on the group name, for example the
                        // key 公 matches a group named 办公室.
                        if (OrgEntity.getName().contains(copySearchKeyText)) {
                            OraggeAllDataAll.add(OrgEntity);
                        }
                    }

                    // With no match only a toast is shown and the adapter keeps the list it
                    // already had.
                    if (UIUtils.isListEmpty(OraggeAllDataAll)) {
                        ToastUtils.showShort("抱歉，暂无" + copySearchKeyText + "的结果");
                    } else {
                        adapter.setListData(OraggeAllDataAll);
                    }
                }
            }
        });

    }

    public String getCopySearchKeyText() {
        return search_view_copy.getSearchText();
    }

    @Override
    public NoticeIssuedSelectGroupPresenter newPresenter() {
        return new NoticeIssuedSelectGroupPresenter();
    }

    @Override
    public void setEventListener() {
        // Back, save and select-all clicks go through RxClickUtil into onClick below, whereas the
        // search button uses its own plain listener.
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutBack, this);
        RxClickUtil.handleViewClick(tvSave, this);
        RxClickUtil.handleViewClick(tvSelectAll, this);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private void initTitle() {
        tvTitle.setText("选择成员");
    }

    private void initRefreshLayout() {
        // Load-more is turned off, so the list is only ever reloaded as a whole through the
        // refresh listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getNoticeIssuedGroupList();
            }
        });
    }

    @BindView(R.id.layout_search_view_copy)
    LinearLayout layout_search_view_copy;
    @BindView(R.id.search_view_copy)
    SearchView search_view_copy;
    @BindView(R.id.btn_search_copy)
    Button btn_search_copy;


    /**
     * Full group list as last passed to setListData; null until the first call, and the source
     * every search filters from.
     */
    List<NoticeIssuedGroupEntity> listAllData;//全部组织机构
    /**
     * Reused holder for the current search matches, cleared at the start of each search.
     */
    List<NoticeIssuedGroupEntity> OraggeAllDataAll = new ArrayList<>();

    /**
     * Stores the full list for later searches and shows it, replacing any filtered view; nothing
     * in this class calls it.
     */
    public void setListData(List<NoticeIssuedGroupEntity> listData) {
        listAllData = listData;
        adapter.setListData(listData);
    }

    /**
     * Stops the refresh animation started by autoRefresh or a pull; nothing in this class calls
     * it.
     */
    public void setRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    private void setSelectAllChange() {
        // With no groups the tap is ignored and the label stays as it is.
        if (adapter.getGroupCount() > 0) {
            // The label's selected state is the only record of the toggle: selected means
            // everything is selected, so the label reads 取消 and the next tap clears all.
            if (tvSelectAll.isSelected()) {
                tvSelectAll.setSelected(false);
                tvSelectAll.setText("全选");
                adapter.setSelectedAll(false);
            } else {
                tvSelectAll.setSelected(true);
                tvSelectAll.setText("取消");
                adapter.setSelectedAll(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.tv_select_all:
                setSelectAllChange();
                break;
            case R.id.tv_save:
                // Hands the adapter's current selection to persenter; an empty selection is passed
                // on as is.
                persenter.saveSelectedNoticeIssuedGroupList(adapter.getSelectedList());
                break;
        }
    }
}
