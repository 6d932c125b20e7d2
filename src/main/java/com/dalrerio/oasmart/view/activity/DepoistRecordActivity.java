/*
 * Shows one student's recharge records for a single year as a paged list that can be refreshed and
 * extended. The list's refresh and load-more callbacks ask the presenter for a page, using the
 * studId read from the launching Intent and the year held in yearcurrent. Public methods let
 * results be pushed back in: replacing or appending rows, ending the indicators, moving the page
 * counter, and showing the empty or error state. Tapping a row opens a progress dialog built from
 * that record's pay and recharge statuses. The dialog's button can send a query or a check request
 * for the order.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
import com.dalrerio.oasmart.presenter.DepoistRecordPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.view.adapter.DepositRecordAdapters;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DepoistRecordActivity extends BaseActivity<DepoistRecordPresenter> implements DepositRecordAdapters.ClickCategoryListener{


    @BindView(R.id.rv_record)
    RefreshRecyclerView rv_record;

    DepositRecordAdapters mAdapter;

    private LoadingDialog loadingDialog=null;

    /**
     * Read from the launching Intent in initViewData and sent with every list, query and check
     * request this screen makes.
     */
    String studId;
    /**
     * Set to the device's current calendar year when the list is set up, and replaced only by
     * oldYearRecordList, so later load-more pages stay on the chosen year.
     */
    int yearcurrent;
    /**
     * Stores the student id under the "studId" extra, the same key initViewData reads back.
     */
    public static void startDepoistRecordActivity(Context context, String studId){
        Intent intent=new Intent(context,DepoistRecordActivity.class);
        intent.putExtra("studId",studId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Handed to the adapter when it is built; new rows reach the adapter through setRecordList and
     * addRecordList.
     */
    private List<DepoistRechangeRecordBean.DATABean> mList=new ArrayList<>();
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        studId = intent.getStringExtra("studId");
        Log.d("dddd","studId: "+studId);
        titleBar.setTitleText("充值记录");
        // The adapter and the refresh listener must be in place before autoRefresh, because the
        // refresh callback it triggers calls the presenter with studId and yearcurrent.
        initRefreshRecyclerView();
        rv_record.autoRefresh();

    }

    private void initRefreshRecyclerView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        yearcurrent=year;

        // Refresh always asks for page 0, while load-more sends whatever number this counter holds
        // when it fires.
        rv_record.resetPageNumber(0);
        rv_record.setLayoutManager(new LinearLayoutManager(this));
        rv_record.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));

        mAdapter = new DepositRecordAdapters(this, mList, R.layout.layout_one_card_pass_record_items);
        rv_record.setAdapter(mAdapter);
        mAdapter.setOnItemOnclick(this);

        rv_record.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getMyRechangAaction(persenter.REQUEST_REFRESH,0,studId,yearcurrent);
            }

            @Override
            public void onLoadMore() {
                persenter.getMyRechangAaction(persenter.REQUEST_LOAD_MORE, rv_record.getPageNumber(), studId,yearcurrent);
            }

        });
    }


    /**
     * Ends the refresh and load-more indicators together; hasMore is passed on to decide the
     * load-more state.
     */
    public void setLoadFinish(boolean hasMore){
        rv_record.setRefreshFinish();
        rv_record.setLoadMoreFinish(hasMore);
    }

    public void addPages(){
        rv_record.addPageNumber();
    }

    /**
     * Puts the counter at 1, so the load-more after a page-0 refresh asks for page 1.
     */
    public void resetPages(){
        rv_record.resetPageNumber(1);
    }


    public void showLoadEmpty(){
        rv_record.setLoadResultEmpty("");
    }
    public void showLoadContent(){
        rv_record.setShowLoadContent();
    }

    public void showLoadError(String errorInfo){
        // 有数据，不显示错误，否则显示错误页面
        if (mAdapter.getItemCount() == 0) {
            rv_record.setLoadResultError(errorInfo);
        }
    }
    /**
     * After a 1100 ms delay, stores the new year first so later load-more calls use it, then
     * requests a page-0 refresh; the null check skips the request if rv_record has already been
     * cleared.
     */
    public void oldYearRecordList( int year) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                yearcurrent = year;
                if (rv_record != null) {
                    persenter.getMyRechangAaction(persenter.REQUEST_REFRESH, 0, studId, yearcurrent);
                }
            }
        },1100);
    }

    public void setRecordList(List<DepoistRechangeRecordBean.DATABean> list){
        // A null or empty list is ignored, so the rows already shown stay in place.
        if (list != null && !list.isEmpty()) {
            mAdapter.setDataList(list);
        }
    }

    public void addRecordList(List<DepoistRechangeRecordBean.DATABean> list){
        if (list != null && !list.isEmpty()) {
            mAdapter.addDataList(list);
        }
    }



    @Override
    public DepoistRecordPresenter newPresenter() {
        return new DepoistRecordPresenter();
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deposit_record;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void itemOnclick(int clickType) {
        // The click value is used directly as a position in the adapter's current data list.
        DepoistRechangeRecordBean.DATABean DataBean = mAdapter.getDataList().get(clickType);
        PregressDialog(DataBean);
    }

    /**
     * Builds a dismissible dialog that shows one record's pay time, recharge time and step
     * progress, and offers a button that sends a follow-up request for the order.
     */
    private void PregressDialog(DepoistRechangeRecordBean.DATABean DataBean) {
        final Dialog ponit_dialog = new Dialog(DepoistRecordActivity.this, R.style.AlertDialog);
        ponit_dialog.getWindow().setDimAmount(0.6f);//设置昏暗度为0.6
        ponit_dialog.setContentView(R.layout.deposit_progress_dialog);
        ponit_dialog.setCancelable(true);
        ponit_dialog.setCanceledOnTouchOutside(true);

        LinearLayout linearLayout = ponit_dialog.findViewById(R.id.layout);

        ImageView iv_close = ponit_dialog.findViewById(R.id.iv_close);
        TextView btn_check = ponit_dialog.findViewById(R.id.btn_check);

        TextView tv_dot1=ponit_dialog.findViewById(R.id.tv_dot1);
        TextView tv_dot2=ponit_dialog.findViewById(R.id.tv_dot2);
        TextView tv_dot3=ponit_dialog.findViewById(R.id.tv_dot3);


        TextView tv_time = ponit_dialog.findViewById(R.id.tv_time);
        TextView tv_time2 = ponit_dialog.findViewById(R.id.tv_time2);
        TextView tv_time3 = ponit_dialog.findViewById(R.id.tv_time3);

        View v_line1=ponit_dialog.findViewById(R.id.v_line1);
        View v_line2=ponit_dialog.findViewById(R.id.v_line2);
        View v_line3=ponit_dialog.findViewById(R.id.v_line3);
        View v_line4=ponit_dialog.findViewById(R.id.v_line4);


        String payTime = DataBean.getPayTime();
        String rechargeTime = DataBean.getRechargeTime();
        int payStatus = DataBean.getPayStatus();
        int rechargeStatus = DataBean.getRechargeStatus();

         if (!TextUtils.isEmpty(payTime)){
            tv_time.setText(payTime);
        }

        if (!TextUtils.isEmpty(rechargeTime)){
            tv_time3.setText(rechargeTime);
        }

        // When both statuses are 1, steps two and three and all four lines are highlighted and the
        // button is hidden. When pay is 1 and recharge is 0, only step two and the first two lines
        // are highlighted. Any other pair keeps the layout's default look.
        if (payStatus==1&&rechargeStatus==1){
            tv_dot2.setBackgroundResource(R.drawable.hot_dot_blue);
            tv_dot3.setBackgroundResource(R.drawable.hot_dot_blue);
            v_line1.setBackgroundResource(R.color.colorPrimary);
            v_line2.setBackgroundResource(R.color.colorPrimary);
            v_line3.setBackgroundResource(R.color.colorPrimary);
            v_line4.setBackgroundResource(R.color.colorPrimary);
            btn_check.setVisibility(View.GONE);
        }else if (payStatus==1&&rechargeStatus==0){
            tv_dot2.setBackgroundResource(R.drawable.hot_dot_blue);
            v_line1.setBackgroundResource(R.color.colorPrimary);
            v_line2.setBackgroundResource(R.color.colorPrimary);
        }

        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = DataBean.getOrderId();
                // A payStatus of 0 queries the order, passing the year as text. Otherwise a
                // rechargeStatus of 0 requests a recharge check; for example, pay 1 with recharge
                // 0 sends a check. Any other pair just closes the dialog.
                if (payStatus==0){
                    persenter.getMyRechangQueryAaction(orderId,String.valueOf(yearcurrent));
                }else if (rechargeStatus==0){
                    persenter.getCheckMyRechangAaction(orderId);
                }
                ponit_dialog.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ponit_dialog.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(DepoistRecordActivity.this);

        // The width is 90% of the screen, multiplied before dividing in integer math: a 1080 px
        // screen gives 1080*9/10 = 972 px, and the height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth*9/10, FrameLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0,  0);
        linearLayout.setLayoutParams(params);
        ponit_dialog.getWindow().setGravity(Gravity.CENTER);
        ponit_dialog.show();

    }

    /**
     *
     * 显示 正在加载数据对话框
     * @param msg 对话框显示提示信息
     */
    public void showLoadingDialog(String msg) {
        // Created on first use and reused for every later message.
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }
    /**
     * 关闭 正在加载数据对话框
     *
     */
    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog has been created yet.
        if (loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }
}
