/*
 * Shows a circle's resources, and optionally its hot check-in entries, as vlayout sections inside
 * a pull-to-refresh list. initViewData reads the request keys from the fragment arguments, builds
 * the list and starts a refresh, whose listener asks the presenter for data with a topic id,
 * source, jump type and c_id. Results come back through the public setters: setResourcedapter
 * clears the list, keeps the resource list and draws it, while setAdapterList keeps the hot list
 * and adds resource and hot sections from both stored lists. The fragment also acts as the
 * resource adapter's video listener, opening a full-screen player whose callback offers a share
 * dialog.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.NewCircleResourceEntity;
import com.dalrerio.oasmart.model.RecommendEntity;
import com.dalrerio.oasmart.presenter.ResourceFragmentPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.CallCardReduceAdapter;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class ResourceFragment extends BaseFragment<ResourceFragmentPresenter> implements
        View.OnClickListener, CallCardReduceAdapter.videoListerner {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    CallCardReduceAdapter reduceAdapter;
    /**
     * Hot entries last passed to setAdapterList.
     */
    private List<RecommendEntity.LISTBean> hotlist;
    /**
     * Resources last passed to setResourcedapter. setThemeAdapterList and setAdapterList both read
     * this field rather than taking the list as a parameter.
     */
    List<NewCircleResourceEntity.LISTBean> resourceList;
    int functionType;
    String topidId;
    String source;
    String action_id;
    String c_id;
    String topicType;
    /**
     * Topic id sent by onRefresh. For function type 6 it is replaced by topidId when a refresh
     * runs.
     */
    String schooltopicId;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing key yields 0, which leaves schooltopicId as read from the arguments.
        functionType = bundle.getInt("function_type", 0);
        topidId = bundle.getString("topicid");
        source = bundle.getString("source");
        action_id = bundle.getString("action_id");
        c_id = bundle.getString("c_id");
        topicType = bundle.getString("topic_jump_type");
        schooltopicId = bundle.getString("SchooltopicId");
        initRefreshRecyclerView();
        // Must follow initRefreshRecyclerView, which creates the adapter and installs the refresh
        // listener.
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }


    @Override
    public ResourceFragmentPresenter newPresenter() {
        return new ResourceFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_recommed_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }


    /*
    设置全部资源的数据
     */

    public void setResourcedapter(List<NewCircleResourceEntity.LISTBean> resourceList) {
        // Clearing happens before the new list is stored, so each resource result replaces the
        // previous sections.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        this.resourceList = resourceList;
        setThemeAdapterList();
    }

    public void setDataAdapter(List<NewCircleResourceEntity.LISTBean> listbeans) {

    }

    /**
     * Draws only the resource part: an untitled header section, then a section over every
     * resource, or the empty state when the list is null or empty. Unlike the hot list, the count
     * passed is the full size; for example, 7 resources pass 7.
     */
    public void setThemeAdapterList() {
        if (UIUtils.isListEmpty(resourceList)) {
            showLoadEmpty();
        } else {
            if (!UIUtils.isListEmpty(resourceList)) {
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setGap(SizeUtils.dp2px(10));
                helper.setMarginLeft(SizeUtils.dp2px(15));
                helper.setMarginRight(SizeUtils.dp2px(15));
                helper.setAutoExpand(false);

                //标题栏
                LinearLayoutHelper helper0 = new LinearLayoutHelper();
                reduceAdapter = new CallCardReduceAdapter(3, 1, helper0, "");
                adapter.addAdapter(reduceAdapter);

                //全部资源
                reduceAdapter = new CallCardReduceAdapter(5, resourceList.size(), helper, resourceList);
                reduceAdapter.setPresenter(persenter);
                // Registers this fragment so the adapter can call back setvideoLIsterner.
                reduceAdapter.setVideoListerner(this);
                adapter.addAdapter(reduceAdapter);
                // Asks the freshly added resource sub-adapter to redraw its items.
                reduceAdapter.notifyDataSetChanged();

            }
        }
    }

    /*
    设置全部资源和热门打卡的数据
     */
    public void setAdapterList(List<RecommendEntity.LISTBean> hotlist) {
        // The empty state shows only when both stored lists are empty. With resources and an empty
        // hot list, for example, just the resource header, the resource grid and the one-item
        // section built with 4 appear.
        this.hotlist = hotlist;
        if (UIUtils.isListEmpty(resourceList) && UIUtils.isListEmpty(this.hotlist)) {
            showLoadEmpty();
        } else {
            if (!UIUtils.isListEmpty(resourceList)) {
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setGap(SizeUtils.dp2px(10));
                helper.setMarginLeft(SizeUtils.dp2px(15));
                helper.setMarginRight(SizeUtils.dp2px(15));
                helper.setAutoExpand(false);

                //标题栏
                LinearLayoutHelper helper0 = new LinearLayoutHelper();
                reduceAdapter = new CallCardReduceAdapter(3, 1, helper0, "");
                adapter.addAdapter(reduceAdapter);

                //全部资源
                reduceAdapter = new CallCardReduceAdapter(5, resourceList.size(), helper, resourceList);
                reduceAdapter.setPresenter(persenter);
                adapter.addAdapter(reduceAdapter);


                LinearLayoutHelper helper2 = new LinearLayoutHelper();
                // A one-item section built with only a layout helper follows the resource grid,
                // before any hot entries.
                reduceAdapter = new CallCardReduceAdapter(4, 1, helper2);
                adapter.addAdapter(reduceAdapter);

            }

            // Hot entries are handled independently of resources, so they render even when
            // resourceList is empty.
            if (!UIUtils.isListEmpty(this.hotlist)) {
                //热门打卡
                LinearLayoutHelper helper0 = new LinearLayoutHelper();
                reduceAdapter = new CallCardReduceAdapter(3, 1, helper0, "热门打卡");
                adapter.addAdapter(reduceAdapter);

                //热门打卡列表
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setGap(SizeUtils.dp2px(10));
                helper.setMarginLeft(SizeUtils.dp2px(15));
                helper.setMarginRight(SizeUtils.dp2px(15));
                helper.setAutoExpand(false);
                // The second argument is capped at 2: a hot list of four passes 2, a list of one
                // passes 1.
                reduceAdapter = new CallCardReduceAdapter(2, this.hotlist.size() > 1 ? 2 : this.hotlist.size(), helper, this.hotlist);
                reduceAdapter.setPresenter(persenter);
                adapter.addAdapter(reduceAdapter);

            }
        }
    }


    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool attached to the RecyclerView keeps up to six recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 6);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //functionType为6时改用主题id请求
                if (functionType == 6) {
                    // The assignment persists in the field, so every later refresh also uses
                    // topidId. Other function types send the SchooltopicId argument as given,
                    // which is null if that key was absent.
                    schooltopicId = topidId;
                }

                persenter.getData(schooltopicId, source, topicType, c_id);
            }

            @Override
            public void onLoadMore() {
                Toast.makeText(getActivity(), "更多", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /*
    跳转到视频播放界面
     */
    @Override
    public void setvideoLIsterner() {
        // Opens the full-screen player with empty string arguments. The callback builds an
        // invitation text around the unit name from the cached user info and shows a share dialog
        // with a fixed title, that text, an empty icon and a download link.
        AppVideoPlayer.startFullScreenPlayVideo(getActivity(), "", true, () -> {
            String name = new StringBuilder().append("我正在")
                    .append(AppUserCacheInfo.getUserInfo().getUNITNAME())
                    .append("里面看视频，赶紧下载注册进来观看").toString();
            ShareDialog dialog = new ShareDialog(getActivity());
            dialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                    .setContent(name)
                    .setIcon("")
                    .setLink("http://downloads.example/app/index.html");
            dialog.show();

        },"");
    }
}
