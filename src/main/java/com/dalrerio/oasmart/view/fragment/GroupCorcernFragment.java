/*
 * Lists followed groups in a paging RefreshRecyclerView and opens a screen when the user taps a
 * group. initViewData reads the arguments, picks followtype "1" for "myconcern" or "2" otherwise,
 * passes function_type to the presenter and starts a refresh. The refresh and load-more callbacks
 * ask the presenter for data, and the presenter answers through the public methods here. A tap
 * goes through setJoinListerner, which stores the tapped group before requesting a join check, so
 * setJoinCheck works on that stored group.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.GroupBean;
import com.dalrerio.oasmart.model.GroupCheckBean;
import com.dalrerio.oasmart.presenter.GroupCorcernFragmentPresenter;
import com.dalrerio.oasmart.view.activity.GroupMainDetailActivity;
import com.dalrerio.oasmart.view.activity.JoinCircleCallActivity;
import com.dalrerio.oasmart.view.adapter.NewCircleCorcerndAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class GroupCorcernFragment extends BaseFragment<GroupCorcernFragmentPresenter> implements NewCircleCorcerndAdapter.checkJoinListerner {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;

    private DelegateAdapter adapter;
    /**
     * Created anew by each setGroupList, and addGroupList appends to it. A load-more result must
     * therefore not arrive before the first page has been set.
     */
    private NewCircleCorcerndAdapter corcernAdapter;

    int function_type;
    String fragmentType;
    /**
     * "1" for the "myconcern" view and "2" otherwise; sent with every list request.
     */
    String followtype;
    /**
     * The group last tapped: saved by setJoinListerner and read by setJoinCheck when the presenter
     * answers.
     */
    GroupBean.LISTBean groupBean;

    /**
     * 系统初始化时的回调
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        fragmentType = getArguments().getString("fragmentType");
        if("myconcern".equals(fragmentType)){
            rlNotice.setVisibility(View.GONE);
            followtype = "1";
            refreshRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            rlNotice.setVisibility(View.VISIBLE);
            followtype = "2";
        }
        // function_type comes from ConcernFragment: 0 for groups, 1 for teachers, 2 for parents.
        // Both the presenter and setGroupList use it.
        persenter.setFunctionType(getArguments().getInt("function_type"));
        function_type = getArguments().getInt("function_type");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 0 with request kind 1, while load-more sends kind 2
                // with the view's current page number.
                persenter.getloadFollowGroupList(1, 0, followtype);
            }

            @Override
            public void onLoadMore() {
                persenter.getloadFollowGroupList(2, refreshRecyclerView.getPageNumber(), followtype);
            }
        });
    }

    public void setGroupList(List<GroupBean.LISTBean> groupAllCircle) {
        // The count in the notice is read from the first item's ISJOIN, so the list must hold at
        // least one item when this is called.
        int ISJOIN = groupAllCircle.get(0).getISJOIN();
        // The notice is shown only in the group tab (function_type 0) of the "newcircle" view. For
        // example, with ISJOIN 5 the text begins 已开启了5个群组.
        if(function_type == 0 && !"myconcern".equals(fragmentType)){
            rlNotice.setVisibility(View.VISIBLE);
            tvNotice.setText("已开启了"+ISJOIN+"个群组，含：行政班、兴趣班、社团班等相关群组班哦，赶快来看看吧！");
        }
        corcernAdapter = new NewCircleCorcerndAdapter(1, groupAllCircle);
        refreshRecyclerView.setAdapter(corcernAdapter);
        // The adapter reports taps back through setJoinListerner below.
        corcernAdapter.setJoinListerner(this);

    }

    public void setJoinCheck(String JOINTYPETAG, GroupCheckBean.DATABean checkBean) {
        int JointType = checkBean.getJOINTYPE();
        // These fields are written onto the stored group before it is passed to the next screen.
        // FORGID is the current user's UNITID turned into a string.
        groupBean.setGroupjumptype("groupFragment");
        groupBean.setGROUPID(groupBean.getID());
        groupBean.setFORGID(AppUserCacheInfo.getUserInfo().getUNITID() + "");

        // JOINTYPE 4 opens the group detail screen; 0 and every other value open the join screen
        // with the same arguments.
        if (JointType == 0) {
            JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "detailqcode", "", "2", "", "", groupBean);
        } else if (JointType == 4) {
            GroupMainDetailActivity.startGroupMainDetailActivity(getActivity(), "group", groupBean.getUSERID(), groupBean.getID(), groupBean.getJOINTOTAL(), groupBean.getCLOCKTOTAL(), groupBean.getDLTOTAL(), groupBean.getGNAME(), groupBean);
        } else {
            JoinCircleCallActivity.startJoinCircleCallActivity(getActivity(), "detailqcode", "", "2", "", "", groupBean);
        }
    }

    /**
     * Appends to the adapter built by setGroupList, which must already have run.
     */
    public void addGroupList(List<GroupBean.LISTBean> groupAllCircle) {
        corcernAdapter.addDataList(groupAllCircle);
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    /**
     * Ends the refresh indicator and the load-more indicator together; hasMore is handed to
     * setLoadMoreFinish.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void resetPages() {
        // Sets the page number to 1, whereas the setup before the first refresh sets it to 0.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_corcern_group;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public GroupCorcernFragmentPresenter newPresenter() {
        return new GroupCorcernFragmentPresenter();
    }


    @Override
    public void setJoinListerner(String detailqcode, String groupid, String forgId, String opengid, String code, int jointype, GroupBean.LISTBean bean) {
        // Saved before the presenter call so that setJoinCheck, called back with the result, knows
        // which group was tapped.
        groupBean = bean;
        persenter.getJoninCheck(detailqcode,groupid,forgId,opengid,code,jointype);
    }
}
