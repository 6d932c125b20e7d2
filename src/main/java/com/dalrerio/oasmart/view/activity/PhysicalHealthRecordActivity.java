/*
 * Paged list of a child's past measurements with pull-to-refresh, load-more and an optional date
 * filter picked from the title bar's clock icon. The child's id comes from the intent and is
 * stored in the presenter before the first automatic refresh. A refresh requests page 0 with the
 * refresh code, while load-more requests the page number held by the list view. resetPages and
 * addPages move that counter, and setPhysicalHealthRecordList and addPhysicalHealthRecordList
 * replace or extend the rows. Choosing or clearing a date updates the presenter's filter and
 * reloads from the top.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.presenter.PhysicalHealthRecordPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.PhysicalHealthRecordAdapter;
import com.dalrerio.oasmart.view.dialog.DatePickerDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.log.KLog;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public class PhysicalHealthRecordActivity extends BaseActivity<PhysicalHealthRecordPresenter> implements View.OnClickListener, DatePickerDialog.OnSelectedDateListener {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private PhysicalHealthRecordAdapter adapter;
    private DatePickerDialog datePickerDialog;

    /**
     * The child is passed by numeric id only, under the child_id key.
     */
    public static void startPhysicalHealthRecordActivity(Context context, long emId) {
        Intent intent = new Intent(context, PhysicalHealthRecordActivity.class);
        intent.putExtra("child_id", emId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("历史测量记录");
        ImageView mRightMenu = titleBar.getRightImageView();
        mRightMenu.setImageResource(R.mipmap.ic_time);
        mRightMenu.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20)));
        // A missing child_id extra yields 0. The id must be set before autoRefresh so the first
        // request already has it.
        persenter.setChildId(intent.getLongExtra("child_id", 0));
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();

    }

    @Override
    public PhysicalHealthRecordPresenter newPresenter() {
        return new PhysicalHealthRecordPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.layout_right_menu), this);
    }

    private void initRefreshRecyclerView() {
        // Adds 15 dp of padding above and below the list, and 12 dp divider lines in the line
        // color between rows.
        refreshRecyclerView.getRecyclerView().setPadding(0, SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(12), getResources().getColor(R.color.colorLine));
        refreshRecyclerView.getRecyclerView().addItemDecoration(divider);
        adapter = new PhysicalHealthRecordAdapter();
        refreshRecyclerView.setAdapter(adapter);
        // Refresh always asks for page 0 with REQUEST_REFRESH. Load-more sends REQUEST_LOAD_MORE
        // with the list view's current page counter, which resetPages sets to 1 and addPages
        // advances by one.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 1: refresh
                persenter.getPhysicalHealthRecordList(persenter.REQUEST_REFRESH, 0);
            }

            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getPhysicalHealthRecordList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber());
            }
        });
    }

    /**
     * Ends both the refresh and load-more indicators; isMore is passed on to setLoadMoreFinish.
     */
    public void setLoadFinish(boolean isMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String error) {
        // The error view replaces the list only when it is empty; rows already shown, such as
        // after a failed load-more, stay visible.
        if (adapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(error);
        }
    }

    public void setPhysicalHealthRecordList(List<PhysicalHealthEntity> physicalHealthList) {
        adapter.setDataList(physicalHealthList);
    }

    public void addPhysicalHealthRecordList(List<PhysicalHealthEntity> physicalHealthList) {
        adapter.addDataList(physicalHealthList);
    }

    public void showDatePickerDialog() {
        if (datePickerDialog == null) {
            // Built once and reused; its listener is attached only when the dialog is created.
            datePickerDialog = new DatePickerDialog(this, true);
            datePickerDialog.setOnSelectedDateListener(this);
        }
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_right_menu:
                showDatePickerDialog();
                break;
        }
    }

    @Override
    public void onSelectedDate(CalendarDay date) {
        // A null date clears the filter to an empty string. In either case the list reloads from
        // the top through autoRefresh, which calls onRefresh with page 0.
        if (date != null) {
            CharSequence dateStr = DateFormat.format("yyyy-MM-dd", date.getDate());
            KLog.i("date:" + dateStr);
            persenter.setSearchDate(dateStr.toString());
        } else {
            persenter.setSearchDate("");
        }
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        // Shares its layout file with the main physical health screen; both screens bind only the
        // refresh list view from it.
        return R.layout.activity_student_physical_health;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
