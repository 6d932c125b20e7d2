/*
 * Shows a refreshable, paged list of one student's orders and lets the user open an order's upload
 * screen, open the production screen for its style, cancel the order, or pay for it through
 * WeChat. Each refresh parses NewPhotoFragment.data into student and department fields, and every
 * later presenter call reuses those fields, so a refresh must run before any button is used.
 * Public methods such as setDatas, addData, setLoadFinish and showPayDialog take results from
 * outside and update the list or open dialogs. Order events and becoming visible start another
 * refresh.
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
import com.dalrerio.oasmart.presenter.WholeOrderFragmentPresenter;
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

public class WholeOrderFragment extends BaseFragment<WholeOrderFragmentPresenter> implements WholeOrderAdapter.OnItemListerner, WholeOrderAdapter.BtnStyleOnItemListerner, WholeOrderAdapter.BtnQuXiaoOnItemListerner, WholeOrderAdapter.BtnZhiFuOnItemListerner {
    /**
     * Filled only by onRefresh; they stay null until a refresh sees non-empty data, and keep their
     * old values when it sees empty data.
     */
    String stuId, sturname, departId, departname;
    List<WholeOrderEntity.DataBean> dataBeanLists;
    public LoadingDialog loadingDialog;
    WholeOrderAdapter orderAdapter;
    @BindView(R.id.rv_whole_order_list)
    RefreshRecyclerView rv_whole_order_list;
    AlertTipDialog alertDialog, ordeRalertDialog;
    /**
     * Set by the pay button and read later by onReceivedPayEvent.
     */
    String getimghead;
    /**
     * The production button and the pay button both overwrite styleId and styleName, so the pay
     * event forwards whichever order was clicked last.
     */
    String styleId;
    String styleName;
    // Order the reused cancel dialog acts on
    WholeOrderEntity.DataBean cancelDataBean;
    // Payment data the reused pay dialog acts on
    WXOrderEntity payOrderData;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        initrv_whole_order_list();

        // Spacing is 2 dp converted to pixels for the current screen density.
        rv_whole_order_list.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        rv_whole_order_list.setLayoutManager(virtualLayoutManager);

        // The refresh listener is registered above, so this first refresh can trigger onRefresh
        // and the first-page load.
        rv_whole_order_list.getRefreshLayout().autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_whole_order;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public WholeOrderFragmentPresenter newPresenter() {
        return new WholeOrderFragmentPresenter();
    }

    public void showLoadError(String errorMsg) {
        //加载请求异常
    }

    public void showLoadingDialog(String msg) {
        // A single LoadingDialog is created lazily and reused for every later call.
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


    /**
     * Ends both the refresh and the load-more indicators; hasMore is passed straight to the list.
     */
    public void setLoadFinish(boolean hasMore) {
        rv_whole_order_list.setRefreshFinish();
        rv_whole_order_list.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        rv_whole_order_list.addPageNumber();
    }

    public void showLoadEmpty() {
        rv_whole_order_list.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        rv_whole_order_list.setShowLoadContent();
    }

    public void resetPages() {
        rv_whole_order_list.resetPageNumber(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnreadCountEvent(UnreadMessageEvent event) {
        // Only the "imgorder" action reloads the list; cancelling an order posts this action
        // itself.
        if ("imgorder".equals(event.getAction())) {
            rv_whole_order_list.autoRefresh();
        }
    }

    private void initrv_whole_order_list() {
        rv_whole_order_list.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The string is read as studentId,studentName,departId,departName and needs at
                // least four comma-separated parts, with any extra parts ignored. If it is empty,
                // the previous values are reused, so the refresh repeats the last query.
                String data = NewPhotoFragment.data;
                if (!TextUtils.isEmpty(data)) {
                    String[] split = data.split(",");
                    stuId = split[0];
                    sturname = split[1];
                    departId = split[2];
                    departname = split[3];
                }
                // A refresh always asks for page 1.
                persenter.getOrderList(3, departId, stuId, "", 1, departname);
            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the one the list holds; for example, with page 2 loaded
                // this requests page 3.
                persenter.getOrderList(4, departId, stuId, "", rv_whole_order_list.getPageNumber() + 1, departname);
            }
        });
    }

    public void setRefreshFinish() {
        rv_whole_order_list.setRefreshFinish();
    }

    /**
     * Builds a new adapter on every call and registers this fragment for all four item and button
     * callbacks.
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

    public void addData(List<WholeOrderEntity.DataBean> dataBeanList) {
        // Appends to the adapter created by setDatas, so a first page must have been set before
        // this runs.
        orderAdapter.AddDataBeans(dataBeanList);
    }


    public void setCancel() {
        rv_whole_order_list.autoRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // "event_img_info" is matched but triggers no action.
        if ("event_img_info".equals(event.getAction())) {

        } else if ("event_album_update".equals(event.getAction())) {
            rv_whole_order_list.autoRefresh();
        }
    }

    @Override
    public void setItemListerner(int position, WholeOrderEntity.DataBean dataBean) {
        AppUserCacheInfo.getUserInfo().getID();
        String orderId = dataBean.getOrderId();
        // Passes the stored student and department values together with the clicked order's id.
        AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(getActivity(), departId, stuId, "", "0", departname, sturname, orderId);
    }

    @Override
    public void setBtnOnCileisterner(int position, WholeOrderEntity.DataBean dataBean) {
        styleId = dataBean.getStyleId();
        styleName = dataBean.getStyleName();
        Intent intent = new Intent(getActivity(), AlbumZhizuoActivity.class);
        intent.putExtra("styleId", styleId);
        intent.putExtra("styleName", styleName);
        // Passes the extra "btngone" with the value "gone" to the production screen.
        intent.putExtra("btngone", "gone");
        ActivityUtils.startActivity(intent);  //制作
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        // Uses the style and head image stored by the most recent pay click.
        if ("event_pay_weixin".equals(event.getAction())) {
            Intent intent = new Intent(getActivity(), AlbumSuccerActivity.class);
            intent.putExtra("styleId", styleId);
            intent.putExtra("styleName", styleName);
            intent.putExtra("imgHead", getimghead);
            ActivityUtils.startActivity(intent);  // 支付
        }
    }

    @Override
    public void setBtnQuXiaoOnCileisterner(int position, WholeOrderEntity.DataBean dataBean) {
        // The dialog is built only once, and its OK listener reads cancelDataBean when clicked.
        // Storing the clicked order before showing the dialog makes the reused dialog cancel this
        // order rather than the first one it was built for.
        cancelDataBean = dataBean;
        if (alertDialog == null) {
            alertDialog = new AlertTipDialog(getActivity()).setMessage("确认取消当前订单？").setOkButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    String payId = cancelDataBean.getPayId();
                    persenter.getOrderCancel(departId, stuId, departname, payId);
                    // This fragment receives this event itself, which refreshes the list after the
                    // cancel request.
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
    public void setBtnZhiFuOnCileisterner(int position, WholeOrderEntity.DataBean dataBean, String imghead) {
        String payId = dataBean.getPayId();
        getimghead = imghead;
        styleId = dataBean.getStyleId();
        styleName = dataBean.getStyleName();
        // Requests payment parameters for this order's payId, and records the style and head image
        // first for the later pay event.
        persenter.getPayOrder(departId, stuId, departname, payId);
    }

    public void showPayDialog(WXOrderEntity payData) {
        // Stored before showing the dialog because the dialog is built only once, so its OK
        // listener reads the latest payment data at click time.
        payOrderData = payData;
        if (ordeRalertDialog == null) {
            ordeRalertDialog = new AlertTipDialog(getActivity()).setMessage("是否确认支付？").setOkButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appId = payOrderData.getData().getAppId();
                    String partnerId = payOrderData.getData().getMchId();
                    String preId = payOrderData.getData().getPrepayId();
                    String nonceStr = payOrderData.getData().getNonceStr();
                    String timeStamp = payOrderData.getData().getTimeStamp();
                    String pakeage = payOrderData.getData().getPaySign();
                    // Passes the six fields from the payment data to the WeChat payment call in
                    // this order.
                    WeiXinUtil.weChatPay(getActivity(), appId, partnerId, preId, nonceStr, timeStamp, pakeage);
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
        // Reloads the list each time the fragment becomes visible again.
        if (!hidden) {
            rv_whole_order_list.autoRefresh();
        }
    }
}
