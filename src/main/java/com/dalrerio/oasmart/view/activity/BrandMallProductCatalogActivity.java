/*
 * Lists a brand-mall product's chapters so the user can pick which to buy, then pays for them and
 * reacts to the payment result. The product from the intent is handed to the presenter. A refresh
 * asks the presenter for the catalog. setBrandMallProductCatalogInfo rebuilds the list as a sticky
 * chapter header followed by that chapter's nodes, each as its own sub-adapter. Chapter picks go
 * to the presenter through onSelectedChapter, and the buy button opens a payment dialog whose
 * choices become presenter orders. Payment results come back as OrderPayEvent on the main thread,
 * which is why isBindEventBus returns true.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.BrandMallProductCatalogBuyPresenter;
import com.dalrerio.oasmart.util.PayResult;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.BrandMallProductCatalogAdapter;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌商城--商品详情--选择(购买)章节
 */
public class BrandMallProductCatalogActivity extends BaseActivity<BrandMallProductCatalogBuyPresenter> implements BrandMallProductCatalogAdapter.OnSelectedChapterListener , OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_catalog)
    TextView tvCatalog;
    @BindView(R.id.btn_course)
    Button btnBuy;

    private DelegateAdapter adapter;
    private OrderPayDialog orderPayDialog;
    /**
     * Price of the first chapter in the last catalog, used to preselect that chapter when the user
     * has not bought it.
     */
    private float currentprice;

    /**
     * Only the value "1" can leave chapters unpaid; any other value, including the null that
     * getStringExtra returns when the extra is absent, shows every chapter as free.
     */
    String sourcetype="0";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_catalog;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle saveInstanceState) {
        titleBar.setTitleText("选择章节");
        // Set before autoRefresh so the product is already on the presenter when onRefresh
        // requests the catalog.
        persenter.setProduct((BrandMallProductEntity) intent.getParcelableExtra("product_info"));
        sourcetype=intent.getStringExtra("sourcetype");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public BrandMallProductCatalogBuyPresenter newPresenter() {
        return new BrandMallProductCatalogBuyPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        /**
         * 购买该课程
         */
        RxClickUtil.handleViewClick(btnBuy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused; the activity is its listener, so its pay
                // buttons end in onWeChatPay or onAliPay.
                if (orderPayDialog == null) {
                    orderPayDialog = new OrderPayDialog(BrandMallProductCatalogActivity.this);
                    orderPayDialog.setOnPayOrderListener(BrandMallProductCatalogActivity.this);
                }
                orderPayDialog.show();
            }
        });
    }

    private void initRefreshRecyclerView() {
        // The catalog is loaded in one request, so load-more is off and onLoadMore does nothing.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to 5 recycled views of item type 2 instead of the default
        // per-type limit.
        recycledViewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        // The true flag lets sub-adapters with the same item type share view holders, which pairs
        // with the shared recycled-view pool above.
        adapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getBrandProductCatalogInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 所有章节
     * @param chapterList
     */
    public void setBrandMallProductCatalogInfo(List<BrandMallProductCatalogEntity.ChapterEntity> chapterList) {
        // An empty or null result returns early, keeping the previous sections and button state.
        if (chapterList == null || chapterList.isEmpty()) {
            return;
        }
        // Clears the old sections first so that each refresh replaces the list instead of
        // appending to it.
        if (adapter.getAdaptersCount() > 0) {
            adapter.clear();
        }

        // The first chapter seeds the free flag and supplies the id and price that are preselected
        // when nothing is bought.
        BrandMallProductCatalogEntity.ChapterEntity catalog = chapterList.get(0);
        boolean isFree= catalog.isBuyState();
        currentprice=catalog.getPrice();
        String chapterId=catalog.getChapterId();
        // 没有含节点的章节时也按已购买显示
        boolean purchased=true;

        for (BrandMallProductCatalogEntity.ChapterEntity entity : chapterList) {
            List<BrandMallProductCatalogEntity> content = entity.getNodes();
            // Chapters without nodes get no header and no rows, and they do not change the free or
            // purchased flags.
            if (content != null && !content.isEmpty()) {

                // isFree carries over between chapters, so once it is true every later chapter is
                // free. If the first chapter's buy state is false, sourcetype is "1" and the login
                // type is not 2, every chapter is unpaid and purchased ends false. If the first
                // chapter's buy state is true, all chapters are shown free.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()== 2 || !"1".equals(sourcetype) ||isFree==true){
                    isFree=true;
                    purchased=true;
                }else {
                    isFree=false;
                    purchased=false;
                }

                // The chapter header sticks to the top while its nodes scroll; the white
                // background hides rows passing beneath it.
                StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
                stickyLayoutHelper.setBgColor(Color.WHITE);
                BrandMallProductCatalogAdapter bigContentAdapter = new BrandMallProductCatalogAdapter(entity.getChapterName(), isFree, entity.getPrice(), stickyLayoutHelper);
                // Marks the header as selectable under its chapter id and sends toggles to
                // onSelectedChapter.
                bigContentAdapter.setSelectable(entity.getChapterId(),this);
                adapter.addAdapter(bigContentAdapter);

                // The node rows sit 12dp below the header and 12dp above the next section, with
                // 10dp between rows.
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                layoutHelper.setMarginTop(SizeUtils.dp2px(12));
                layoutHelper.setMarginBottom(SizeUtils.dp2px(12));
                layoutHelper.setDividerHeight(SizeUtils.dp2px(10));
                BrandMallProductCatalogAdapter contentAdapter = new BrandMallProductCatalogAdapter(content, isFree, layoutHelper);
                adapter.addAdapter(contentAdapter);
            }
        }

        // purchased reflects the last chapter that had nodes. When it is false, the first chapter
        // is preselected and the presenter recomputes the summary.
        if (purchased){
            tvCatalog.setText("已购买,可以打开资源");
            btnBuy.setText("已购买");
            btnBuy.setBackgroundResource(R.color.green_400);
            btnBuy.setTextColor(ContextCompat.getColor(this,R.color.white));
            btnBuy.setEnabled(false);
        }else {
            persenter.addChapter(chapterId,currentprice);
            persenter.setSelectedChapterInfo();
        }

        // Login type 2 always shows the bought state, whatever the chapters say.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==2) {
            tvCatalog.setText("已购买,可以打开资源");
            btnBuy.setText("已购买");
            btnBuy.setBackgroundResource(R.color.green_400);
            btnBuy.setEnabled(false);
        }
    }

    /**
     * 刷新完成
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * 选择章节
     * @param chapterId
     * @param selected
     */
    @Override
    public void onSelectedChapter(String chapterId,float price, boolean selected) {
        // Each toggle adds or removes one chapter id. The summary is recomputed every time so the
        // text and button follow the current selection.
        if (selected) {
            persenter.addChapter(chapterId,price);
        } else {
            persenter.removeChapter(chapterId);
        }
        persenter.setSelectedChapterInfo();
    }

    /**
     * 选中章节信息
     * @param chapterCount
     * @param chapterInfo
     */
    public void setBuyChapterInfo(int chapterCount, String chapterInfo) {
        tvCatalog.setText(chapterInfo);
        // The buy button is enabled only while at least one chapter is selected.
        if (chapterCount == 0) {
            btnBuy.setEnabled(false);
        } else {
            btnBuy.setEnabled(true);
        }
    }

    @Override
    public void onWeChatPay() {
        // Pay type 2 is what this screen passes for WeChat, and 1 for Alipay.
        persenter.createPayOrder(2);
    }

    @Override
    public void onAliPay() {
        persenter.createPayOrder(1);
    }

    /**
     * Bank payment starts no order.
     */
    @Override
    public void onBankPay() {

    }

    /**
     * 接收支付结果
     * @param orderPayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent orderPayEvent) {
        // Only the Alipay and WeChat actions are handled here. The event_pay_success event that
        // this method posts is ignored when it comes back to this activity.
        if ("event_pay_alipay".equals(orderPayEvent.getAction())) {
            // The Alipay data is the raw result string; PayResult splits it into the status and
            // result fields.
            String result = (String) orderPayEvent.getData();
            KLog.i("result:" + result);
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Tells other screens the order is paid, then closes this one. The pending and
                // failure branches leave the screen open so the user can retry.
                EventBus.getDefault().post(new OrderPayEvent("event_pay_success", "pay_ok"));
                finish();
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("event_pay_weixin".equals(orderPayEvent.getAction())) {
            // A WeChat event is treated as success without checking a status, so it broadcasts and
            // closes in the same way.
            EventBus.getDefault().post(new OrderPayEvent("event_pay_success", "pay_ok"));
            finish();
        }
    }

    /**禁止左右滑动返回
     * @return 不需要侧滑返回
     */
    @Override
    protected boolean isSwipeBack() {
        return false;
    }
}
