/*
 * Shows the VIP upgrade screen and runs its purchase flow. The screen is a pull-to-refresh list of
 * stacked vlayout sections (header, packages, benefits title and list, notes title and list), and
 * its title bar fades in as the list scrolls. A tapped bt_pay view's package tag goes to the
 * presenter. showUpgradeVipPayDialog then opens an UpgradeVipDialog, and a bt_pay_moneys tap there
 * stores the pay data and opens the OrderPayDialog, where choosing WeChat or Alipay creates the
 * order. The payment result arrives as an OrderPayEvent on the main thread; on success the cached
 * user is marked effective and the list reloads.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.UpgradeVipFunctionEntity;
import com.dalrerio.oasmart.model.UpgradeVipPackageEntity;
import com.dalrerio.oasmart.model.UpgradeVipPayEntity;
import com.dalrerio.oasmart.model.UpgradeVipSummaryEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.UserUpgradeVipPresenter;
import com.dalrerio.oasmart.util.PayResult;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.UserUpgradeVipAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.dalrerio.oasmart.view.dialog.UpgradeVipDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户升级VIP页面
 */
public class UserUpgradeVipActivity extends BaseActivity<UserUpgradeVipPresenter>
        implements View.OnClickListener, OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.layout_title_bar)
    LinearLayout layoutTitleBar;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.layout_back)
    FrameLayout layoutBack;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    private DelegateAdapter adapter;
    private UserUpgradeVipAdapter headAdapter;
    private UserUpgradeVipAdapter packageAdapter;
    private UserUpgradeVipAdapter functionTitleAdapter;
    private UserUpgradeVipAdapter summaryTitleAdapter;
    private UserUpgradeVipAdapter functionAdapter;
    private UserUpgradeVipAdapter summaryAdapter;

    private LoadingDialog loadingDialog;
    UpgradeVipDialog vipDialog;

    /**
     * Running total of vertical scroll in pixels, summed from every onScrolled dy; nothing in this
     * class ever resets it, including the reload after a successful payment.
     */
    private int scrollerY = 0;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollerY += dy;
            // Fades the title bar background from transparent to opaque over the first 160dp of
            // scrolling, keeping the same RGB throughout. Example: at 3x density the height is
            // 480px, so a scrollerY of 240 gives scale 0.5 and alpha 127 after the cast. Any value
            // past 480 stays at 255, and scrolling back to 0 or below clears it.
            int height = SizeUtils.dp2px(160);
            KLog.i("scrollerY:" + scrollerY);
            if (scrollerY <= 0) {
                layoutTitleBar.setBackgroundColor(Color.argb(0, 0, 169, 242));

            } else if (scrollerY > 0 && scrollerY <= height) {
                float scale = (float) scrollerY / height;
                float alpha = scale * 255;
                layoutTitleBar.setBackgroundColor(Color.argb((int) alpha, 0, 169, 242));

            } else {
                layoutTitleBar.setBackgroundColor(Color.argb(255, 0, 169, 242));

            }
        }
    };


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_upgrade_vip;
    }

    @Override
    public boolean isBindEventBus() {
        return true;

    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Sizes the status_bar placeholder view to the system status bar height on KitKat and
        // later; on older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams statusBarParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    BarUtils.getStatusBarHeight());
            statusBar.setLayoutParams(statusBarParam);
        }
        // autoRefresh runs after initRefreshRecyclerView, so the refresh listener that calls
        // getUpgradeVipInfo is already attached.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public UserUpgradeVipPresenter newPresenter() {
        return new UserUpgradeVipPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(layoutBack, this);
    }

    private void initRefreshRecyclerView() {


        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        refreshRecyclerView.getRecyclerView().addOnScrollListener(onScrollListener);
        // Only pull-to-refresh is used; with load-more disabled, the empty onLoadMore below has
        // nothing to do.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getUpgradeVipInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Sections appear top to bottom in the order they are added to this DelegateAdapter, so
        // the order of the addAdapter calls below is the on-screen order. The header, benefits and
        // notes lists each get their own LinearLayoutHelper, either for a white background or for
        // 0.5dp dividers.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);


        //头部信息区域
        LinearLayoutHelper headLayoutHelper = new LinearLayoutHelper();
        headLayoutHelper.setBgColor(Color.WHITE);
        headAdapter = new UserUpgradeVipAdapter(1, 1, headLayoutHelper);
        adapter.addAdapter(headAdapter);

        // packageAdapter is given this activity; onClick below handles the bt_pay views that carry
        // a package entity as their tag.
        packageAdapter = new UserUpgradeVipAdapter(1, UserUpgradeVipActivity.this, null);
        adapter.addAdapter(packageAdapter);

        functionTitleAdapter = new UserUpgradeVipAdapter(1, "会员权益");
        adapter.addAdapter(functionTitleAdapter);

        LinearLayoutHelper functionHelper = new LinearLayoutHelper();
        functionHelper.setBgColor(Color.WHITE);
        functionAdapter = new UserUpgradeVipAdapter(4, 0, functionHelper);
        adapter.addAdapter(functionAdapter);

        LinearLayoutHelper summaryLayoutHelper = new LinearLayoutHelper();
        summaryLayoutHelper.setBgColor(Color.WHITE);
        summaryTitleAdapter = new UserUpgradeVipAdapter(1, "套餐说明");
        adapter.addAdapter(summaryTitleAdapter);

        LinearLayoutHelper summaryLineLayoutHelper = new LinearLayoutHelper();
        summaryLineLayoutHelper.setDividerHeight(SizeUtils.dp2px(0.5f));
        summaryAdapter = new UserUpgradeVipAdapter(5, 0, summaryLineLayoutHelper);
        adapter.addAdapter(summaryAdapter);


    }

    @Override
    public void onClick(View view) {
        // bt_pay and bt_pay_moneys are not bound in this layout. The clicked view's tag carries
        // the entity, and the instanceof check drops any click whose tag is missing or of another
        // type.
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.bt_pay:
                Object obj = view.getTag();
                if (obj != null && obj instanceof UpgradeVipPackageEntity) {
                    UpgradeVipPackageEntity pckEntity = (UpgradeVipPackageEntity) obj;
                    KLog.i("id:" + pckEntity.getId());
                    // Only the tagged package goes to the presenter; nothing is shown here until
                    // showUpgradeVipPayDialog is called.
                    persenter.prePayVipPackage(pckEntity);
                }
                break;
            case R.id.bt_pay_moneys:
                Object objs = view.getTag();
                if (objs != null && objs instanceof UpgradeVipPayEntity) {
                    UpgradeVipPayEntity payEntity = (UpgradeVipPayEntity) objs;
                    // setPayData runs before the channel dialog opens, so the pay data is already
                    // set when onWeChatPay or onAliPay calls createPayOrder.
                    persenter.setPayData(payEntity);
                    onClickPayMoneys();
                }
                break;
            default:
                break;
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setUpgradeVipSummary(List<UpgradeVipSummaryEntity> summaryList) {
        summaryAdapter.addUpgradeVipSummary(summaryList);
    }

    public void setUpgradeVipFunction(List<UpgradeVipFunctionEntity> functionList) {
        functionAdapter.addUpgradeVipFunction(functionList);
    }

    /**
     * Fills the header and package sections from one entity. When isVIP is 1, the cached user's
     * ISEFFECTIVE is set to 1 and saved; any other value leaves the cache untouched, so this
     * method never clears the flag.
     */
    public void setUserUpgradeVipInfo(UpgradeVipPackageEntity.DATAEntity entity) {
        headAdapter.setUserUpgradeVip(entity);
        packageAdapter.setUpgradeVipPackageList(entity.getPackageList());

        if (entity.getIsVIP() == 1) {
            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            userInfoEntity.setISEFFECTIVE(1);
            AppUserCacheInfo.saveUserInfo(userInfoEntity);
        }

    }

    /**
     * The dialog is created on first use and reused after that; dismissLoadingDialog does nothing
     * if it was never created.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }

    }

    /**
     * On success the dialog is built from the DATA payload and given this activity, so taps inside
     * it can reach onClick; on failure the same dialog type shows the DESC text. Each call
     * replaces vipDialog, which is the reference that onReceivedPayEvent dismisses.
     */
    public void showUpgradeVipPayDialog(UpgradeVipPayEntity.ResponseEntity entity) {
        if (entity.isSUCCESS()) {
            vipDialog = new UpgradeVipDialog(this, entity.getDATA(), this);
            vipDialog.show();
        }else{
            vipDialog = new UpgradeVipDialog(this, 1, entity.getDESC());
            vipDialog.show();
        }

    }

    /**
     * Built on the first bt_pay_moneys tap and reused afterwards; its listener is registered only
     * at creation.
     */
    protected OrderPayDialog orderPayDialog = null;

    //处理支付逻辑
    private void onClickPayMoneys() {
        if (orderPayDialog == null) {
            orderPayDialog = new OrderPayDialog(UserUpgradeVipActivity.this);
            orderPayDialog.setOnPayOrderListener(this);
        }
        orderPayDialog.show();

    }

    @Override
    public void onWeChatPay() {
        // Channel code 2 is sent for WeChat and 1 for Alipay.
        persenter.createPayOrder(2);
    }

    @Override
    public void onAliPay() {
        persenter.createPayOrder(1);
    }

    @Override
    public void onBankPay() {

    }

    /**
     * The Alipay event carries the raw result string, which PayResult parses into a status. Status
     * 8000 shows a still-being-confirmed message, and any other non-success status shows failure.
     * The WeChat event's data is never read; its arrival alone runs the success path. Both success
     * paths dismiss the upgrade dialog if it is showing, broadcast event_pay_vip_success, set the
     * cached user's ISEFFECTIVE to 1 and reload the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if ("event_pay_alipay".equals(event.getAction())) {
            String result = (String) event.getData();

            KLog.i("result:" + result);
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            //支付宝返回状态是 9000才说明支付成功了
            if (TextUtils.equals(resultStatus, "9000")) {
                if(vipDialog != null && vipDialog.isShowing())
                {
                    vipDialog.dismiss();
                }
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

                // This activity also receives the event it posts, but event_pay_vip_success
                // matches neither branch, so it is ignored here.
                EventBus.getDefault().post(new OrderPayEvent("event_pay_vip_success", "pay_ok"));

                UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
                userInfoEntity.setISEFFECTIVE(1);
                AppUserCacheInfo.saveUserInfo(userInfoEntity);

                // Reloads the list so the header and packages reflect the new VIP state.
                refreshRecyclerView.autoRefresh();

            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }

        } else if ("event_pay_weixin".equals(event.getAction())) {
            if(vipDialog != null && vipDialog.isShowing())
            {
                vipDialog.dismiss();
            }
            EventBus.getDefault().post(new OrderPayEvent("event_pay_vip_success", "pay_ok"));

            UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
            userInfoEntity.setISEFFECTIVE(1);
            AppUserCacheInfo.saveUserInfo(userInfoEntity);

            refreshRecyclerView.autoRefresh();
        }

    }

}
