/*
 * Lists one student's unpaid orders in a pull-to-refresh list and lets the user open an order,
 * view its style, cancel it or pay for it. Refresh and load-more ask the presenter for pages. The
 * presenter answers through setDatas, addData, setLoadFinish, the page helpers and the loading and
 * empty-state methods. The student and department are read from NewPhotoFragment.data at each
 * refresh and are reused by every later request and order action. Cancel and pay each use a
 * confirm dialog that is built once and reused, and each dialog reads the order stored just before
 * it is shown. EventBus events and becoming visible trigger a fresh refresh.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.WXOrderEntity;
import com.dalrerio.oasmart.model.WholeOrderEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.model.event.UnreadMessageEvent;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.ToBePainFragmentPresenter;
import com.dalrerio.oasmart.util.WeiXinUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToBePaidOrderFragment extends BaseFragment<ToBePainFragmentPresenter> implements WholeOrderAdapter.OnItemListerner, WholeOrderAdapter.BtnStyleOnItemListerner, WholeOrderAdapter.BtnQuXiaoOnItemListerner, WholeOrderAdapter.BtnZhiFuOnItemListerner {
    @BindView(R.id.rv_whole_order_list)
    RefreshRecyclerView rv_whole_order_list;
    WholeOrderAdapter orderAdapter;
    List<WholeOrderEntity.DataBean> dataBeanLists;
    public LoadingDialog loadingDialog;
    /**
     * stuId, sturname, departId and departname are filled by onRefresh. They stay null until the
     * first refresh that finds non-empty shared data.
     */
    String stuId;
    String sturname;
    String departId;
    String departname;
    /**
     * The style fields and getimghead hold the values of the last order the user chose to pay for;
     * they are read later when the WeChat pay event arrives.
     */
    String styleId;
    String styleName;
    String getimghead;
    AlertTipDialog alertDialog;
    // order the reused cancel dialog acts on
    private WholeOrderEntity.DataBean cancelDataBean;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The listener is set before autoRefresh below, so the first automatic refresh reaches
        // onRefresh.
        initrv_whole_order_list();

        rv_whole_order_list.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2f)));
        VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        rv_whole_order_list.setLayoutManager(manager);
        // Starts the first load without any user gesture.
        rv_whole_order_list.getRefreshLayout().autoRefresh();
    }

    public void showLoadingDialog(String loadingText) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(loadingText);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void showLoadError(String msg) {

    }

    public void showLoadEmpty() {
        rv_whole_order_list.setLoadResultEmpty("");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_whole_order;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnreadCountEvent(UnreadMessageEvent event) {
        // This event is also posted by this fragment after a cancel, so every cancel leads to a
        // reload of the list.
        if ("imgorder".equals(event.getAction())) {
            rv_whole_order_list.autoRefresh();
        }
    }

    private void initrv_whole_order_list() {
        rv_whole_order_list.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The comma-separated fields are read by position: for "s12,name,d7,dept", stuId
                // is "s12", sturname "name", departId "d7" and departname "dept". Data with fewer
                // than four fields throws ArrayIndexOutOfBoundsException. Empty data keeps the
                // values from the previous refresh.
                String data = NewPhotoFragment.data;
                if (!TextUtils.isEmpty(data)) {
                    String[] split = data.split(",");
                    stuId = split[0];
                    sturname = split[1];
                    departId = split[2];
                    departname = split[3];
                }
                // Refresh passes 3 and always asks for page 1; load-more below passes 4 and the
                // page after the list's current page number.
                persenter.getOrderList(3, departId, stuId, "0", 1, departname);
            }

            @Override
            public void onLoadMore() {
                persenter.getOrderList(4, departId, stuId, "0", rv_whole_order_list.getPageNumber() + 1, departname);
            }
        });
    }

    public void setRefreshFinish() {
        rv_whole_order_list.setRefreshFinish();
    }

    /**
     * Builds a new adapter on every call and attaches all four listeners, so the previous list is
     * replaced rather than appended to.
     */
    public void setDatas(List<WholeOrderEntity.DataBean> dataBeans) {
        dataBeanLists = dataBeans;
        orderAdapter = new WholeOrderAdapter(getActivity(), dataBeanLists, R.layout.fragment_order_item);
        orderAdapter.setItemListerner(this);
        orderAdapter.setBtnOnCileisterner(this);
        orderAdapter.setBtnQuXiaoOnCileisterner(this);
        orderAdapter.setBtnZhiFuOnCileisterner(this);
        rv_whole_order_list.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to the adapter made by setDatas, so setDatas must have run first or orderAdapter is
     * null.
     */
    public void addData(List<WholeOrderEntity.DataBean> dataBeans) {
        orderAdapter.AddDataBeans(dataBeans);
    }

    public void setCancel() {
        rv_whole_order_list.autoRefresh();
    }

    @Override
    public ToBePainFragmentPresenter newPresenter() {
        return new ToBePainFragmentPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Only "event_album_update" reloads the list; any other action does nothing.
        if ("event_img_info".equals(event.getAction())) {
        } else if ("event_album_update".equals(event.getAction())) {
            rv_whole_order_list.autoRefresh();
        }
    }

    /**
     * Ends both refresh and load-more; hasMore tells the list whether further pages can still be
     * loaded.
     */
    public void setLoadFinish(boolean hasMore) {
        rv_whole_order_list.setRefreshFinish();
        rv_whole_order_list.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        rv_whole_order_list.addPageNumber();
    }

    public void showLoadContent() {
        rv_whole_order_list.setShowLoadContent();
    }

    public void resetPages() {
        rv_whole_order_list.resetPageNumber(1);
    }

    @Override
    public void setItemListerner(int postion, WholeOrderEntity.DataBean bean) {
        AppUserCacheInfo.getUserInfo().getID();
        String orderId = bean.getOrderId();
        // Opens the upload screen for the tapped order, using the student and department from the
        // last refresh.
        AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(getActivity(), departId, stuId, "", "0", departname, sturname, orderId);
    }

    @Override
    public void setBtnOnCileisterner(int postion, WholeOrderEntity.DataBean bean) {
        styleId = bean.getStyleId();
        styleName = bean.getStyleName();

        Intent intent = new Intent(getActivity(), AlbumZhizuoActivity.class);
        intent.putExtra("styleId", styleId);
        intent.putExtra("styleName", styleName);
        // Passes "btngone" set to "gone" on to AlbumZhizuoActivity.
        intent.putExtra("btngone", "gone");
        ActivityUtils.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {

        // Opens the success screen with the style and header image stored by the last pay tap in
        // setBtnZhiFuOnCileisterner.
        if ("event_pay_weixin".equals(event.getAction())) {

            Intent intent = new Intent(getActivity(), AlbumSuccerActivity.class);
            intent.putExtra("styleId", styleId);
            intent.putExtra("styleName", styleName);
            intent.putExtra("imgHead", getimghead);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public void setBtnQuXiaoOnCileisterner(int postion, WholeOrderEntity.DataBean dataBean) {
        // Stored in a field because the dialog is built only once. Its OK handler reads the order
        // at click time, so it always cancels the order tapped most recently.
        cancelDataBean = dataBean;
        if (alertDialog == null) {
            alertDialog = new AlertTipDialog(getActivity())
                    .setMessage("确认取消当前订单？")
                    .setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            String payid = cancelDataBean.getPayId();
                            // After the presenter is asked to cancel, the "imgorder" event is
                            // posted, and onReceivedUnreadCountEvent turns it into a list refresh.
                            persenter.getOrderCancel(departId,stuId,departname,payid);
                            EventBus.getDefault().post(new UnreadMessageEvent("", "imgorder"));
                        }
                    }).setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.setCanceledOnTouchOutside(false);
        }
        alertDialog.show();
    }

    @Override
    public void setBtnZhiFuOnCileisterner(int postion, WholeOrderEntity.DataBean bean,String getimghead) {
        String payid = bean.getPayId();
        this.getimghead = getimghead;
        styleId = bean.getStyleId();
        styleName = bean.getStyleName();
        // Only asks the presenter for payment data; the pay confirmation itself is in
        // showPayDialog.
        persenter.getPayOrder(departId,stuId,departname,payid);
    }

    AlertTipDialog ordeRalertDialog;
    // payment the reused pay dialog acts on
    private WXOrderEntity payOrderData;

    public void showPayDialog(WXOrderEntity payData) {
        // Same reuse pattern as the cancel dialog: the OK handler reads payOrderData when clicked,
        // so it always uses the payment data passed in most recently.
        payOrderData = payData;
        if (ordeRalertDialog == null) {
            ordeRalertDialog = new AlertTipDialog(getActivity())
                    .setMessage("是否确认支付？")
                    .setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String appId = payOrderData.getData().getAppId();
                            String partnerId = payOrderData.getData().getMchId();
                            String prepayId = payOrderData.getData().getPrepayId();
                            String nonceStr = payOrderData.getData().getNonceStr();
                            String timeStamp = payOrderData.getData().getTimeStamp();
                            String sign = payOrderData.getData().getPaySign();
                            // Passes the WeChat pay fields from getData() in this order: app id,
                            // merchant id as the partner id, prepay id, nonce, timestamp and
                            // signature.
                            WeiXinUtil.weChatPay(getActivity(), appId, partnerId, prepayId, nonceStr, timeStamp, sign);
                            ordeRalertDialog.dismiss();
                        }
                    }).setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ordeRalertDialog.dismiss();
                        }
                    });
            ordeRalertDialog.setCanceledOnTouchOutside(false);
        }
        ordeRalertDialog.show();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i("hidden：" + hidden);
        // Reloads the list whenever the fragment becomes visible again.
        if (!hidden) {
            rv_whole_order_list.autoRefresh();
        }
    }
}
