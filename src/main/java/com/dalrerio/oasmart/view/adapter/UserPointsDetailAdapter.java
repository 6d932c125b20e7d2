/*
 * Feeds one section of a vlayout DelegateAdapter for a user's points page, and each instance is
 * fixed to one view type: 1 is a pie chart with a hand-built legend, 2 is a month-selector header,
 * and 3 is the list of point records. Types 1 and 2 take their row count from the first
 * constructor; type 3 uses the record list and keeps viewCount equal to the list's size.
 * getItemViewType returns the instance's type, so onCreateViewHolder and the holder look up only
 * that layout's views, and onBindViewHolder calls the matching private set method. Each data
 * setter stores the new values and calls notifyDataSetChanged so the section redraws.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserPointsRecordEntity;
import com.dalrerio.oasmart.model.UserPointsStatisticsEntity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class UserPointsDetailAdapter extends DelegateAdapter.Adapter<UserPointsDetailAdapter.UserPointsDetailViewHolder> {

    /**
     * Returned unchanged by onCreateLayoutHelper so the parent DelegateAdapter lays this section
     * out.
     */
    private LayoutHelper layoutHelper;
    private int viewType;
    /**
     * Number of rows reported to the RecyclerView. For type 3 the record setters keep it equal to
     * recordList's size.
     */
    private int viewCount;
    /**
     * Stays null until statistics arrive; until then the chart row binds nothing.
     */
    private List<UserPointsStatisticsEntity> userPointsList = null;
    private List<UserPointsRecordEntity> recordList;
    /**
     * Compared with the current month formatted as yyyy-MM. Only an exact match shows the fixed
     * current-month label; any other value is shown as it is.
     */
    private String date;

    private View.OnClickListener onClickTimeSelectListener;

    /**
     * Sets the type, row count and layout helper directly, with no data list attached.
     */
    public UserPointsDetailAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Builds the record section as type 3 with a linear layout helper. A null list leaves
     * viewCount at 0. The list is kept by reference, so the setters below also change the caller's
     * list.
     */
    public UserPointsDetailAdapter(List<UserPointsRecordEntity> recordList){
        viewType = 3;
        layoutHelper = new LinearLayoutHelper();
        this.recordList = recordList;
        if(recordList != null)
            viewCount = recordList.size();
    }

    public void setOnClickTimeSelectListener(View.OnClickListener onClickTimeSelectListener) {
        this.onClickTimeSelectListener = onClickTimeSelectListener;
    }

    /**
     * Every Adapter has to define its own layoutHelper to indicate its layout
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public UserPointsDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        UserPointsDetailViewHolder holder = null;
        View view = null;
        // The viewType passed in comes from getItemViewType, so it always equals this instance's
        // type.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_user_points_detail_chart, parent, false);
            holder = new UserPointsDetailViewHolder(view, viewType);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_user_points_detail_group_item, parent, false);
            holder = new UserPointsDetailViewHolder(view, viewType);
        } else if(viewType == 3){
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_user_points_exchange_record_item, parent, false);
            holder = new UserPointsDetailViewHolder(view, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UserPointsDetailViewHolder holder, int position) {
        // Dispatches on the instance's type, which matches the layout the holder was built for.
        if(this.viewType == 3){
            setUserPointsRecordInfo(holder, position);
        }else if (this.viewType == 2) {
            setUserPointsDate(holder);
        } else if (this.viewType == 1) {
            setUserPointsStatisticsInfo(holder);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * use viewType to compare which adapter to pick
     */
    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    /**
     * A null or empty list clears every record and sets the count to 0, so a search with no
     * results empties the section. Otherwise the contents are replaced.
     */
    public void setUserPointsRecordList(List<UserPointsRecordEntity> dataList){
        if(dataList != null && !dataList.isEmpty()){
            if(!recordList.isEmpty()){
                recordList.clear();
            }
            recordList.addAll(dataList);
            viewCount = recordList.size();
            notifyDataSetChanged();
        }else {
            if(!recordList.isEmpty()){
                recordList.clear();
            }
            viewCount = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page and updates viewCount to the new size; for example, 20 records plus 10 more
     * gives a count of 30.
     */
    public void addUserPointsRecordList(List<UserPointsRecordEntity> dataList){
        if(dataList != null && !dataList.isEmpty()){
            recordList.addAll(dataList);
            viewCount = recordList.size();
            notifyDataSetChanged();
        }
    }

    public void setUserPointsSearchDate(String date) {
        this.date = date;
        notifyDataSetChanged();
    }

    /**
     * Null or empty statistics are ignored, so the last chart data stays.
     */
    public void setUserPointsStatisticsData(List<UserPointsStatisticsEntity> userPointsList) {
        if (userPointsList != null && !userPointsList.isEmpty()) {
            this.userPointsList = userPointsList;
            notifyDataSetChanged();
        }
    }

    private void setUserPointsRecordInfo(UserPointsDetailViewHolder holder, int position){
        if(recordList != null){
            UserPointsRecordEntity entity = recordList.get(position);
            holder.tvName.setText(entity.getSCOREDESC());
            holder.tvTime.setText(entity.getCREATETIME());
            StringBuilder sb = new StringBuilder();
            // A STATE of 1 adds a plus prefix and any other value a minus; for example, STATE 2
            // with SCORE 30 shows "-30".
            sb.append(entity.getSTATE() == 1 ? "+" : "-")
                    .append(entity.getSCORE());
            holder.tvCoastValue.setText(sb.toString());
        }
    }

    private void setUserPointsStatisticsInfo(UserPointsDetailViewHolder holder) {
        if (this.userPointsList != null && !this.userPointsList.isEmpty()) {
            KLog.i("设置统计图数据...");
            setPieData(holder, this.userPointsList);
        }
    }

    private void setUserPointsDate(UserPointsDetailViewHolder holder) {
        // The listener is reattached on every bind, so a listener set after the header first
        // appeared still takes effect.
        holder.layoutSearchMonth.setOnClickListener(onClickTimeSelectListener);
        // With no date set, the month text keeps the layout's default.
        if (!TextUtils.isEmpty(date)) {
            String currentDt = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
            if (currentDt.equals(date))
                holder.tvMonth.setText("本月");
            else
                holder.tvMonth.setText(date);
        }
    }

    private void setPieData(UserPointsDetailViewHolder holder, List<UserPointsStatisticsEntity> userPointsList) {

        // The legend is rebuilt on every bind, so the old entries are removed first to avoid
        // duplicates.
        if (holder.layoutLegend.getChildCount() > 0) {
            holder.layoutLegend.removeAllViews();
        }
        Context context = holder.itemView.getContext();

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        UserPointsStatisticsEntity totalEntity = null;
        for (UserPointsStatisticsEntity data : userPointsList) {
            // An entry whose ITEM is 99 is kept out of the slices and is shown after the divider
            // line instead. If several entries have 99, the last one is used.
            if (data.getITEM() != 99) {
                entries.add(new PieEntry(data.getSCORE(), data.getITEMDESC()));
                // Each slice's color is parsed from the entry's BGCOLOR, and the same value colors
                // that entry's legend dot so the slice and its legend row match.
                int color = Color.parseColor(data.getBGCOLOR());
                colors.add(color);

                // add pieChart legend item in layoutContainer
                addPieChartLegend(context, holder.layoutLegend, color, data);
            } else {
                totalEntity = data;
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        // Values are not drawn on the slices; the legend rows show the numbers.
        pieData.setDrawValues(false);
        //add a view a line
        View line = new View(context);
        line.setBackgroundResource(R.color.colorLine);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(180), SizeUtils.dp2px(1));
        lp.topMargin = SizeUtils.dp2px(5);
        lp.bottomMargin = SizeUtils.dp2px(2);
        holder.layoutLegend.addView(line, lp);

        //add total point
        if (totalEntity != null) {
            // The color -1 has no effect here, because addPieChartLegend takes the item-99 branch
            // and does not use the color.
            addPieChartLegend(context, holder.layoutLegend, -1, totalEntity);
        }

        // refresh pieChart data
        holder.pieChart.setData(pieData);
        // entry's animation
        holder.pieChart.animateY(500);
    }

    private void addPieChartLegend(Context context, LinearLayout layoutContainer, int color, UserPointsStatisticsEntity data) {
        View legendView = View.inflate(context, R.layout.layout_user_points_chart_legend_item, null);
        View tag = legendView.findViewById(R.id.chart_tag);
        TextView tvName = legendView.findViewById(R.id.chart_legend_name);
        TextView tvValue = legendView.findViewById(R.id.chart_legend_value);

        // The item-99 row hides its dot with INVISIBLE, which keeps the dot's space so this row's
        // text lines up with the rows above it.
        if (data.getITEM() == 99) {
            tag.setVisibility(View.INVISIBLE);
            tvName.setText("总计:");
            tvValue.setTextSize(14f);
            tvValue.setTextColor(-31744);
        } else {

            Drawable drawable = tag.getBackground();
            // If the layout's background is not already a ShapeDrawable, a new oval one is created
            // so its paint color can be set.
            if (!(drawable instanceof ShapeDrawable)) {
                OvalShape ovalShape = new OvalShape();
                drawable = new ShapeDrawable(ovalShape);

            }
            ((ShapeDrawable) drawable).getPaint().setColor(color);

            // setBackground is available from JELLY_BEAN onward; older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tag.setBackground(drawable);
            } else {
                tag.setBackgroundDrawable(drawable);
            }

            tvName.setText(data.getITEMDESC());
        }
        // The score for item 98 is shown negated, so 40 appears as "-40"; every other item shows
        // its score unchanged.
        String value = String.valueOf(data.getITEM() == 98 ? -data.getSCORE() : data.getSCORE());
        tvValue.setText(value);

        // add the legend item into the layoutContainer
        layoutContainer.addView(legendView);
    }

    public static final class UserPointsDetailViewHolder extends RecyclerView.ViewHolder {


        PieChart pieChart;
        LinearLayout layoutLegend;
        LinearLayout layoutSearchMonth;
        TextView tvMonth;

        TextView tvName;
        TextView tvTime;
        TextView tvCoastValue;

        /**
         * Only the views of the given type's layout are looked up and the rest stay null, which is
         * why binding must go through the matching set method.
         */
        public UserPointsDetailViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if (viewType == 1) {
                pieChart = itemView.findViewById(R.id.pie_chart);
                // The chart is configured once per holder: a hole, rotation fixed at 90 degrees
                // with turning disabled, and no entry labels, description, built-in legend or tap
                // highlight, because the legend is built from separate views.
                pieChart.setHoleRadius(70f);
                pieChart.setDrawCenterText(false);
                pieChart.setDrawHoleEnabled(true);
                pieChart.setRotationAngle(90f);
                pieChart.setRotationEnabled(false);
                pieChart.setUsePercentValues(false);
                pieChart.setDescription(null);
                pieChart.setDrawEntryLabels(false);
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false);

                layoutLegend = itemView.findViewById(R.id.layout_legend);
            } else if (viewType == 2) {
                layoutSearchMonth = itemView.findViewById(R.id.layout_search_month);
                tvMonth = itemView.findViewById(R.id.tv_month);
            } else if(viewType == 3){
                tvName = itemView.findViewById(R.id.tv_name);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvCoastValue = itemView.findViewById(R.id.tv_coast_points);
                tvCoastValue.setTextColor(Color.parseColor("#ff8100"));
            }
        }
    }

}
