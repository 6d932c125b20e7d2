/*
 * Lists membership status and purchasable pay options in a two-section recycler, and reacts to
 * payment results posted on the event bus. A refresh asks the presenter for pay info.
 * setGenerationPayInfo copies a successful response into the cached user info and fills both
 * adapters. Tapping a pay option stores it and its position on the presenter and opens the payment
 * dialog. The chosen method becomes a createPayOrder code. A success event marks the cached user
 * as effective, rebroadcasts success and refreshes the list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.GenerationPayEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.UpgradeVipPresenter;
import com.dalrerio.oasmart.util.PayResult;
import com.dalrerio.oasmart.view.adapter.PayInfoAdapter;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 升级为会员界面
 */
@Deprecated
public class UpgradeVipActivity extends BaseActivity<UpgradeVipPresenter> implements PayInfoAdapter.OnClickPayListener, OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.refresh_recycler_view) RefreshRecyclerView refreshRecyclerView;

    /**
     * vipAdapter renders the membership section; payAdapter lists the pay options and reports taps
     * back through onClickPay.
     */
    private PayInfoAdapter vipAdapter;
    private PayInfoAdapter payAdapter;

    protected OrderPayDialog orderPayDialog = null;


    /**
     * Runs on the main thread, so it can touch views and show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if("event_pay_alipay".equals(event.getAction())){
            // The event data must be a String. PayResult parses it into the result info and the
            // status code checked below.
            String data = (String) event.getData();
            KLog.i("result:" + data);
            PayResult payResult = new PayResult(data);
            /**
             对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                // Posts action "event_pay_success", which neither branch of this handler matches,
                // so posting from inside it does not recurse.
                EventBus.getDefault().post(new OrderPayEvent("event_pay_success", "pay_ok"));

                // Marks the cached user as effective at once. A later successful
                // setGenerationPayInfo may overwrite this with the server's values.
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                userInfoEntity.setISEFFECTIVE(1);
                AppUserCacheInfo.saveUserInfo(userInfoEntity);
                vipAdapter.notifyDataSetChanged();
                refreshRecyclerView.autoRefresh();

            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        } else if("event_pay_weixin".equals(event.getAction())){
            // Takes the same success steps as a "9000" result, but reads no status or data from
            // the event.
            EventBus.getDefault().post(new OrderPayEvent("event_pay_success", "pay_ok"));

            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            userInfoEntity.setISEFFECTIVE(1);
            AppUserCacheInfo.saveUserInfo(userInfoEntity);
            vipAdapter.notifyDataSetChanged();

            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public void initViewData(Intent savedInstanceState, Bundle extras) {
        titleBar.setTitleText("升级为会员");

        initRefreshRecyclerView();
        // Triggers onRefresh, which asks the presenter for pay info.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UpgradeVipPresenter newPresenter() {
        return new UpgradeVipPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upgrade_vip;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView(){
        // Load-more is off, which is why onLoadMore has an empty body.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);

        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Caps the shared pool at 5 recycled views of view type 2.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
        //设置监听事件
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getGenerationPay();
            }

            @Override
            public void onLoadMore() {

            }
        });
        //添加vip信息
        vipAdapter = new PayInfoAdapter(null);
        // Added first, so the membership section sits above the pay list. It starts with null data
        // and is filled through setVip.
        delegateAdapter.addAdapter(vipAdapter);
        //添加付费信息
        payAdapter = new PayInfoAdapter(new ArrayList<GenerationPayEntity>(), this);
        // Only payAdapter gets this activity as its click listener, so only pay-option taps reach
        // onClickPay.
        delegateAdapter.addAdapter(payAdapter);
    }

    public void setRefreshFinish(){
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Null or unsuccessful responses change nothing. On success, EFFECDESC and ISEFFECTIVE are
     * written to the cached user info before both adapters are updated.
     */
    public void setGenerationPayInfo(GenerationPayEntity.ResponseEntity responseEntity) {
        if(responseEntity != null) {
            if(responseEntity.isSUCCESS()){
                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                userInfoEntity.setEFFECDESC(responseEntity.getEFFECDESC());
                userInfoEntity.setISEFFECTIVE(responseEntity.getISEFFECTIVE());
                AppUserCacheInfo.saveUserInfo(userInfoEntity);

                vipAdapter.setVip(responseEntity.getEFFECDESC());

                payAdapter.setPayList(responseEntity.getPAYLIST());
            }
        }
    }

    @Override
    public void onClickPay(int position, GenerationPayEntity payEntity) {
        // The dialog is created once and reused. The buy info and position are stored on the
        // presenter before it shows, so they are set before any payment method is picked.
        if(orderPayDialog == null){
            orderPayDialog = new OrderPayDialog(this);
            orderPayDialog.setOnPayOrderListener(this);
        }
        persenter.setBuyInfo(payEntity);
        persenter.setBuyPosition(position);
        orderPayDialog.show();
    }


    @Override
    public void onBankPay() {
        //银行卡支付

    }

    /**
     * Payment codes passed to createPayOrder are 2 here and 1 in onAliPay.
     */
    @Override
    public void onWeChatPay() {
        //微信支付
        persenter.createPayOrder(2);
    }

    @Override
    public void onAliPay() {
        //支付宝
        persenter.createPayOrder(1);
    }


}
