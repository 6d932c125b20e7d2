/*
 * Shows a one-card-pass account screen built from three stacked vlayout sections in one
 * RecyclerView: a wallet and student header, a sticky row with a consume/recharge toggle and a
 * date label, and a record list. Pull-to-refresh clears both date filters and calls
 * persenter.getData for the current tab. The toggle, the date dialog and the child picker each
 * change presenter or local state and then reload records. The consume and recharge tabs each keep
 * their own date range and label, so switching tabs brings back that tab's own filter. The public
 * setters pass loaded data into the adapters, and an OrderPayEvent with the refresh action starts
 * the same auto refresh.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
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
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ListConsumeRecordEntity;
import com.dalrerio.oasmart.model.UserWalletEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.OneCardPassInfoPresenter;
import com.dalrerio.oasmart.view.adapter.OneCardPassAdapter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一卡通流水
 */

public class OneCardPassInfoActivity extends BaseActivity<OneCardPassInfoPresenter>
        implements RadioGroup.OnCheckedChangeListener, CalendarListDialog.OnSelectDateListener {
//消费 充值 时间选择框
    private CalendarListDialog calendarListDialog;
    /**
     * Built on the first call to showSelectChildDialog and reused afterwards, so its items and the
     * list read by its click handler stay those of that first call.
     */
    private AlertDialog selectChildDialog = null;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * adapter1 is the header, adapter2 the sticky toggle and date row, adapter3 the records; they
     * show top to bottom in the order they are added to the DelegateAdapter.
     */
    private OneCardPassAdapter adapter1, adapter2, adapter3;
    private String jumpType;
    private String name;
    private String id;
    /**
     * onetime and twotime are the labels for tab 0 (consume) and tab 1 (recharge);
     * getstartDate/getendDate hold the consume range and newstartData/newendDate the recharge
     * range, and a refresh sets all four ranges to empty strings.
     */
    private String onetime,twotime,getstartDate,getendDate,newstartData,newendDate;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_one_card_pass_info;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {


        jumpType = intent.getStringExtra("jumpType");
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");

        if ("oneCardQueryType".equals(jumpType)){
            ImageView imagerght=(ImageView)titleBar.findViewById(R.id.titlebar_right_image_item);
            imagerght.setVisibility(View.GONE);

        }

        titleBar.setTitleText("一卡通");

        // For any login type other than 2, the right title icon is sized to 25dp square, and
        // setEventListener makes it open the child picker.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()!= 2) {
            titleBar.setRightImageResource(R.mipmap.ic_white_user_head);
            titleBar.getRightImageView().setLayoutParams(
                    new LinearLayout.LayoutParams(SizeUtils.dp2px(25), SizeUtils.dp2px(25)));

        }
        // The adapters must exist before autoRefresh, because onRefresh writes to adapter2 and the
        // data setters write to adapter1 and adapter3.
        initRefreshRecyclerView();
        autoRefresh();

    }

    @Override
    public OneCardPassInfoPresenter newPresenter() {
        return new OneCardPassInfoPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()!= 2) {
            titleBar.setOnClickRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectChildDialog();
                }
            });
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    private void initRefreshRecyclerView() {
        // Current month in yyyy-MM form, used as the default date label and the label restored on
        // refresh.
        final String time = new SimpleDateFormat("yyyy-MM").format(new Date());
// 关闭上拉加载
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most 5 recycled holders for view type 3; other view types keep the pool's
        // default limit.
        viewPool.setMaxRecycledViews(3, 5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        refreshRecyclerView.setAdapter(delegateAdapter);
// 下拉刷新
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Dropping both ranges makes the next record loads on either tab unfiltered, and
                // both tab labels go back to the current month below.
                getstartDate="";
                getendDate="";
                newstartData="";
                newendDate="";

                // Loads with whichever tab type the presenter holds now.
                persenter.getData(jumpType,id,name,persenter.getOneCardPassType());
                if (adapter2!=null){
                    onetime=time;
                    twotime=time;
                    adapter2.setTime(time);
                }

            }

            @Override
            public void onLoadMore() {
            }
        });
// 业务
        adapter1 = new OneCardPassAdapter(1, 1, new LinearLayoutHelper());
        // jumpType is passed to the header only when the intent supplied a non-empty value.
        if (!TextUtils.isEmpty(jumpType))
        adapter1.setJumpType(jumpType);
        delegateAdapter.addAdapter(adapter1);
// 置顶
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(Color.WHITE);
        adapter2 = new OneCardPassAdapter(2, 1, stickyLayoutHelper);
        adapter2.setOnCheckedChangeListener(this);
        adapter2.setTime(time);
        adapter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateListDialog();
            }
        });
        delegateAdapter.addAdapter(adapter2);
        adapter3 = new OneCardPassAdapter(3, 0, new LinearLayoutHelper());
        delegateAdapter.addAdapter(adapter3);
    }

    public void showSelectChildDialog() {
        final List<ChildEntity> childList = persenter.getChildList();
        // With no children loaded there is nothing to pick, so the screen refreshes instead of
        // opening an empty dialog.
        if (childList == null || childList.isEmpty()){
            autoRefresh();
            return;
        }
        String[] items = new String[childList.size()];
        int j = 0;
        for (ChildEntity childEntity:childList ) {
            // Each entry reads as the class name, two spaces, then the child name, in the same
            // order as childList.
            items[j] = childEntity.getCLSNAME()+"  "+childEntity.getEMPNAME();
            j++;
        }
        if (selectChildDialog == null) {
            selectChildDialog = new AlertDialog.Builder(this).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // which indexes childList directly, since the items array was built from it in
                    // order.
                    ChildEntity  selectChild = childList.get(which);
                    persenter.setUserName(selectChild.getEMPNAME());
                    persenter.setUserId(selectChild.getEMPID());
                    adapter1.setStudId(selectChild.getEMPID()+"");

                    // The wallet is fetched here, and the autoRefresh below reloads the records
                    // for the chosen child.
                    persenter.getUserWallet(String.valueOf(selectChild.getEMPID()));

                    autoRefresh();
                }
            }).setTitle("选择小孩").create();
        }
        selectChildDialog.show();
    }

    public void autoRefresh() {
        refreshRecyclerView.autoRefresh();

    }

    public void SetStudId(String studId) {
        adapter1.setStudId(studId);
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setStudentName(String studentName, String clsName) {
        adapter1.setStudentName(studentName, clsName);
    }

    public void setStudentName(String studentName) {
        adapter1.setStudentName(studentName);
    }

    public void scrollToTop() {
        refreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    public void setListUserWalletEntity(UserWalletEntity userWalletEntity) {
        // Reloads the current tab's records with empty start and end dates, whatever range is
        // stored for that tab.
        if (persenter.getOneCardPassType() == 0) {
            persenter.listConsumeRecord("","");
        } else {
            persenter.listRechargeRecord("","");
        }
        List<UserWalletEntity.DATABean.LISTBean> listBeans = userWalletEntity.getDATA().getLIST();
        adapter1.setStudentWalletData(persenter.getUserName(),listBeans);
        adapter1.setJumpWalletType(String.valueOf(userWalletEntity.getDATA().getTYPE()),userWalletEntity.getDATA().getURL());
    }

    public void setList(List<ListConsumeRecordEntity.DATABean> list) {
        adapter3.setOneCardPassRecordData(0,list);

    }

    public void setaddList(List<ListConsumeRecordEntity.DATABean> addList) {
        adapter3.setOneCardPassRecordData(1,addList);

    }

    private void setTime(String time) {
        adapter2.setTime(time);
    }

// 显示日期选择框
    private void showDateListDialog() {
        // onDialogDismiss clears this field, so a new dialog is built the next time it is opened.
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this,true);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    /**
     * Tab 0 uses the consume range; any other value uses the recharge range.
     */
    public void getList(int OneCardPassType) {
        if (OneCardPassType == 0) {
            persenter.listConsumeRecord(getstartDate,getendDate);
        } else {
            persenter.listRechargeRecord(newstartData,newendDate);
        }
    }

// 一卡通流水 view 点击事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reloads only when the checked button switches tabs; checking the tab that is already
        // active does nothing.
        int lastOneCardPassType = persenter.getOneCardPassType();
        if (checkedId == R.id.btn_1) {
            if (lastOneCardPassType != 0) {
                persenter.setOneCardPassType(0);
                persenter.listConsumeRecord(getstartDate,getendDate);
                // Puts back this tab's own label; a tab with no chosen date shows the current
                // month after a refresh.
                setTime(onetime);
            }
        } else if (checkedId == R.id.btn_2) {
            if (lastOneCardPassType != 1) {
                persenter.setOneCardPassType(1);
                persenter.listRechargeRecord(newstartData,newendDate);
                setTime(twotime);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(OrderPayEvent event) {
        // Other actions on the same event type are ignored.
        if ("EVENT_EVENT_FRESH".equals(event.getAction())) {
            autoRefresh();
        }
    }

// 选择日期后重新加载记录
    @Override
    public void onSelectDate(String startDate, String endDate) {
        // For example, picking dates A and B on the consume tab stores "A 至 B" in onetime and A, B
        // as the consume range, and leaves the recharge state alone.
        if (persenter.getOneCardPassType() == 0){
            onetime = startDate +" 至 "+ endDate;
            getstartDate=startDate;
              getendDate=endDate;
        }else {
            twotime= startDate +" 至 "+ endDate;

            newstartData=startDate;
            newendDate=endDate;
        }

        setTime(startDate+" 至 "+endDate);
        if (persenter.getOneCardPassType() == 0) {
            persenter.listConsumeRecord(getstartDate,getendDate);
        } else {
            persenter.listRechargeRecord(newstartData,newendDate);
        }
    }

    @Override
    public void onDialogDismiss() {
        // Drops the dismissed dialog so showDateListDialog builds a new one.
        calendarListDialog = null;
    }
}
