/*
 * Shows a full-screen filter popup that loads product type groups over HTTP and lists each group
 * as a header plus a three-column grid. The user's taps update three ids: group "1" picks
 * searchId, group "2" picks classId and group "3" picks subjectId. Picking a new group "1" id
 * stores it in tempSearchId and reloads the list. A successful load copies tempSearchId into
 * searchId before the sections are rebuilt. The OK button sends the three ids to
 * OnSelectedTypeListener and closes the popup.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductTypeEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.adapter.BrandMallProductTypeAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class InteractiveClassTypeFilterPopupWindow extends PopupWindow implements ResponseCallback,
        BrandMallProductTypeAdapter.OnClickItemListener, View.OnClickListener {

    private final int REQUEST_DATA = 1;

    /**
     * Each id starts at "0", which is also the id of the synthetic all-categories entry added to
     * group "1".
     */
    private String searchId = "0";
    private String classId = "0";
    private String subjectId = "0";
    /**
     * tempSearchId holds the pending group "1" choice; searchId only follows it after a successful
     * response.
     */
    private String tempSearchId = "0";

    private Context context;

    private RefreshRecyclerView refreshRecyclerView;
    private DelegateAdapter adapter;

    private BasePresenter presenter;

    private OnSelectedTypeListener onSelectedTypeListener;

    private Button btOk;

    public InteractiveClassTypeFilterPopupWindow(Context context, BasePresenter presenter, OnSelectedTypeListener onSelectedTypeListener) {
        this.context = context;
        this.presenter = presenter;
        this.onSelectedTypeListener = onSelectedTypeListener;

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter_interactive_class_type, null);

        setContentView(view);

        setAnimationStyle(R.style.popup_anim_style_alpha);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(true);
        setFocusable(true);

        initView(view);

        // Starts the first load immediately, so the refresh callback requests data with
        // tempSearchId "0".
        refreshRecyclerView.autoRefresh();
    }

    public void setOnSelectedTypeListener(OnSelectedTypeListener onSelectedTypeListener) {
        this.onSelectedTypeListener = onSelectedTypeListener;
    }

    private void initView(View view) {

        btOk = view.findViewById(R.id.btn_ok);
        btOk.setOnClickListener(this);

        refreshRecyclerView = view.findViewById(R.id.refresh_recycler_view);
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRefreshLayout().setEnableOverScrollDrag(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        refreshRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 recycled views of view type 2 in a pool owned by this list.
        viewPool.setMaxRecycledViews(2, 10);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        // The DelegateAdapter stacks one sub-adapter per section, a header and a grid for each
        // group.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                getBrandMallProductType(tempSearchId);
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    public void getBrandMallProductType(String searchId) {
        HttpApi.getBrandMallProductType(presenter, REQUEST_DATA, searchId, this);
    }

    /**
     * Returns early on a null or empty list, so a failed or empty reload keeps the sections
     * already shown.
     */
    public void setBrandMallProductTypeInfo(List<BrandMallProductTypeEntity> brandMallProductTypeList) {
        if (brandMallProductTypeList == null || brandMallProductTypeList.isEmpty())
            return;

        // Old sections are cleared first; otherwise each refresh would append another copy of
        // every group.
        if (adapter.getItemCount() > 0)
            adapter.clear();

        // When the pending and current search ids differ, the class and subject choices are reset
        // to "0".
        boolean b = tempSearchId.equals(searchId);

        if (!b) {
            classId = "0";
            subjectId = "0";
        }

        for (BrandMallProductTypeEntity brandMallProductTypeEntity : brandMallProductTypeList) {

            BrandMallProductTypeAdapter brandMallProductTitleTypeAdapter =
                    new BrandMallProductTypeAdapter(brandMallProductTypeEntity.getId(),
                            brandMallProductTypeEntity.getName(), new LinearLayoutHelper());

            adapter.addAdapter(brandMallProductTitleTypeAdapter);

            List<BrandMallProductTypeEntity.SubjectTypeEntity> subjectTypeList = brandMallProductTypeEntity.getContent();
            if (subjectTypeList != null && !subjectTypeList.isEmpty()) {
                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
                int margin15 = SizeUtils.dp2px(15);
                // Despite its name, margin5 holds 10 dp in pixels and serves as both the bottom
                // margin and the cell gap.
                int margin5 = SizeUtils.dp2px(10);
                gridLayoutHelper.setMargin(margin15, 0, margin15, margin5);
                gridLayoutHelper.setGap(margin5);
                gridLayoutHelper.setAutoExpand(false);

                String tempId = "";
                // Only group "1" gets a preselected id and the extra all-categories entry; other
                // groups pass an empty tempId.
                if ("1".equals(brandMallProductTypeEntity.getId())) {

                    if (TextUtils.isEmpty(searchId)) {
                        // With an empty searchId, the first item's id becomes the selection; this
                        // read happens before the "0" entry is inserted at index 0.
                        tempId = subjectTypeList.get(0).getId();

                        searchId = tempId;

                    } else {
                        tempId = searchId;
                    }

                    BrandMallProductTypeEntity.SubjectTypeEntity entity = new BrandMallProductTypeEntity.SubjectTypeEntity();

                    entity.setId("0");
                    entity.setName("全部分类");

                    // Inserts into the response's own list, so the all-categories entry appears
                    // first in the grid.
                    subjectTypeList.add(0, entity);

                } else {
                    tempId = "";
                }

                BrandMallProductTypeAdapter brandMallProductSubjectAdapter =
                        new BrandMallProductTypeAdapter(brandMallProductTypeEntity.getId(), subjectTypeList,
                                this, tempId, gridLayoutHelper);
                adapter.addAdapter(brandMallProductSubjectAdapter);

            }

        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_DATA) {
            // The refresh indicator is stopped before the success flag is checked, so it also
            // stops on an unsuccessful response.
            refreshRecyclerView.setRefreshFinish();

            BrandMallProductTypeEntity.ResponseEntity responseEntity =
                    (BrandMallProductTypeEntity.ResponseEntity) response;

            if (!responseEntity.isSUCCESS())
                return;

            KLog.i("tempSearchId:" + tempSearchId);
            // For example, after tapping id "5", tempSearchId is "5", and a successful reload
            // makes searchId "5" before the rebuild.
            if (!TextUtils.isEmpty(tempSearchId))
                searchId = tempSearchId;
            setBrandMallProductTypeInfo(responseEntity.getDATA());
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure shows its message as a toast, but only the data request also ends the
        // refresh.
        ToastUtil.toastMessage(context, responseThrowable.message);
        if (requestCode == REQUEST_DATA)
            refreshRecyclerView.setRefreshFinish();
    }

    @Override
    public void onClickItem(String groupId, String id) {
        KLog.i("groupId:" + groupId);
        KLog.i("id:" + id);
        if ("1".equals(groupId)) {
            // Tapping the already current group "1" id does nothing, which avoids a redundant
            // reload.
            if (!id.equals(searchId)) {
                KLog.i("searchId:" + searchId);
                classId = "0";
                subjectId = "0";
                // Class and subject are reset because their choices belong to the previous search
                // id.
                tempSearchId = id;
                refreshRecyclerView.autoRefresh();
            }
        } else if ("2".equals(groupId)) {
            classId = id;
        } else if ("3".equals(groupId)) {
            subjectId = id;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);

            // On API 24 and up, the height is the display height minus the anchor's visible
            // bottom, for example 1920 - 300 = 1620 px. Below that, MATCH_PARENT is kept.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onClick(View view) {
        // Reports searchId, not tempSearchId, so if a reload failed, the last successfully loaded
        // id is sent.
        if (view.getId() == R.id.btn_ok) {
            if (onSelectedTypeListener != null) {
                onSelectedTypeListener.onSelectedType(searchId, classId, subjectId);
            }
            dismiss();
        }
    }

    /**
     * Receives the three chosen ids when OK is pressed; each id is "0" when its group was not
     * chosen.
     */
    public interface OnSelectedTypeListener {
        void onSelectedType(String searchId, String classId, String subjectId);
    }

}
