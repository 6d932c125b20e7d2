/*
 * Shows a full-width drop-down of a shop's filter categories loaded from the network, over a
 * translucent backdrop whose area below the list closes the popup. The constructor builds the view
 * through initView, which puts a single ShopFilterMenuAdapter inside a DelegateAdapter on a
 * RefreshRecyclerView, and then calls autoRefresh. The refresh handler calls
 * getShopFilterMenuLsit, and its reply comes back through onSuccess or onFail under
 * REQUEST_GET_DATA. onSuccess puts an "all categories" entry with id "0" at the head of the list,
 * hands the list to the adapter and resizes the list to fit its rows. Item taps reach the caller
 * through the listener given to the constructor.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ShopFilterMenuEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.adapter.ShopFilterMenuAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ShopFilterPopupWindow extends PopupWindow implements ResponseCallback {

    /**
     * Used to build the layout manager and to show failure toasts.
     */
    private Context context;
    private BasePresenter presenter;
    /**
     * Shop id sent with each menu request.
     */
    private String shopId;
    private ShopFilterMenuAdapter adapter;
    private RefreshRecyclerView refreshRecyclerView;
    /**
     * Must hold the caller's listener before initView runs, because initView passes it to the
     * adapter.
     */
    private OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener;

    public void setOnFilterMenuCheckedItemListener(OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener) {
        this.onFilterMenuCheckedItemListener = onFilterMenuCheckedItemListener;
    }

    public ShopFilterPopupWindow(Context context, final BasePresenter presenter, String shopId,
                                 OnFilterMenuCheckedItemListener listener) {

        this.context = context;
        this.presenter = presenter;
        this.shopId = shopId;
        // Assigned ahead of initView so that the adapter created there receives the caller's
        // listener rather than null.
        onFilterMenuCheckedItemListener = listener;
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter_menu, null);
          /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(popupView);
        // initView creates refreshRecyclerView and adapter, so it must run before the touch
        // listener and autoRefresh below use them.
        initView(popupView);

        // 设置弹出窗体的宽和高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT is only the starting size; on Android N and later showAsDropDown replaces
        // the height with the space below the anchor.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_anim_style_alpha);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Outside touches and focus let the window close on a tap outside it or on the back key.
        this.setOutsideTouchable(true);
        setFocusable(true);
        // 添加触摸监听，抬起位置在列表下方时关闭弹出框
        popupView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // This is the list's bottom edge in popupView's coordinates, and event.getY() is
                // measured in the same view. So y > bottom means the finger was lifted on the
                // dimmed area under the list.
                int bottom = popupView.findViewById(R.id.refresh_recycler_view).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including down and
                // move events, so only ACTION_UP decides whether the popup closes.
                return true;
            }
        });

        // Starts a refresh as soon as the popup is built; the onRefresh handler set in initView is
        // where the request is issued.
        refreshRecyclerView.autoRefresh();
    }

    private void initView(View popupView) {
        refreshRecyclerView = (RefreshRecyclerView) popupView.findViewById(R.id.refresh_recycler_view);
        // Only pull-to-refresh is used here, matching the empty onLoadMore below.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRefreshLayout().setEnableOverScrollDrag(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 0, in a pool used only by this list.
        viewPool.setMaxRecycledViews(0, 5);                                               // 设置复用池
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh() {

                // Each pull-to-refresh requests the whole menu again, and onSuccess replaces the
                // adapter's list rather than appending to it.
                getShopFilterMenuLsit();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new ShopFilterMenuAdapter();
        // Taps on items in the adapter go straight to the caller's listener, with no handling in
        // this window.
        adapter.setOnFilterMenuCheckedItemListener(onFilterMenuCheckedItemListener);
        delegateAdapter.addAdapter(adapter);
    }


    public void getShopFilterMenuLsit() {

        // The reply lands in onSuccess or onFail under REQUEST_GET_DATA.
        HttpApi.getBrandMallShopTypeInfo(presenter, REQUEST_GET_DATA, shopId, this);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {

        // On API 24 and later the height becomes the screen height minus the anchor's visible
        // bottom, so the popup fills exactly the space under the anchor. For example, a 1920 px
        // screen with the anchor ending at 400 px gives a 1520 px popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * This request code is shared by the request and both callbacks, and as a constant it can
     * serve as a switch case.
     */
    private final int REQUEST_GET_DATA = 1;

    /**
     * 发起请求成功对数据的回调处理
     */

    @Override
    public <T> void onSuccess(int requestCode, T data) {
        switch (requestCode) {

            case REQUEST_GET_DATA:
                // Stops the refresh indicator first, so it ends even when the response reports
                // failure or carries no data.
                refreshRecyclerView.setRefreshFinish();
                ShopFilterMenuEntity.ResponseEntity model = (ShopFilterMenuEntity.ResponseEntity) data;
                if (model.isSUCCESS()) {
                    if (model.getDATA() != null) {
                        List<ShopFilterMenuEntity> brandMallTypeList = model.getDATA().getColList();
                        // A missing list becomes an empty one, so the "all categories" entry is
                        // still shown.
                        if (brandMallTypeList == null)
                            brandMallTypeList = new ArrayList<ShopFilterMenuEntity>();
                        ShopFilterMenuEntity shopFilterMenuEntity = new ShopFilterMenuEntity();
                        shopFilterMenuEntity.setScolid("0");
                        shopFilterMenuEntity.setColname("全部分类");

                        // Inserted at index 0, so the "all categories" choice with id "0" always
                        // leads the menu.
                        brandMallTypeList.add(0, shopFilterMenuEntity);
                        adapter.setDataList(brandMallTypeList);

                        /**
                         * 按行数计算列表高度
                         */
                        int showRow = brandMallTypeList.size() % 3;
                        // A partial last row counts as a full row. For example, 7 items give 7 % 3
                        // = 1, so rowNum = 7 / 3 + 1 = 3.
                        int top = (showRow == 0) ? 0 : 1;                  // 有余数就多显示一行
                        int rowNum = brandMallTypeList.size() / 3 + top;       // 一行显示3列
                        int itemHeight = SizeUtils.dp2px(36);
                        int lineMargin = SizeUtils.dp2px(10);
                        // For 3 rows this is 108 + 30 + 20 = 158dp. Two items fit in one row and
                        // give 66dp, which the check below raises to 150dp.
                        int height = itemHeight * rowNum + SizeUtils.dp2px(30) + lineMargin * (rowNum - 1); // 多出margin(30dp)
                        if (height < SizeUtils.dp2px(150)) {
                            height = SizeUtils.dp2px(150);   // 最小高度150dp
                        }
                        RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        // Replaces the list's layout params outright, so its width is reset to
                        // MATCH_PARENT along with the new height.
                        refreshRecyclerView.setLayoutParams(layoutParams);


                    }
                }
                break;
        }
    }

    /**
     * 发起请求失败对数据的回调处理
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {

        // Shows the failure message for any request code, before the code-specific handling below.
        ToastUtil.toastMessage(context, e.message);
        switch (requestCode) {

            case REQUEST_GET_DATA:
                // Ends the refresh indicator so that a failed load does not leave it spinning.
                refreshRecyclerView.setRefreshFinish();
                break;
        }
    }


    /**
     * Receives the chosen category's id and display name; the "all categories" entry reports id
     * "0".
     */
    public interface OnFilterMenuCheckedItemListener {

        void onMenuCheckedItem(String colID, String colName);
    }
}
