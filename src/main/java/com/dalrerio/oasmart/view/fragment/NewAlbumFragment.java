/*
 * Shows album folders for one student and department in a two-column grid, with a spinner filter
 * (all, created by me, created by others) and a button that opens album creation. The student and
 * department context is read from the comma-separated static NewPhotoFragment.data when the view
 * is set up and again each time the fragment is shown. Refresh and load-more both call the
 * presenter's getAlbumPage, with code 3 and page 1 for a refresh and code 4 and the next page for
 * load-more, always passing the current filter value. Public methods such as setDatas, addData,
 * setLoadFinish, addPages and resetPages update the list and its paging state, and an event bus
 * subscription refreshes the list after an album update.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.AlbumBean;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewAlbumFragmentPresenter;
import com.dalrerio.oasmart.view.activity.NewAlbumActivity;
import com.dalrerio.oasmart.view.activity.NewAlbumDetailActivity;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.NewPhotoAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAlbumFragment extends BaseFragment<NewAlbumFragmentPresenter> implements NewPhotoAdapter.OnItemListerner {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.spinner_class)
    MaterialSpinner spinner_class;
    @BindView(R.id.ll_add_album)
    LinearLayout ll_add_album;
    ClassSpinnerAdapter classAdapter;
    NewPhotoAdapter PhotoAdapter;
    List<AlbumBean.DataBean> dataBeanLists;
    GridLayoutManager layoutManager;
    public LoadingDialog loadingDialog;
    /**
     * Filter sent with every page request: "" for all, "1" for created by me, "0" for created by
     * others; it starts as all.
     */
    String oneself = "";
    /**
     * Context fields stay null until a non-empty NewPhotoFragment.data is parsed.
     */
    String departId;
    String departname;
    String stuId;
    String sturname;

    @Override
    public NewAlbumFragmentPresenter newPresenter() {
        return new NewAlbumFragmentPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_newabum;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("文件夹");
        initRefreshRecyclerView();
        // The auto refresh starts before the context below is parsed, so the request uses whatever
        // departId and stuId hold when onRefresh actually runs.
        refreshRecyclerView.getRefreshLayout().autoRefresh();

        // Expected form is "studentId,studentName,departId,departName". For example
        // "s1,nameA,d7,deptB" gives stuId s1, sturname nameA, departId d7 and departname deptB. A
        // value with fewer than four parts throws ArrayIndexOutOfBoundsException.
        String data = NewPhotoFragment.data;
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            stuId = split[0];
            sturname = split[1];
            departId = split[2];
            departname = split[3];
        }

        // Builds the three fixed filter entries with ids 0, 1 and 2, in the same order as the
        // spinner positions handled in setClassSpinner.
        List<ClassEntity> stringList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                ClassEntity gradeByIdEntity = new ClassEntity();
                gradeByIdEntity.setGNAME("全部");
                gradeByIdEntity.setGID(0L);
                stringList.add(gradeByIdEntity);
            }
            if (i == 1) {
                ClassEntity gradeByIdEntity = new ClassEntity();
                gradeByIdEntity.setGNAME("我创建的");
                gradeByIdEntity.setGID(1L);
                stringList.add(gradeByIdEntity);
            }
            if (i == 2) {
                ClassEntity gradeByIdEntity = new ClassEntity();
                gradeByIdEntity.setGNAME("他人创建的");
                gradeByIdEntity.setGID(2L);
                stringList.add(gradeByIdEntity);
            }
        }
        setClassSpinner(stringList);

        ll_add_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cached user's name and id, turning the id into a string, and passes
                // them with the current context and the fixed values "home" and "".
                String name = AppUserCacheInfo.getUserInfo().getNAME();
                String id = AppUserCacheInfo.getUserInfo().getID() + "";
                NewAlbumActivity.StartNewAlbumActivity(getActivity(), departId, departname, sturname, stuId, name, id, "home", "");
            }
        });
    }

    /**
     * Creates the dialog on first use and reuses it afterward.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }


    public void showLoadError(String error) {

    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    private void initRefreshRecyclerView() {
        //刷新和加载更多的监听
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always requests page 1 with code 3.
                persenter.getAlbumPage(3, departId, departname, stuId, 1, oneself);

            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the current page plus one with code 4. The stored page number
                // only moves when addPages or resetPages is called.
                persenter.getAlbumPage(4, departId, departname, stuId, refreshRecyclerView.getPageNumber() + 1, oneself);

            }
        });
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setClassSpinner(List<ClassEntity> stringList) {

        spinner_class.setGravity(Gravity.CENTER);
        spinner_class.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinner_class.setTextColor(getResources().getColor(R.color.colorText));
        // With an empty list, the spinner keeps its styling but gets no adapter and no selection
        // listener.
        if (!stringList.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(getActivity(), stringList);
            spinner_class.setAdapter(classAdapter);
            spinner_class.setSelectedIndex(0);
            // With a single entry there is nothing to choose, so the dropdown arrow is removed.
            if (stringList.size() == 1) {
                spinner_class.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            spinner_class.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // Maps the position to the filter value: position 0 gives "", position 1 gives
                    // "1", and any other position gives "0".
                    if (position == 0) {
                        oneself = "";
                    } else if (position == 1) {
                        oneself = "1";
                    } else {
                        oneself = "0";
                    }
                    // Changing the filter requests page 1 directly through the presenter instead
                    // of through the refresh layout.
                    persenter.getAlbumPage(3, departId, departname, stuId, 1, oneself);

                }
            });
        }
    }


    public void setDatas(List<AlbumBean.DataBean> dataBeans) {
        AlbumBean.DataBean b = new AlbumBean.DataBean();
        b.setDepName(departname);
        b.setDepId(departId);
        b.setStudId(stuId);
        b.setStudName(sturname);
        dataBeanLists = dataBeans;
        // Only the first call creates the adapter, the two-column grid manager and the 2dp spacing
        // decoration, so the spacing is not added again on later calls; later calls only replace
        // the adapter's data.
        if (PhotoAdapter == null) {
            PhotoAdapter = new NewPhotoAdapter(getActivity(), dataBeanLists, R.layout.albm_photo_list_item);
            layoutManager = new GridLayoutManager(getActivity(), 2);
            refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2f)));
            layoutManager.setSpanCount(2);
        } else {
            PhotoAdapter.setDataBeans(dataBeanLists);
        }
        // The layout manager, item listener and adapter are set on every call, and the full
        // data-changed notification redraws the grid.
        refreshRecyclerView.setLayoutManager(layoutManager);
        PhotoAdapter.setItemListerner(this);
        refreshRecyclerView.setAdapter(PhotoAdapter);
        PhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a further page; it relies on setDatas having created the adapter first, otherwise
     * PhotoAdapter is null.
     */
    public void addData(List<AlbumBean.DataBean> dataBeans) {
        PhotoAdapter.AddDataBeans(dataBeans);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Refreshes only when the action is "event_album_update"; any other action, including
        // "event_img_info", is ignored.
        if (!"event_img_info".equals(event.getAction()) && "event_album_update".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    /**
     * Ends both the refresh and the load-more indicators; hasMore tells the list whether further
     * pages can be loaded.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void resetPages() {
        // Sets the page counter back to 1, the page a refresh requests.
        refreshRecyclerView.resetPageNumber(1);
    }

    @Override
    public void setItemListerner(int position, AlbumBean.DataBean bean) {
        String folderId = bean.getFolderId();
        String editId = bean.getEditId();
        String userType = bean.getUserType();
        // The folder type is turned into a string before it is passed on with the folder, edit and
        // user-type values.
        String folderType = String.valueOf(bean.getFolderType());
        NewAlbumDetailActivity.StartNewAlbumDetailActivity(getActivity(), folderId, editId, folderType, userType);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i("hidden：" + hidden);
        // Each time the fragment becomes visible it re-reads the shared context and refreshes, so
        // a change to NewPhotoFragment.data made elsewhere takes effect.
        if (!hidden) {
            String data = NewPhotoFragment.data;
            if (!TextUtils.isEmpty(data)) {
                String[] split = data.split(",");
                stuId = split[0];
                sturname = split[1];
                departId = split[2];
                departname = split[3];
            }
            refreshRecyclerView.autoRefresh();
        }
    }

}
