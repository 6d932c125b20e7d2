/*
 * Shows album style templates in a two-column pull-to-refresh grid and opens the album-making
 * screen for the style that is tapped. Pulling to refresh or scrolling to load more asks the
 * presenter for a page, and the public list methods fill, append, finish or empty the grid. The
 * grid widget keeps the page counter. A tap reads the stored style list by position, so setDatas
 * must run before any click. An album-update event, or the fragment becoming visible again,
 * restarts the refresh.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.AlbumStyleEntity;
import com.dalrerio.oasmart.model.GetFileUrlEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.AddAlbumFragmentPresenter;
import com.dalrerio.oasmart.view.activity.AlbumZhizuoActivity;
import com.dalrerio.oasmart.view.adapter.FragmenStyleAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: 添加相册Fragment
 */
public class AddAlbumFragment extends BaseFragment<AddAlbumFragmentPresenter> implements FragmenStyleAdapter.OnItemListerner {


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Kept from the last setDatas call so that a click position can be turned into its style.
     */
    List<AlbumStyleEntity.DataBean> dataBeanLists;

    FragmenStyleAdapter styleAdapter;
    GridLayoutManager layoutManager;

    List<GetFileUrlEntity> list;

    /**
     * Created on first use and reused afterwards, so repeated calls share one dialog.
     */
    public LoadingDialog loadingDialog;

    String departId;
    String stuId;
    String departname;
    String sturname;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_addabum;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("相册制作");
        initRefreshRecyclerView();
        // Starts the first load as soon as the view is set up, which fires onRefresh below.
        refreshRecyclerView.getRefreshLayout().autoRefresh();
    }


    public void showLoadingDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(title);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    //显示空数据
    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    //初始化下拉刷新
    private void initRefreshRecyclerView() {
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1.
                persenter.getStyleList(3, 1);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the widget's counter. For example, a counter of 2
                // requests page 3, and the counter itself only moves through addPages.
                persenter.getStyleList(4, refreshRecyclerView.getPageNumber() + 1);
            }
        });
    }


    //刷新结束，无错误信息展示
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void showLoadError(String result) {
    }

    public void setDatas(List<AlbumStyleEntity.DataBean> dataBeanList) {
        dataBeanLists = dataBeanList;
        // The first call builds the adapter and grid. The item spacing is added only here, so a
        // later refresh does not stack another decoration.
        if (styleAdapter == null) {
            styleAdapter = new FragmenStyleAdapter(getActivity(), dataBeanList, R.layout.fragment_style_list);
            layoutManager = new GridLayoutManager(getActivity(), 2);
            refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        } else {
            // Later calls reuse the same adapter and manager and only swap in the new list.
            layoutManager.setSpanCount(2);
            styleAdapter.setDataBeans(dataBeanList);
        }
        refreshRecyclerView.setLayoutManager(layoutManager);
        styleAdapter.setItemListerner(this);
        refreshRecyclerView.setAdapter(styleAdapter);
        styleAdapter.notifyDataSetChanged();
    }

    public void addData(List<AlbumStyleEntity.DataBean> dataBeanList) {
        // Needs setDatas to have run first, because styleAdapter is still null until then.
        styleAdapter.AddDataBeans(dataBeanList);
    }


    @Override
    public boolean isBindEventBus() {
        // Opts this fragment into EventBus delivery, which handleSelectLinkEvent depends on.
        return true;
    }

    //接收UserEvent事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Events arrive on the main thread, so refreshing the widget here is allowed. Only album
        // updates trigger a reload.
        if ("event_img_info".equals(event.getAction())) {
            // image info events are ignored here
        } else if ("event_album_update".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public AddAlbumFragmentPresenter newPresenter() {
        return new AddAlbumFragmentPresenter();
    }

    //设置刷新结束，
    public void setLoadFinish(boolean enableLoadMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(enableLoadMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }


    @Override
    public void setItemListerner(int position) {
        List<String> strings = new ArrayList<>();
        AlbumStyleEntity.DataBean dataBean = dataBeanLists.get(position);
        String styleId = dataBean.getStyleId();
        String styleName = dataBean.getStyleName();
        String thumbPath = dataBean.getThumbPath();
        Gson gson = new Gson();
        String storePath = dataBean.getStorePath();
        // Parses the JSON list of image URLs. A null result becomes an empty list, so the loop
        // below is skipped.
        list = gson.fromJson(thumbPath, new TypeToken<List<GetFileUrlEntity>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }


        for (int i = 0; i < list.size(); i++) {
            // Puts the list thumbnail ahead of the first parsed URL. Three parsed entries give
            // four strings: the list thumbnail, then the three URLs.
            if (i == 0) {
                strings.add(dataBean.getListThumbPath());
            }
            GetFileUrlEntity getFileUrlEntity = list.get(i);
            String fileUrl = getFileUrlEntity.getFileUrl();
            strings.add(fileUrl);
        }
        // String concatenation turns the limits into text, so a limit of 5 reaches the activity as
        // the extra "5".
        String minLimits = dataBean.getMinLimits() + "";
        String maxLimits = dataBean.getMaxLimits() + "";
        StartNewAlbumActivity(getActivity(), styleId, styleName, minLimits, maxLimits);


    }

    //进入相册制作页面
    public static void StartNewAlbumActivity(Context context, String styleId, String styleName, String minLimits, String maxLimits) {
        // The context only sets the target class. ActivityUtils does the actual launch.
        Intent intent = new Intent(context, AlbumZhizuoActivity.class);
        intent.putExtra("styleId", styleId);
        intent.putExtra("styleName", styleName);
        intent.putExtra("minLimits", minLimits);
        intent.putExtra("maxLimits", maxLimits);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i("hidden：" + hidden);
        if (!hidden) {
            // Reloads whenever the fragment is shown again, so changes made while it was hidden
            // appear.
            refreshRecyclerView.autoRefresh();
        }
    }
}
