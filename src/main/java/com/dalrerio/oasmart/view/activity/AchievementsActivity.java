/*
 * Shows a paged, pull-to-refresh list of salary records, with an optional year-month filter, where
 * each record carries name/value detail rows. Records come in as SalaryQueryEntity lists through
 * the public methods setSalaryList and addSalaryList, which this class never calls itself.
 * setSalaryList replaces the list and addSalaryList appends a page. Both parse each record's
 * detail text into a CategoryItem with ChildItem rows, hand the adapter its filled list and redraw
 * it. The month filter is kept in the presenter: the picker sets it through setMouth, the "全部" row
 * sets it to null, and each change is followed by autoRefresh.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dalrerio.oasmart.presenter.AchievementsPresenter;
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
import java.util.List;

/**
 * @Description : 工资查询
 */
public class AchievementsActivity extends BaseActivity<AchievementsPresenter> implements CountDownView.OnProgressListener, WageQueryAdapter.ClickCategoryListener, WageQueryAdapters.ClickCategoryListener,OnDateSetListener {
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recycler_view;

    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    @BindView(R.id.tv_time)
    TextView tv_time;



    private TimePickerDialog timePickerDialog = null;


    /**
     * mDatas holds the parsed records of the latest refresh, mDatasMore collects those of later
     * pages, and mListMore collects the CategoryItems built from them; mList is the list the
     * adapter is constructed with.
     */
    private List<WageAllShelf> mDatas = new ArrayList<>();
    private List<WageAllShelf> mDatasMore = new ArrayList<>();
    private List<CategoryItem> mList = new ArrayList<>();
    private List<CategoryItem> mListMore = new ArrayList<>();

    WageQueryAdapters mAdapter;
    private PopupWindow mWindow;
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
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // initRefreshRecyclerView must run first so that the adapter and refresh listener exist
        // before autoRefresh and before the click handlers touch mAdapter.
        titleBar.setTitleText("绩效查询");
        initRefreshRecyclerView();
        recycler_view.autoRefresh();
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog();
            }
        });
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing all months drops the filter (a null month) and empties every list, the
                // adapter's included, before reloading.
                tv_time.setText("全部");
                persenter.setMouth(null);
                if(!UIUtils.isListEmpty(mDatas)){
                    mDatas.clear();
                }
                if(!UIUtils.isListEmpty(mDatasMore)){
                    mDatasMore.clear();
                }
                if(!UIUtils.isListEmpty(mList)){
                    mList.clear();
                }
                if(!UIUtils.isListEmpty(mListMore)){
                    mListMore.clear();
                }
               // adapterItems is the adapter's own list. Clearing it empties what is shown before
               // the reload.
               List<CategoryItem> adapterItems = mAdapter.getCategoryItems();
                if(!UIUtils.isListEmpty(adapterItems)){
                    adapterItems.clear();
                }
                recycler_view.autoRefresh();
            }
        });

    }
    private void initRefreshRecyclerView() {
        // The page counter starts at 0 here; resetPages sets it to 1 and addPages moves it on.
        // onLoadMore sends its current value, while onRefresh always asks for page 0.
        recycler_view.resetPageNumber(0);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.getRecyclerView().addItemDecoration(new RecycleViewDivider(
                this, LinearLayout.HORIZONTAL, SizeUtils.dp2px(0.5F), getResources().getColor(R.color.colorLine))); //设置分割线
        //设置adapter

        mAdapter =  new WageQueryAdapters(this, mList, R.layout.layout_item_wages);

        recycler_view.setAdapter(mAdapter);

        // Row taps come back to itemOnclick.
        mAdapter.setOnItemOnclick(this);

        recycler_view.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getSalaryQueryList(persenter.REQUEST_REFRESH,0, 2);
            }

            @Override
            public void onLoadMore() {
                persenter.getSalaryQueryList(persenter.REQUEST_LOAD_MORE,recycler_view.getPageNumber(), 2);

            }
        });
    }
    @Override
    public AchievementsPresenter newPresenter() {
        return new AchievementsPresenter();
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
     * Ends the refresh state and passes state on to RefreshRecyclerView's load-more finish.
     */
    public void setLoadFinish(boolean state) {
        recycler_view.setRefreshFinish();
        recycler_view.setLoadMoreFinish(state);
    }

    public void addPages() {
        recycler_view.addPageNumber();
    }

    public void resetPages() {
        recycler_view.resetPageNumber(1);
    }

    /**
     * Replaces the list with one refresh's records. The four local lists are cleared on every
     * call, but the adapter's own list is only cleared, refilled and redrawn when the result is
     * non-empty, so a null or empty result leaves the adapter list as it was.
     */
    public void setSalaryList(List<SalaryQueryEntity> salaryQueryEntities) {
        if (!UIUtils.isListEmpty(mDatas)) {
            mDatas.clear();
        }
        if (!UIUtils.isListEmpty(mDatasMore)) {
            mDatasMore.clear();
        }
        if (!UIUtils.isListEmpty(mList)) {
            mList.clear();
        }

        if (!UIUtils.isListEmpty(mListMore)) {
            mListMore.clear();
        }

        if (salaryQueryEntities != null && !salaryQueryEntities.isEmpty()) {
            List<CategoryItem> adapterItems = mAdapter.getCategoryItems();
            if (!UIUtils.isListEmpty(adapterItems)) {
                adapterItems.clear();
            }
            for (int i = 0; i < salaryQueryEntities.size(); i++) {
                // The title goes into the time field, and the publish date becomes the name shown
                // as the category name.
                String time = salaryQueryEntities.get(i).getTITLE();
                String wagesNo = salaryQueryEntities.get(i).getPUBLISHDATE();
                String total = "" + salaryQueryEntities.get(i).getREALSALARY();
                String data = salaryQueryEntities.get(i).getDETAILCONTENT();

                WageAllShelf wages = new WageAllShelf();
                wages.setWagesName(wagesNo);
                wages.setTime(time);
                wages.setTotal(total);

                // Detail text is split on the full-width semicolon. String.split drops trailing
                // empty pieces, so "A：1；B：2；" gives two entries, while an empty text gives one
                // empty entry.
                String[] entries = data.split("；");
                List<String> values = new ArrayList<>();
                for (int h = 0; h < entries.length; h++) {
                    values.add(entries[h]);
                }
                wages.setWages(values);
                mDatas.add(wages);
            }

            List<CategoryItem> categoryItems = new ArrayList<>();
            for (int j = 0; j < mDatas.size(); j++) {
                WageAllShelf wageRow = mDatas.get(j);
                CategoryItem mNewCategoryItem = new CategoryItem();
                // Here the index equals the row's position in mDatas, which also matches its
                // position in the adapter list after a refresh.
                mNewCategoryItem.setIndex(j);
                // Every row starts collapsed.
                mNewCategoryItem.setShow(false);
                mNewCategoryItem.setCategoryName(wageRow.getWagesName());
                mNewCategoryItem.setTime(wageRow.getTime());
                mNewCategoryItem.setTotal(wageRow.getTotal());
                List<String> wages = wageRow.getWages();
                ArrayList<ChildItem> childItems = new ArrayList<>();
                for (int y = 0; y < wages.size(); y++) {
                    String value = wages.get(y);
                    // An entry without a full-width colon becomes a child with a single-space name
                    // and the whole entry as num, so "A：1；note" yields ("A", "1") and (" ",
                    // "note").
                    if (!value.contains("：")) {
                        ChildItem mZChildItem = new ChildItem();
                        mZChildItem.setItemName(" ");
                        mZChildItem.setNum(value);
                        childItems.add(mZChildItem);
                    } else {
                        // Only the first two pieces are kept, so "A：1：2" gives name A and num 1.
                        // An entry with nothing after the colon, like "A：", keeps its trailing
                        // empty piece, so nameAndNum[1] is an empty num.
                        String[] nameAndNum = value.split("：", -1);
                        ChildItem mZChildItem = new ChildItem();
                        mZChildItem.setItemName(nameAndNum[0]);
                        mZChildItem.setNum(nameAndNum[1]);
                        childItems.add(mZChildItem);
                    }
                }
                mNewCategoryItem.setChildItems(childItems);
                categoryItems.add(mNewCategoryItem);
            }


            // The filled list is the one getCategoryItems returned. It is passed back through
            // setmDatas and then every row is redrawn.
            adapterItems.addAll(categoryItems);
            mAdapter.setmDatas(adapterItems);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Appends one further page without clearing anything. Its records go onto mDatasMore, and
     * their items go onto both mListMore and the adapter's list, then the whole list is redrawn. A
     * null or empty page changes nothing, and the inner check repeats the outer one.
     */
    public void addSalaryList(List<SalaryQueryEntity> salaryQueryEntities) {
        if (salaryQueryEntities != null && !salaryQueryEntities.isEmpty()) {
            List<CategoryItem> adapterItems = mAdapter.getCategoryItems();
            if (salaryQueryEntities != null && !salaryQueryEntities.isEmpty()) {
                for (int i = 0; i < salaryQueryEntities.size(); i++) {
                    String time = salaryQueryEntities.get(i).getTITLE();
                    String wagesNo = salaryQueryEntities.get(i).getPUBLISHDATE();
                    String total = "" + salaryQueryEntities.get(i).getREALSALARY();
                    String data = salaryQueryEntities.get(i).getDETAILCONTENT();

                    WageAllShelf wages = new WageAllShelf();
                    wages.setWagesName(wagesNo);
                    wages.setTime(time);
                    wages.setTotal(total);

                    String[] entries = data.split("；");
                    List<String> values = new ArrayList<>();
                    for (int h = 0; h < entries.length; h++) {
                        values.add(entries[h]);
                    }
                    wages.setWages(values);
                    mDatasMore.add(wages);
                }

                List<CategoryItem> categoryItems = new ArrayList<>();
                // Walks only the rows of mDatasMore added by this call.
                // Indexes count from 0 over that list, not over the adapter list.
                for (int j = mDatasMore.size() - salaryQueryEntities.size(); j < mDatasMore.size(); j++) {
                    WageAllShelf wageRow = mDatasMore.get(j);
                    CategoryItem mNewCategoryItem = new CategoryItem();
                    // Example: after a refresh of 10 rows and an earlier page of 10, a page of 5
                    // gets indexes 10 to 14 but sits at adapter positions 20 to 24.
                    mNewCategoryItem.setIndex(j);
                    mNewCategoryItem.setShow(false);
                    mNewCategoryItem.setCategoryName(wageRow.getWagesName());
                    mNewCategoryItem.setTime(wageRow.getTime());
                    mNewCategoryItem.setTotal(wageRow.getTotal());
                    List<String> wages = wageRow.getWages();
                    ArrayList<ChildItem> childItems = new ArrayList<>();
                    for (int y = 0; y < wages.size(); y++) {
                        String value = wages.get(y);
                        if (!value.contains("：")) {
                            ChildItem mZChildItem = new ChildItem();
                            mZChildItem.setItemName(" ");
                            mZChildItem.setNum(value);
                            childItems.add(mZChildItem);
                        } else {
                            String[] nameAndNum = value.split("：", -1);
                            ChildItem mZChildItem = new ChildItem();
                            mZChildItem.setItemName(nameAndNum[0]);
                            mZChildItem.setNum(nameAndNum[1]);
                            childItems.add(mZChildItem);
                        }
                    }
                    mNewCategoryItem.setChildItems(childItems);
                    categoryItems.add(mNewCategoryItem);
                }

                // The same new items go into both lists, so mListMore and the tail of the adapter
                // list hold the same objects.
                mListMore.addAll(categoryItems);
                adapterItems.addAll(categoryItems);




                mAdapter.setmDatas(adapterItems);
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

    public void showLoadError(String msg) {
        // The error view replaces the list only when nothing is shown, so a failed load-more keeps
        // the rows already on screen.
        if (mAdapter.getItemCount() == 0) {
            recycler_view.setLoadResultError(msg);
        }
    }



    @Override
    public void onFinish() {
        if (!isDestory) {

        }
    }

    @Override
    public void itemOnclick(int position) {
        // Records the tapped position in the adapter and redraws every row, so the old and new
        // selection both update.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void click(int position, int cstate, boolean state) {

    }
    public void showTimePickerDialog(){
        // Builds a new dialog on each call, with this activity as callback so the choice arrives
        // in onDateSet, and with Type.YEAR_MONTH for year and month wheels. The range is now plus
        // or minus 10*365*24*60*60*1000l ms. The first factors multiply in int to 315,360,000, and
        // the 1000l makes the last product a long, 315,360,000,000 ms, a value that would not fit
        // in an int.
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(AchievementsActivity.this)
                .setCancelStringId("关闭")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("Day")
                .setHourText("Hour")
                .setMinuteText("Minute")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 10 * 365 * 24 * 60 * 60 * 1000l)
                .setMaxMillseconds(System.currentTimeMillis() + 10 * 365 * 24 * 60 * 60 * 1000l)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.colorPrimary))
                .setWheelItemTextSize(12)
                .build();
        // The dialog is shown as a fragment under the tag "YEAR_MONTH".
        timePickerDialog.show(getSupportFragmentManager(), "YEAR_MONTH");
    }
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only year and month are kept: the pattern gives a four-digit year, a dash and a
        // two-digit month. That text becomes both the presenter's filter and the label before the
        // list reloads.
        String toYearStr = DateFormat.format("yyyy-MM", millseconds).toString();
        persenter.setMouth(toYearStr);
        tv_time.setText(toYearStr);
        recycler_view.autoRefresh();
    }
}
