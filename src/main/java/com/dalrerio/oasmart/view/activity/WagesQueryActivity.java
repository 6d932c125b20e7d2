/*
 * Shows a paged list of salary records that can be filtered by month, each row expanding into
 * named pay items. A refresh or load-more on the recycler view asks the presenter for a page.
 * Results come back through setSalaryList, which replaces the rows, or addSalaryList, which
 * appends them. Both turn each record's detail text into a CategoryItem holding ChildItem entries
 * and hand the list to the WageQueryAdapters instance. The month picker and the "all" row set or
 * clear the presenter's month and then refresh, so the rows shown follow the current filter.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.CategoryItem;
import com.dalrerio.oasmart.model.ChildItem;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.model.WageAllShelf;
import com.dalrerio.oasmart.presenter.WagesQueryPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.WageQueryAdapter;
import com.dalrerio.oasmart.view.adapter.WageQueryAdapters;
import com.dalrerio.oasmart.view.widget.CountDownView;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Passed as the listener to the adapter, to the date picker and to the countdown view, so their
 * callbacks all land in this activity.
 */
public class WagesQueryActivity extends BaseActivity<WagesQueryPresenter> implements CountDownView.OnProgressListener, WageQueryAdapter.ClickCategoryListener, WageQueryAdapters.ClickCategoryListener, OnDateSetListener {
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recycler_view;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    private PopupWindow mWindow;
    WageQueryAdapters mAdapter;
    /**
     * mDatas holds the parsed records of the last full load, and mDatasMore holds only those of
     * the latest load-more page.
     */
    private List<WageAllShelf> mDatas = new ArrayList<>();
    private List<WageAllShelf> mDatasMore = new ArrayList<>();
    /**
     * mList is the row list handed to the adapter on a full load, and mListMore holds the rows of
     * the latest appended page.
     */
    private List<CategoryItem> mList = new ArrayList<>();
    private List<CategoryItem> mListMore = new ArrayList<>();
    private TimePickerDialog timePickerDialog = null;
    private int mSelectedPosition;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wages_query;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public WagesQueryPresenter newPresenter() {
        return new WagesQueryPresenter();
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("工资查询");
        // Must run before autoRefresh and before the click handlers are used, because it creates
        // mAdapter and the refresh listener, and the "all" handler dereferences mAdapter.
        initRefreshRecyclerView();
        recycler_view.autoRefresh();
        rl_time.setOnClickListener(view -> showTimePickerDialog());
        // Clearing the filter passes null as the month and empties every local list and the
        // adapter's own items before refreshing, so no rows from the previous month remain.
        rl_all.setOnClickListener(view -> {
            tv_time.setText("全部");

            persenter.setMouth(null);
            if (!UIUtils.isListEmpty(mDatas))
                mDatas.clear();
            if (!UIUtils.isListEmpty(mDatasMore))
                mDatasMore.clear();
            if (!UIUtils.isListEmpty(mList))
                mList.clear();
            if (!UIUtils.isListEmpty(mListMore))
                mListMore.clear();
            List<CategoryItem> categoryItems = mAdapter.getCategoryItems();
            if (!UIUtils.isListEmpty(categoryItems))
                categoryItems.clear();
            recycler_view.autoRefresh();
        });
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Ends the refresh state and passes isEnable on to the load-more finish state.
     */
    public void setLoadFinish(boolean isEnable) {
        recycler_view.setRefreshFinish();
        recycler_view.setLoadMoreFinish(isEnable);
    }

    /**
     * Advances the page counter that onLoadMore sends to the presenter.
     */
    public void addPages() {
        recycler_view.addPageNumber();
    }

    /**
     * Sets the counter to 1, while initRefreshRecyclerView starts it at 0.
     */
    public void resetPages() {
        recycler_view.resetPageNumber(1);

    }


    /**
     * Replaces the rows with one page of records. The local lists are always cleared, but the
     * adapter's items are cleared and replaced only when the input has records, so null or empty
     * input leaves the adapter's earlier rows on screen.
     */
    public void setSalaryList(List<SalaryQueryEntity> salaryQueryEntities) {
        if (!UIUtils.isListEmpty(mDatas))
            mDatas.clear();
        if (!UIUtils.isListEmpty(mDatasMore))
            mDatasMore.clear();
        if (!UIUtils.isListEmpty(mList))
            mList.clear();
        if (!UIUtils.isListEmpty(mListMore))
            mListMore.clear();
        if (salaryQueryEntities != null && !salaryQueryEntities.isEmpty()) {
            List<CategoryItem> categoryItems = mAdapter.getCategoryItems();
            if (!UIUtils.isListEmpty(categoryItems))
                categoryItems.clear();
            // Each record's DETAILCONTENT is split on full-width semicolons into pay-item strings,
            // so it must not be null. The category name takes the publish date and the time field
            // takes the title.
            for (int i = 0; i < salaryQueryEntities.size(); i++) {
                String title = salaryQueryEntities.get(i).getTITLE();
                String pubdate = salaryQueryEntities.get(i).getPUBLISHDATE();
                String money = salaryQueryEntities.get(i).getREALSALARY() + "";
                String wages = salaryQueryEntities.get(i).getDETAILCONTENT();
                WageAllShelf wageAllShelf = new WageAllShelf();
                wageAllShelf.setWagesName(pubdate);
                wageAllShelf.setTime(title);
                wageAllShelf.setTotal(money);
                String[] wageName = wages.split("；");
                List<String> wageList = new ArrayList<>();
                for (int j = 0; j < wageName.length; j++) {
                    wageList.add(wageName[j]);
                }
                wageAllShelf.setWages(wageList);
                mDatas.add(wageAllShelf);
            }

            // One collapsed CategoryItem is built per record, and its index equals its position in
            // mDatas.
            List<CategoryItem> tempList = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                WageAllShelf wageAllShelf = mDatas.get(i);
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setIndex(i);
                categoryItem.setShow(false);
                categoryItem.setCategoryName(wageAllShelf.getWagesName());
                categoryItem.setTime(wageAllShelf.getTime());
                categoryItem.setTotal(wageAllShelf.getTotal());
                List<String> wages = wageAllShelf.getWages();
                ArrayList<ChildItem> childItems = new ArrayList<>();
                for (int j = 0; j < wages.size(); j++) {
                    String split = wages.get(j);
                    // For example, "Base：5000；Bonus：" gives the entries "Base：5000" and "Bonus：".
                    // The -1 limit keeps the empty part after the colon, so "Bonus：" becomes name
                    // "Bonus" with number "". Text with no colon gets the name " " and the whole
                    // text as its number. With several colons, only the first two parts are used.
                    if (split.contains("：")) {
                        String[] strings = split.split("：", -1);
                        ChildItem childItem = new ChildItem();
                        childItem.setItemName(strings[0]);
                        childItem.setNum(strings[1]);
                        childItems.add(childItem);
                    } else {
                        ChildItem childItem = new ChildItem();
                        childItem.setItemName(" ");
                        childItem.setNum(split);
                        childItems.add(childItem);
                    }

                }
                categoryItem.setChildItems(childItems);
                tempList.add(categoryItem);
            }
            mList.addAll(tempList);
            mAdapter.setmDatas(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one load-more page, and does nothing for null or empty input. The inner check
     * repeats the outer one.
     */
    public void addSalaryList(List<SalaryQueryEntity> salaryQueryEntities) {
        if (salaryQueryEntities != null && !salaryQueryEntities.isEmpty()) {
            List<CategoryItem> categoryItems = mAdapter.getCategoryItems();

            if (salaryQueryEntities != null && !salaryQueryEntities.isEmpty()) {
                // only the newly loaded page is appended to the adapter's items
                mDatasMore.clear();
                for (int i = 0; i < salaryQueryEntities.size(); i++) {
                    String title = salaryQueryEntities.get(i).getTITLE();
                    String pubdate = salaryQueryEntities.get(i).getPUBLISHDATE();
                    String money = salaryQueryEntities.get(i).getREALSALARY() + "";
                    String wages = salaryQueryEntities.get(i).getDETAILCONTENT();
                    WageAllShelf wageAllShelf = new WageAllShelf();
                    wageAllShelf.setWagesName(pubdate);
                    wageAllShelf.setTime(title);
                    wageAllShelf.setTotal(money);
                    String[] wageName = wages.split("；");
                    List<String> wageList = new ArrayList<>();
                    for (int j = 0; j < wageName.length; j++) {
                        wageList.add(wageName[j]);
                    }
                    wageAllShelf.setWages(wageList);
                    mDatasMore.add(wageAllShelf);
                }
                List<CategoryItem> tempListMore = new ArrayList<>();
                // The index restarts at 0 for each page, so it is the position within that page,
                // not within the adapter's whole list.
                for (int i = 0; i < mDatasMore.size(); i++) {
                    WageAllShelf wageAllShelf = mDatasMore.get(i);
                    CategoryItem categoryItem = new CategoryItem();
                    categoryItem.setIndex(i);
                    categoryItem.setShow(false);
                    categoryItem.setCategoryName(wageAllShelf.getWagesName());
                    categoryItem.setTime(wageAllShelf.getTime());
                    categoryItem.setTotal(wageAllShelf.getTotal());
                    List<String> wages = wageAllShelf.getWages();
                    ArrayList<ChildItem> childItems = new ArrayList<>();
                    for (int j = 0; j < wages.size(); j++) {
                        // Without a limit, split drops trailing empty strings, so "Bonus：" yields
                        // one part. It then takes the else branch with name " " and number
                        // "Bonus：", unlike setSalaryList.
                        String[] split = wages.get(j).split("：");
                        ChildItem childItem = new ChildItem();
                        if (split.length > 1) {
                            childItem.setItemName(split[0]);
                            childItem.setNum(split[1]);
                        } else {
                            childItem.setItemName(" ");
                            childItem.setNum(wages.get(j));
                        }
                        childItems.add(childItem);
                    }
                    categoryItem.setChildItems(childItems);
                    tempListMore.add(categoryItem);
                }
                // The new rows are appended to the list returned by getCategoryItems, and that
                // same list is handed back to the adapter.
                mListMore.clear();
                mListMore.addAll(tempListMore);
                categoryItems.addAll(mListMore);
                mAdapter.setmDatas(categoryItems);
                mAdapter.notifyDataSetChanged();
            }
        }


    }


    public void showLoadEmpty() {
        recycler_view.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        recycler_view.setShowLoadContent();
    }

    /**
     * The error is shown only when the adapter has no items, so a failed load-more keeps the
     * existing rows visible.
     */
    public void showLoadError(String msg) {
        if (mAdapter.getItemCount() == 0) {
            recycler_view.setLoadResultError(msg);
        }
    }


    private void setItemData() {
        WageAllShelf sciencewageAllShelf = new WageAllShelf();
        sciencewageAllShelf.setWagesName("科幻类");
        sciencewageAllShelf.setWages(Arrays.asList("三体", "流浪地球", "降临"));
        mDatas.add(sciencewageAllShelf);
        WageAllShelf politicalwageAllShelf = new WageAllShelf();
        politicalwageAllShelf.setWagesName("政治类");
        politicalwageAllShelf.setWages(Arrays.asList("美国陷阱", "从赫鲁晓夫到普京", "为什么是以色列", "南京大屠杀"));
        mDatas.add(politicalwageAllShelf);
        WageAllShelf literatrewageAllShelf = new WageAllShelf();
        literatrewageAllShelf.setWagesName("文学类");
        literatrewageAllShelf.setWages(Arrays.asList("我们仨", "小姨多鹤", "我与地坛", "黄金时代", "雪国"));
        mDatas.add(literatrewageAllShelf);


        List<CategoryItem> tempList = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            WageAllShelf wageAllShelf = mDatas.get(i);
            CategoryItem categoryItem = new CategoryItem();
            categoryItem.setIndex(i);
            categoryItem.setShow(false);
            categoryItem.setCategoryName(wageAllShelf.getWagesName());
            List<String> wages = wageAllShelf.getWages();
            ArrayList<ChildItem> childItems = new ArrayList<>();
            for (int j = 0; j < wages.size(); j++) {
                ChildItem childItem = new ChildItem();
                childItem.setItemName(wages.get(j));
                childItems.add(childItem);
            }
            categoryItem.setChildItems(childItems);
            tempList.add(categoryItem);
        }
        mList.addAll(tempList);

        mAdapter.setmDatas(mList);
        mAdapter.notifyDataSetChanged();
        recycler_view.setRefreshFinish();
        recycler_view.setLoadMoreFinish(false);
    }

    private void initRefreshRecyclerView() {
        // The page counter starts at 0 here.
        recycler_view.resetPageNumber(0);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Draws a half-dp divider in colorLine between rows.
        recycler_view.getRecyclerView().addItemDecoration(new RecycleViewDivider(this, 0, SizeUtils.dp2px(0.5f), getResources().getColor(R.color.colorLine)));
        mAdapter = new WageQueryAdapters(this, mList, R.layout.layout_item_wages);

        recycler_view.setAdapter(mAdapter);

        //设置监听方法
        mAdapter.setOnItemOnclick(this);

        // A refresh always requests page 0 with REQUEST_REFRESH, while a load-more sends the
        // recycler's current page number with REQUEST_LOAD_MORE.
        recycler_view.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSalaryQueryList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                persenter.getSalaryQueryList(persenter.REQUEST_LOAD_MORE, recycler_view.getPageNumber());
            }
        });
    }

    @Override
    public void onFinish() {
        boolean destory = isDestory;
    }

    @Override
    public void click(int parentPosition, int childPosition, boolean isSelected) {

    }


    @Override
    public void itemOnclick(int position) {
        // Stores the selected row in the adapter and redraws the whole list so the selection
        // shows.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    public void showTimePickerDialog() {
        // Builds a new picker on each call with year and month wheels only. Min and max lie the
        // same offset before and after the current time, so the selectable range is centred on
        // now.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("Day")
                .setHourText("Hour")
                .setMinuteText("Minute")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 315360000000L)
                .setMaxMillseconds(System.currentTimeMillis() + 315360000000L)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();

        timePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH");
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The "yyyy-MM" string becomes both the month sent to the presenter and the label, and the
        // refresh that follows loads with that month set.
        String month = DateFormat.format("yyyy-MM", millseconds).toString();
        persenter.setMouth(month);
        tv_time.setText(month);
        recycler_view.autoRefresh();
    }

}
