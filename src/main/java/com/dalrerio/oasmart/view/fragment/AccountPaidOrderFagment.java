/*
 * Shows a paged list of orders with pull-to-refresh and load-more, and opens photo, style or
 * success screens from the rows and from events. AcoountFragmentPresenter fetches the pages and
 * calls back setDatas, addData, setLoadFinish, addPages, resetPages, showLoadEmpty and
 * setRefreshFinish. Student and department values are parsed from the static NewPhotoFragment.data
 * on each refresh, then reused by load-more and by row taps. Reloads are triggered by matching
 * event-bus actions, by setCancel and by the fragment being shown again.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.WholeOrderEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.model.event.UnreadMessageEvent;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.AcoountFragmentPresenter;
import com.dalrerio.oasmart.view.activity.AlbumPhotoUploadActivity;
import com.dalrerio.oasmart.view.activity.AlbumSuccerActivity;
import com.dalrerio.oasmart.view.activity.AlbumZhizuoActivity;
import com.dalrerio.oasmart.view.adapter.WholeOrderAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.log.KLog;
import com.tencent.liteavsdk.dialog.AlertTipDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountPaidOrderFagment extends BaseFragment<AcoountFragmentPresenter> implements WholeOrderAdapter.OnItemListerner, WholeOrderAdapter.BtnStyleOnItemListerner, WholeOrderAdapter.BtnQuXiaoOnItemListerner, WholeOrderAdapter.BtnZhiFuOnItemListerner {
    @BindView(R.id.rv_whole_order_list)
    RefreshRecyclerView rv_whole_order_list;
    /**
     * A new adapter replaces this on every setDatas, so addData needs at least one setDatas call
     * first.
     */
    WholeOrderAdapter orderAdapter;
    /**
     * These four fields are filled on each refresh from NewPhotoFragment.data and stay unchanged
     * when that string is empty. They are null if no refresh has parsed it yet.
     */
    String stuId;
    String sturname;
    String departId;
    String departname;
    List<WholeOrderEntity.DataBean> dataBeanLists;
    AlertTipDialog alertDialog;
    public LoadingDialog loadingDialog;
    /**
     * Set by the last style-button tap and read again when a pay event arrives.
     */
    String styleName;
    String styleId;
    String getimghead;

    public AccountPaidOrderFagment() {
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        // The refresh listener is registered before autoRefresh, so the first automatic refresh
        // already reaches onRefresh and loads page 1.
        initrv_whole_order_list();
        rv_whole_order_list.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        rv_whole_order_list.setLayoutManager(layoutManager);
        rv_whole_order_list.getRefreshLayout().autoRefresh();


    }


    public void showLoadingDialog(String msg) {
        // Created on first use and reused for later messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadEmpty() {
        rv_whole_order_list.setLoadResultEmpty("");
    }

    public void showLoadError(String msg) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnreadCountEvent(UnreadMessageEvent event) {
        // Only the "imgorder" action reloads the list. Other unread-message actions are ignored.
        if ("imgorder".equals(event.getAction())) {
            rv_whole_order_list.autoRefresh();
        }

    }


    private void initrv_whole_order_list() {
        rv_whole_order_list.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Expects comma-separated "stuId,stuName,departId,departName". For example,
                // "12,Ann,3,ClassA" sets stuId to "12" and departname to "ClassA". Fewer than four
                // fields makes the indexing throw.
                String SobtinAllAndStuId = NewPhotoFragment.data;
                if (!TextUtils.isEmpty(SobtinAllAndStuId)) {
                    String[] FinDeaId = SobtinAllAndStuId.split(",");
                    stuId = FinDeaId[0];
                    sturname = FinDeaId[1];
                    departId = FinDeaId[2];
                    departname = FinDeaId[3];
                }
                // Refresh always requests page 1. Load-more requests the page after the list's
                // counter, and that counter advances only through addPages.
                persenter.getOrderList(3, departId, stuId, "1", 1, departname);
            }

            @Override
            public void onLoadMore() {
                persenter.getOrderList(4, departId, stuId, "1", rv_whole_order_list.getPageNumber() + 1, departname);
            }
        });
    }


    public void setRefreshFinish() {
        rv_whole_order_list.setRefreshFinish();
    }


    /**
     * Builds a fresh adapter around the given list and attaches this fragment as all four row
     * listeners each time.
     */
    public void setDatas(List<WholeOrderEntity.DataBean> dataBeanList) {
        dataBeanLists = dataBeanList;
        orderAdapter = new WholeOrderAdapter(getActivity(), dataBeanLists, R.layout.fragment_order_item);
        orderAdapter.setItemListerner(this);
        orderAdapter.setBtnOnCileisterner(this);
        orderAdapter.setBtnQuXiaoOnCileisterner(this);
        orderAdapter.setBtnZhiFuOnCileisterner(this);
        rv_whole_order_list.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a loaded page to the current adapter's rows.
     */
    public void addData(List<WholeOrderEntity.DataBean> dataBeanList) {
        orderAdapter.AddDataBeans(dataBeanList);
    }

    public void setCancel() {
        rv_whole_order_list.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        String action = event.getAction();
        if ("event_img_info".equals(action)) {

        } else if ("event_album_update".equals(action)) {
            rv_whole_order_list.autoRefresh();
        }
    }

    @Override
    public AcoountFragmentPresenter newPresenter() {
        return new AcoountFragmentPresenter();
    }


    /**
     * Ends both the refresh and the load-more indicators, and passes on whether more pages remain.
     */
    public void setLoadFinish(boolean hasMoreData) {
        rv_whole_order_list.setRefreshFinish();
        rv_whole_order_list.setLoadMoreFinish(hasMoreData);
    }

    //增加页数
    public void addPages() {
        rv_whole_order_list.addPageNumber();
    }

    public void showLoadContent() {
        rv_whole_order_list.setShowLoadContent();
    }

    /**
     * Puts the counter back to 1, in step with onRefresh requesting page 1.
     */
    public void resetPages() {
        rv_whole_order_list.resetPageNumber(1);
    }

    @Override
    public void setBtnQuXiaoOnCileisterner(int position, WholeOrderEntity.DataBean dataBean) {

    }

    @Override
    public void setBtnZhiFuOnCileisterner(int position, WholeOrderEntity.DataBean dataBean, String payType) {


    }

    @Override
    public void setItemListerner(int postion, WholeOrderEntity.DataBean dataBean) {
        AppUserCacheInfo.getUserInfo().getID();
        String orderId = dataBean.getOrderId();
        // Only orderId comes from the tapped row. The student and department values come from the
        // last refresh.
        AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(getActivity(), departId, stuId, "", "0", departname, sturname, orderId);

    }

    @Override
    public void setBtnOnCileisterner(int postion, WholeOrderEntity.DataBean dataBean) {
        // Kept in fields so that a later pay event can open the success screen with this style.
        styleId = dataBean.getStyleId();
        styleName = dataBean.getStyleName();
        //创建Intent对象
        Intent intent = new Intent(getActivity(), AlbumZhizuoActivity.class);
        intent.putExtra("styleId", styleId);
        intent.putExtra("styleName", styleName);
        intent.putExtra("btngone", "gone");
        ActivityUtils.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        String action = event.getAction();
        // Only "event_pay_weixin" opens the success screen, using the style from the last button
        // tap.
        if ("event_pay_weixin".equals(action)) {
            Intent intent = new Intent(getActivity(), AlbumSuccerActivity.class);
            intent.putExtra("styleId", styleId);
            intent.putExtra("styleName", styleName);
            intent.putExtra("imgHead", getimghead);
            ActivityUtils.startActivity(intent);
        }
    }


    //Fragment隐藏和显示状态改变的回调
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i("hidden：" + hidden);
        // Reloads whenever the fragment is shown again after being hidden.
        if (!hidden)
            rv_whole_order_list.autoRefresh();

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_whole_order;
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true so that the @Subscribe methods receive events.
        return true;
    }
}
