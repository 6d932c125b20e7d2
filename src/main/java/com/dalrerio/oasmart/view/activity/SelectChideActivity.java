/*
 * Shows a refreshable list of DepoistRechangeRecordBean.DATABean rows that SelectChidePresenter
 * fills through the public methods below. The presenter pushes rows with setRecordList or
 * addRecordList, ends the refresh or load-more with setLoadFinish, and switches the empty, content
 * and error views. initViewData builds the list and then starts an automatic refresh. Tapping a
 * row opens a dialog that draws the row's pay and recharge progress as dots and lines. Its check
 * button asks the presenter to query or check that order, depending on which status is still 0.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.DepoistRechangeRecordBean;
import com.dalrerio.oasmart.presenter.SelectChidePresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.view.adapter.DepositRecordAdapters;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectChideActivity extends BaseActivity<SelectChidePresenter> implements DepositRecordAdapters.ClickCategoryListener {
    String studId;

    DepositRecordAdapters mAdapter;
    @BindView(R.id.rv_record)
    RefreshRecyclerView rv_record;
    private LoadingDialog loadingDialog=null;
    /**
     * Empty list handed to the adapter when it is built in initRefreshRecyclerView; later rows
     * arrive through mAdapter's setDataList and addDataList.
     */
    private List<DepoistRechangeRecordBean.DATABean > mList=new ArrayList<>();



    /**
     * Puts studId under the extra key "studId" and launches through ActivityUtils; the context is
     * only used to build the intent.
     */
    public static void startDepoistRecordActivity(Context context,String studId) {
        Intent intent = new Intent(context, SelectChideActivity.class);
        intent.putExtra("studId",studId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("选择孩子");
        initRefreshRecyclerView();
        rv_record.autoRefresh();
    }


    private void initRefreshRecyclerView() {
        // Starts the page counter at 0, whereas resetPages sets it to 1.
        rv_record.resetPageNumber(0);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 0.5dp divider between rows in the colorLine colour.
        rv_record.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        mAdapter = new DepositRecordAdapters(this, mList, R.layout.layout_one_card_pass_record_items);
        rv_record.setAdapter(mAdapter);
        // Row taps are delivered to itemOnclick below.
        mAdapter.setOnItemOnclick(this);
        rv_record.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Ends the refresh spinner and the load-more state in one call; hasMore is passed straight to
     * setLoadMoreFinish.
     */
    public void setLoadFinish(boolean hasMore){
        rv_record.setRefreshFinish();
        rv_record.setLoadMoreFinish(hasMore);
    }

    public void addPages(){
        rv_record.addPageNumber();
    }

    public void resetPages(){
        rv_record.resetPageNumber(1);
    }

    public void showLoadEmpty(){
        rv_record.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        rv_record.setShowLoadContent();
    }

    /**
     * The error view replaces the list only when nothing is shown yet, so a failed reload keeps
     * rows that are already on screen.
     */
    public void showLoadError(String message) {
        if (mAdapter.getItemCount() == 0) {
            rv_record.setLoadResultError(message);
        }
    }

    /**
     * Schedules another automatic refresh 1000 ms later; the Handler binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void oldYearRecordList(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_record.autoRefresh();
            }
        },1000);
    }

    /**
     * Null or empty results are ignored, so they never clear rows already shown; the empty view is
     * switched separately through showLoadEmpty.
     */
    public void setRecordList(List<DepoistRechangeRecordBean.DATABean> datas){
        if (datas!=null && !datas.isEmpty()){
            mAdapter.setDataList(datas);
        }
    }

    /**
     * Appends a page to the adapter's rows, with the same null and empty guard as setRecordList.
     */
    public void addRecordList(List<DepoistRechangeRecordBean.DATABean> datas){
        if (datas!=null && !datas.isEmpty()){
            mAdapter.addDataList(datas);
        }
    }

    @Override
    public SelectChidePresenter newPresenter() {
        return new SelectChidePresenter();
    }



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_chilld;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void itemOnclick(int position) {
        // The position indexes the adapter's current data list, which setRecordList and
        // addRecordList keep in step with the rows on screen.
        DepoistRechangeRecordBean.DATABean dataBean=mAdapter.getDataList().get(position);
        PregressDialog(dataBean);
    }

    /**
     * Builds and shows the progress dialog for one record. The dots and lines start in the
     * layout's default look and are recoloured by status. payStatus 1 with rechargeStatus 1
     * colours the second and third dots and all four lines, and hides the check button. payStatus
     * 1 with rechargeStatus 0 colours only the second dot and the first two lines. Any other pair
     * keeps the default look.
     */
    private void PregressDialog(DepoistRechangeRecordBean.DATABean dataBean) {
        Dialog dialog = new Dialog(SelectChideActivity.this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);

        dialog.setContentView(R.layout.deposit_progress_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView btnCheck = (TextView) dialog.findViewById(R.id.btn_check);
        TextView tvDot1 = (TextView) dialog.findViewById(R.id.tv_dot1);
        TextView tvDot2 = (TextView) dialog.findViewById(R.id.tv_dot2);
        TextView tvDot3 = (TextView) dialog.findViewById(R.id.tv_dot3);
        TextView tvTime = (TextView) dialog.findViewById(R.id.tv_time);
        TextView tvTime2 = (TextView) dialog.findViewById(R.id.tv_time2);
        TextView tvTime3 = (TextView) dialog.findViewById(R.id.tv_time3);
        View vLine1 = dialog.findViewById(R.id.v_line1);
        View vLine2 = dialog.findViewById(R.id.v_line2);
        View vLine3 = dialog.findViewById(R.id.v_line3);
        View vLine4 = dialog.findViewById(R.id.v_line4);

        String payTime=dataBean.getPayTime();
        String rechargeTime=dataBean.getRechargeTime();
        int payStatus=dataBean.getPayStatus();
        int rechargeStatus=dataBean.getRechargeStatus();

        // Times are written only when non-empty; otherwise the text from the layout stays.
        if(!TextUtils.isEmpty(payTime)){
            tvTime.setText(payTime);
        }

        if(!TextUtils.isEmpty(rechargeTime)){
            tvTime3.setText(rechargeTime);
        }

        if(payStatus==1 && rechargeStatus==1){

            tvDot2.setBackgroundResource(R.drawable.hot_dot_blue);
            tvDot3.setBackgroundResource(R.drawable.hot_dot_blue);
            vLine1.setBackgroundResource(R.color.colorPrimary);
            vLine2.setBackgroundResource(R.color.colorPrimary);
            vLine3.setBackgroundResource(R.color.colorPrimary);
            vLine4.setBackgroundResource(R.color.colorPrimary);
            btnCheck.setVisibility(View.GONE);


        }else if(payStatus==1 && rechargeStatus==0){
            tvDot2.setBackgroundResource(R.drawable.hot_dot_blue);
            vLine1.setBackgroundResource(R.color.colorPrimary);
            vLine2.setBackgroundResource(R.color.colorPrimary);
        }


        // payStatus 0 sends a query for the order whatever the recharge status is; otherwise
        // rechargeStatus 0 sends a check. The dialog closes in every case, including when neither
        // request is sent.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId=dataBean.getOrderId();
                if (payStatus==0){
                       persenter.getMyRechangQueryAaction(orderId);
                }else if(rechargeStatus==0){
                       persenter.getCheckMyRechangAaction(orderId);
                }
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // The dialog content is 90% of the screen width; the multiplication runs first, so 1080 px
        // gives 1080*9/10 = 972 px.
        int width = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(lp);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

    }



    /**
     * The loading dialog is created on first use and reused for later calls.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if the loading dialog was never shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
