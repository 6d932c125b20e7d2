/*
 * Shows a search-and-pay list for a phone number and takes a payment choice for one listed item.
 * The search button or the search view's own action calls autoRefresh on the refresh list, and its
 * onRefresh callback sends the typed number to the presenter. setGenerationPayInfo rebuilds the
 * list from a response: a header built from the person's name, phone number and school, then the
 * pay items. Tapping pay on an item stores that item and its position in the presenter, then opens
 * the payment dialog, and a WeChat or Alipay choice asks the presenter to create an order. Payment
 * results come back as OrderPayEvent through EventBus, and a successful payment refreshes the
 * list.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.GenerationPayEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.GenerationPaymentPresenter;
import com.dalrerio.oasmart.util.PayResult;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.adapter.PayInfoAdapter;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SearchView;
import com.htt.framelibrary.log.KLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to three things: search-view actions, pay taps from the item adapter, and the choice
 * made in the payment dialog.
 */
public class GenerationPaymentActivity extends BaseActivity<GenerationPaymentPresenter> implements SearchView.OnClickSearchListener, PayInfoAdapter.OnClickPayListener,OrderPayDialog.OnPayOrderListener {

    @BindView(R.id.search_view)
    com.dalrerio.oasmart.view.widget.SearchView searchView;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Holds the sub-adapters for one result: the header first, then the pay list if there is one.
     * setGenerationPayInfo clears and refills it on each result.
     */
    private DelegateAdapter adapter;
    /**
     * Created on the first pay tap and reused after that, so the listener is set only once.
     */
    protected OrderPayDialog orderPayDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_generation_payment;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("代缴费");
        searchView.getSearchView().setInputType(InputType.TYPE_CLASS_PHONE);
        searchView.setOnClickSearchListener(this);
        initRefreshRecyclerView();
    }

    @Override
    public GenerationPaymentPresenter newPresenter() {
        return new GenerationPaymentPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The search button refuses an empty number and shows a toast instead of refreshing. The
        // onSearch path below has no such check.
        RxClickUtil.handleViewClick(btnSearch, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = searchView.getSearchText();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.toastMessage(GenerationPaymentActivity.this, "请输入搜索的手机号码");
                    return;
                }
                // This only starts a refresh. The query is sent from the onRefresh callback set in
                // initRefreshRecyclerView.
                refreshRecyclerView.autoRefresh();
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        // Opts into EventBus so onReceivedPayEvent can receive payment results.
        return true;
    }

    private void initRefreshRecyclerView() {
        // Each search replaces the whole result, so paging is turned off and onLoadMore stays
        // empty.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to five recycled views of view type 2 in a pool that belongs to this list.
        viewPool.setMaxRecycledViews(2, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        // Passing true tells vlayout that the sub-adapters report consistent item view types, so
        // equal types from different sub-adapters are treated as one type.
        adapter  = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The text is read when the refresh fires, not when it was requested. An empty
                // field reached through onSearch is therefore sent as is.
                String phoneNumber = searchView.getSearchText();
                persenter.searchGenerationPay(phoneNumber);
            }
            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Stops the refresh animation started by autoRefresh.
     */
    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * A null or unsuccessful response returns early and leaves the previous list on screen.
     * Otherwise the old adapters are cleared, a header adapter is added with the image path and
     * three lines of text (name, phone, school), and a second adapter is added only when PAYLIST
     * is non-null and non-empty.
     */
    public void setGenerationPayInfo(GenerationPayEntity.ResponseEntity payEntity) {
        if(payEntity == null || !payEntity.isSUCCESS()) {
            return;
        }
        // Without this clear, each new search would stack another header and pay list under the
        // old ones.
        if (adapter.getItemCount() > 0) {
            adapter.clear();
        }
        StringBuilder userInfo = new StringBuilder();
        userInfo.append("姓名：").append(payEntity.getNAME())
                .append("\n")
                .append("手机号码：").append(payEntity.getMOBILENO())
                .append("\n")
                .append("学校：").append(payEntity.getUNITNAME());

        PayInfoAdapter payInfoAdapter = new PayInfoAdapter(payEntity.getIMGPATH(), userInfo.toString());
        adapter.addAdapter(payInfoAdapter);

        List<GenerationPayEntity> payList = payEntity.getPAYLIST();
        if (payList != null && !payList.isEmpty()) {
            // Passes this activity as the click listener, which routes an item's pay tap to
            // onClickPay.
            PayInfoAdapter payAdapter = new PayInfoAdapter(payEntity.getPAYLIST(), this);
            adapter.addAdapter(payAdapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearch(String text) {
        // Search triggered from the search view itself skips the empty check and starts the
        // refresh directly.
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public void onClearEmpty() {
        // Clearing the search text empties the list as well.
        adapter.clear();
    }

    @Override
    public void onClickPay(int position, GenerationPayEntity buyInfo) {
        if (orderPayDialog == null) {
            orderPayDialog = new OrderPayDialog(GenerationPaymentActivity.this);
            orderPayDialog.setOnPayOrderListener(GenerationPaymentActivity.this);
        }
        persenter.setBuyInfo(buyInfo);
        persenter.setBuyPosition(position);
        orderPayDialog.show();
    }

    @Override
    public void onWeChatPay() {
        // Passes code 2 for WeChat and code 1 for Alipay. The presenter decides what each code
        // means.
        persenter.createPayOrder(2);
    }

    @Override
    public void onAliPay() {
        persenter.createPayOrder(1);
    }

    @Override
    public void onBankPay() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent payEvent) {
        if ("event_pay_alipay".equals(payEvent.getAction())) {
            // The Alipay action is expected to carry a String. Any other data type fails this
            // cast.
            String payResult = (String) payEvent.getData();
            KLog.i("result:" + payResult);
            PayResult payResultObj = new PayResult(payResult);
            String resultInfo = payResultObj.getResult();
            String resultStatus = payResultObj.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(GenerationPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                refreshRecyclerView.autoRefresh();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(GenerationPaymentActivity.this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GenerationPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else if ("event_pay_weixin".equals(payEvent.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
