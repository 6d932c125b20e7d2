/*
 * Shows a paged list of per-time-period statistics for one topic action, filtered by a group
 * picked in a spinner and by a date range. The static launcher puts the ids, the publish time and
 * the group list into the intent extras. initViewData reads them back, uses the first group as the
 * default, sets the range from the publish time to now, and starts a refresh. The refresh and
 * load-more listeners pass these filters to the presenter, and the public setters update the list,
 * the day count and the page counter. The export button builds a URL from the same filters,
 * downloads the file to external storage and offers it in a share chooser.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.GroupsActionEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.TimeSelectEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.StaticsTimeCardPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.SelectChildCardAdapter;
import com.dalrerio.oasmart.view.adapter.SelectTimeAdapter;
import com.dalrerio.oasmart.view.dialog.CalendarListDialog;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StaticsTimeActivity extends BaseActivity<StaticsTimeCardPresenter> implements SelectChildCardAdapter.itemOnclick, CalendarListDialog.OnSelectDateListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_exported)
    TextView tv_exported;
    @BindView(R.id.spinner_list)
    MaterialSpinner typeSpinner;//班级选择

    SelectTimeAdapter mAdapter;
    LoadingDialog loadingDialog;
    CalendarListDialog calendarListDialog;

    private long groupid;
    private String topicid;
    private String actionid;
    private String grouptype;
    private String type;
    private String publishtime;

    ClassSpinnerAdapter classAdapter;

    String childid;

    @BindView(R.id.tv_count)
    TextView tv_count;
    String currentTime;

    List<ThemeEntity.LISTBean> listBeans;

    List<GroupsActionEntity.LISTBean> data;

    /**
     * The cast to Serializable needs a list type that implements it, such as ArrayList. Any other
     * list type throws ClassCastException here, before the activity starts.
     */
    public static void startStaticsTimeActivityy(Context context, String actionid, String topicid, String type, String publishtime, List<GroupsActionEntity.LISTBean> data) {
        Intent intent = new Intent(context, StaticsTimeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("actionid", actionid);
        bundle.putString("topicid", topicid);
        bundle.putString("type", type);
        bundle.putString("publishtime", publishtime);
        bundle.putSerializable("key", (Serializable) data);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_timeduan;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans = new ArrayList<>();
        titleBar.setTitleText("时间段统计");
        titleBar.setRightText("选择日期范围");
        initSpinner();
        titleBar.setRightImageOneResource(R.mipmap.statice_date_icon);
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelListDialog();
            }
        });


        Bundle bundle = getIntent().getExtras();
        data = (List<GroupsActionEntity.LISTBean>) bundle.getSerializable("key");
        // The list must hold at least one group, because its first entry supplies the default
        // groupid and grouptype. An empty list makes get(0) throw.
        groupid = Long.valueOf(data.get(0).getGCID());
        grouptype = data.get(0).getTYPE();
        setClassCircleTypeList(data);

        actionid = bundle.getString("actionid");
        topicid = bundle.getString("topicid");
        type = bundle.getString("type");
        publishtime = bundle.getString("publishtime");

        // starttimeData keeps the start date that the export URL uses. It is set together with the
        // presenter's start date here and in onSelectDate, so the export matches the list on
        // screen.
        starttimeData = publishtime;

        persenter.setStartdate(publishtime);
        // currentTime serves as both the presenter's end date and the export URL's enddate. The
        // default range runs from the publish time to this moment.
        currentTime = UIUtils.getCurrentTime();
        persenter.setEnddate(currentTime);
        persenter.setStartdate(publishtime);
        initRefreshRecyclerView();
        // This runs after initRefreshRecyclerView, because the listener installed there is what
        // sends the page requests.
        refreshRecyclerView.autoRefresh();

        tv_exported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int unitid = AppUserCacheInfo.getUserInfo().getUNITID();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE);
                // The timestamp in yyyyMMdd_HH_mm_ss form gives each export a different name. The
                // ".xls" extension is added when shareDowload is called.
                String fileName = String.format(Locale.getDefault(), "时间段统计_%s", FileUtils.getNowString(format));
                // The query repeats the filters the list uses: topic, action, the current start
                // and end dates, type, the selected group and its type, plus the user's unit id
                // taken from the cached user info.
                String url = AppUserCacheInfo.getAppBaseUrl() + "mobile/circle/exportTopicStatisticsAction.action?topicid=" + topicid + "&topicactionid=" + actionid + "&startdate=" + starttimeData +
                        "&enddate=" + currentTime + "&type=" + type + "&groupid=" + groupid + "&unitid=" + unitid + "&grouptype=" + grouptype;
                shareDowload(url, fileName + ".xls");
            }
        });

    }

    /**
     * A new adapter replaces the old one on each call, so any pages loaded before are dropped. The
     * count is shown as the total number of days.
     */
    public void setSelectData(List<TimeSelectEntity.LISTBean> data, String count) {
        mAdapter = new SelectTimeAdapter(this, data, R.layout.layout_time_item);
        refreshRecyclerView.setAdapter(mAdapter);
        tv_count.setText("总天数: " + count);
    }

    /**
     * This appends to mAdapter, so setSelectData must have created it first. Otherwise mAdapter is
     * null.
     */
    public void addSelectData(List<TimeSelectEntity.LISTBean> data) {
        mAdapter.addDataList(data);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }


    public void setLoadFinish(boolean isHasNextPage) {
        refreshRecyclerView.setRefreshFinish();
        // Both the refresh and load-more indicators are ended. isHasNextPage tells the list
        // whether more pages can still be loaded.
        refreshRecyclerView.setLoadMoreFinish(isHasNextPage);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        // A refresh always asks for page 0, and load-more asks for the current page number.
        // Setting the counter to 1 makes the next load-more fetch the page after page 0, and
        // addPages moves it forward after each page.
        refreshRecyclerView.resetPageNumber(1);
    }

    /**
     * 初始化刷新布局
     */
    private void initRefreshRecyclerView() {
        // The counter starts at 0 before any data has loaded.
        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSelectCardStatics(persenter.REQUEST_REFRESH, topicid, actionid, type,0, groupid, grouptype);
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the same filters as a refresh but takes the page from the list's
                // counter.
                persenter.getSelectCardStatics(persenter.REQUEST_LOAD_MORE, topicid, actionid,type,
                        refreshRecyclerView.getPageNumber(), groupid, grouptype);
            }
        });
    }

    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The null check skips selections made before setClassCircleTypeList has created
                // the adapter.
                if (classAdapter != null) {
                    classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    // position indexes the data field directly. This works because the spinner
                    // holds one entry per group, in the same order as data.
                    grouptype = data.get(position).getTYPE();
                    groupid = Long.valueOf(data.get(position).getGCID());
                    // Changing the group reloads from page 0. The date range stays as it was.
                    persenter.getSelectCardStatics(persenter.REQUEST_REFRESH, topicid, actionid,type, 0, groupid, grouptype);
                }

            }
        });
    }

    /**
     * Builds one spinner entry per group, holding only the group name. An empty list leaves the
     * spinner unchanged. With a single group, the compound drawables are removed, so no dropdown
     * arrow shows. The first call creates the adapter, and later calls reset the selection to 0
     * and swap in the new list. Only the spinner changes here: the data field read by the spinner
     * listener is not updated.
     */
    public void setClassCircleTypeList(List<GroupsActionEntity.LISTBean> data) {
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ClassEntity classEntity = new ClassEntity();
            classEntity.setGNAME(data.get(i).getGCNAME());
            list.add(classEntity);
        }

        if (!UIUtils.isListEmpty(list)) {
            KLog.i("list_size:" + list.size());
            if (data.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(this, list);
                typeSpinner.setAdapter(classAdapter);
            } else {
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(list);
            }
        }
    }


    public void showLoadingDialog(String msg) {
        // The dialog is created on first use and reused after that.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismissLoadingDialog();
    }


    @Override
    public StaticsTimeCardPresenter newPresenter() {
        return new StaticsTimeCardPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent event) {
        String action = event.getAction();
        if ("event_flish_theme".equals(action)) {

        }
    }

    @Override
    public void setItemListerner(String data) {
        //打开用户填写详情
        userCallCardRecordActivity.startuserCallCardRecordActivity(StaticsTimeActivity.this, actionid, childid, "2", data, "childstatics");
    }


    @Override
    public void onDialogDismiss() {

    }

    public void showCancelListDialog() {
        // The dialog and its listener registration are created only once. Later calls just show it
        // again.
        if (calendarListDialog == null) {
            calendarListDialog = new CalendarListDialog(this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();
    }

    private String starttimeData;

    /**
     * The presenter's dates are set before autoRefresh so the reload uses the new range.
     * currentTime and starttimeData are updated too, so a later export uses the same range. After
     * this, currentTime holds the chosen end date rather than the current time.
     */
    @Override
    public void onSelectDate(String startTime, String endTime) {
        persenter.setStartdate(startTime);
        persenter.setEnddate(endTime);
        refreshRecyclerView.autoRefresh();
        currentTime=endTime;
        starttimeData=startTime;

    }

    /**
     * 分享下载
     */
    private void shareDowload(final String url, final String filename) {
        // The file is saved under the root of external storage with the given name. A download
        // with the same name replaces the earlier file.
        showLoadingDialog("分享下载中");
        Log.d("TAG", "shareDowload: " + url);
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), filename) {
            @Override
            public void onError(Call call, Exception e, int id) {
                //下载失败
                Log.d("TAG", "onError: " + e);
                // loadingDialog is never null here, because showLoadingDialog created it before
                // the request started.
                loadingDialog.dismissLoadingDialog();
            }

            @Override
            public void onResponse(File response, int id) {

                //下载成功
                dismissLoadingDialog();
                Log.d("ppppppp", "onError: " + response.getAbsolutePath());
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //判断当前手机的版本号
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri photoUri = FileProvider.getUriForFile(StaticsTimeActivity.this, getPackageName() + ".provider", response);
                    share_intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(response));
                }
                // The MIME type is set to text/plain, even though the downloaded file is named
                // .xls.
                share_intent.setType("text/plain");
                Intent intent = Intent.createChooser(share_intent, "分享文件");
                startActivity(intent);
            }

        });
    }

}
