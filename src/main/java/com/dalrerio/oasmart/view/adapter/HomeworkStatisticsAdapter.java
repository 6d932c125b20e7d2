/*
 * Shows class homework statistics in one vlayout section whose view type, fixed at construction,
 * is either 1, a header with a class spinner and the search time, or 2, one row per subject with
 * counts, a pie chart and a hand-built color legend. The header is driven by setClassData,
 * setSearchTime or setClassAndTimeData, which share isUpdateClass to decide whether the next bind
 * rebuilds the spinner or only refreshes the time label. Data rows come from
 * setHomeworkStatisticsList, and a class picked in the spinner is reported through
 * OnSelectedClassListener.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级作业统计
 */
public class HomeworkStatisticsAdapter extends DelegateAdapter.Adapter<HomeworkStatisticsAdapter.HomeworkStatisticsViewHolder> {

    /**
     * Per-subject rows for type 2, owned by the adapter after the first copy; null until the first
     * call to setHomeworkStatisticsList.
     */
    private List<HomeworkStatisticsEntity> statisticsList;
    private LayoutHelper layoutHelper;
    /**
     * Fixed type for this instance, 1 for the header and 2 for subject rows; getItemViewType
     * returns it for every position.
     */
    private int viewType;
    private int viewCount;
    private List<ClassEntity> classList;
    private OnSelectedClassListener onSelectedClassListener;
    /**
     * Spinner index shown when the spinner is rebuilt; the user's own selection overwrites it, so
     * a later rebuild keeps that choice.
     */
    private int selectedClassIndex;
    private String searchTime;
    /**
     * When true, the next header bind installs a new spinner adapter and selection; setSearchTime
     * sets it false so a time change does not reset the spinner.
     */
    private boolean isUpdateClass = true;

    public HomeworkStatisticsAdapter(int viewType,int viewCount,LayoutHelper layoutHelper){
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public HomeworkStatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == 1){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_statistics_class_item,parent,false);
        }else if(viewType == 2){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_statistics_data_item,parent,false);
        }
        if(view != null){
            return new HomeworkStatisticsViewHolder(view,viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeworkStatisticsViewHolder viewHolder, int position) {
        if(viewType == 1){
            setClassDataAndTimeInfo(viewHolder);
        }else if(viewType == 2){
            setStatisticsInfo(viewHolder,position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    public void setOnSelectedClassListener(OnSelectedClassListener onSelectedClassListener){
        this.onSelectedClassListener = onSelectedClassListener;
    }

    /**
     * Replaces the subject rows and sets the count to the new size, e.g. 4 subjects give 4 rows;
     * list must be non-null, and an empty list leaves zero rows.
     */
    public void setHomeworkStatisticsList(List<HomeworkStatisticsEntity> list){
        // The first call copies the caller's list, so later clear() and addAll() calls leave
        // that list alone.
        if(statisticsList == null){
            this.statisticsList = new ArrayList<>(list);
        }else {
            if(!statisticsList.isEmpty()){
                statisticsList.clear();
            }
            statisticsList.addAll(list);
        }
        viewCount = statisticsList.size();
        notifyDataSetChanged();
    }

    /**
     * Drops all rows and refreshes only when some are showing, so repeated calls do nothing.
     */
    public void clearData(){
        if(viewCount > 0){
            viewCount = 0;
            if(statisticsList != null && !statisticsList.isEmpty()){
                statisticsList.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The class list is kept by reference, not copied; the header count is forced to 1 and
     * isUpdateClass makes the next bind rebuild the spinner at defIndex.
     */
    public void setClassData(List<ClassEntity> classes,int defIndex){
        this.classList = classes;
        this.selectedClassIndex = defIndex;
        isUpdateClass = true;
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Changes only the time label: with isUpdateClass false the next bind keeps the current
     * spinner adapter and selection.
     */
    public void setSearchTime(String searchTime){
        this.searchTime = searchTime;
        isUpdateClass = false;
        notifyDataSetChanged();
    }

    /**
     * Does the work of setClassData and setSearchTime in a single refresh.
     */
    public void setClassAndTimeData(List<ClassEntity> classes,int defIndex,String searchTime){
        this.classList = classes;
        this.selectedClassIndex = defIndex;
        this.viewCount = 1;
        this.searchTime = searchTime;
        isUpdateClass = true;
        notifyDataSetChanged();
    }

    /**
     * 设置班级数据和搜索时间
     * @param holder
     */
    private void setClassDataAndTimeInfo(@NonNull final HomeworkStatisticsViewHolder holder) {
        // Skips the rebuild when classList is unset or only the time changed; the time label below
        // is set on every bind.
        if(classList != null && isUpdateClass){
            final ClassSpinnerAdapter classAdapter = new ClassSpinnerAdapter(holder.itemView.getContext(),classList);
            holder.spinner.setAdapter(classAdapter);
            holder.spinner.setSelectedIndex(selectedClassIndex);
            // With a single class the spinner's compound drawables are removed, leaving only the
            // class name.
            if(classList.size() == 1){
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // The selection listener is registered only if OnSelectedClassListener was set before
            // this bind.
            if(onSelectedClassListener != null){
                holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        // Recording the choice keeps it when a later class update rebuilds the
                        // spinner.
                        isUpdateClass = true;
                        selectedClassIndex = holder.spinner.getSelectedIndex();
                        KLog.i("selectedClassIndex:" + selectedClassIndex);
                        ClassEntity classEntity = classAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                        // Reports the new index, the class GID as the id and the class entity as
                        // the item.
                        onSelectedClassListener.onSelectedClass(holder.spinner.getSelectedIndex(),classEntity.getGID(),classEntity);
                    }
                });
            }
        }
        holder.tvSearchTime.setText("时间:" + searchTime);
    }

    /**
     * Fills one subject row: the total is shown both as the count and as the publish amount,
     * followed by the average time in minutes and the read count, then the pie chart and its
     * legend.
     */
    private void setStatisticsInfo(@NonNull HomeworkStatisticsViewHolder viewHolder,final int position){
        if(statisticsList != null && !statisticsList.isEmpty()){
            HomeworkStatisticsEntity entity = statisticsList.get(position);
            viewHolder.tvSubjectName.setText(entity.getName()+":");
            viewHolder.tvHomeworkCount.setText(entity.getTotal()+"条");
            viewHolder.tvPublishCount.setText("发布量："+entity.getTotal()+"条");
            viewHolder.tvTimes.setText("平均时长："+entity.getAvgTime()+"分钟");
            viewHolder.tvReadCount.setText("阅读量："+entity.getViewTotal());

            viewHolder.pieChart.setData(entity.getPieData());
            // Animates the chart along Y over 500 ms each time the row binds.
            viewHolder.pieChart.animateY(500);

            // Legend rows are rebuilt from the pie entries on every bind, since a recycled holder
            // may hold another subject's legend.
            if(viewHolder.layoutLegends.getChildCount() > 0){
                viewHolder.layoutLegends.removeAllViews();
            }
            try {
                if(entity.getPieData() != null && entity.getPieData().getDataSet() != null){
                    PieDataSet pieDataSet = (PieDataSet) entity.getPieData().getDataSet();
                    List<PieEntry> pieEntryList = pieDataSet.getValues();
                    Context context = viewHolder.itemView.getContext();
                    if(pieEntryList != null && !pieEntryList.isEmpty()){
                        for (PieEntry pieEntry : pieEntryList) {
                            View legendItem = View.inflate(context,R.layout.layout_homework_statistics_chart_legend_item,null);
                            View chartTag = legendItem.findViewById(R.id.chart_tag);
                            TextView chartLegendInfo = legendItem.findViewById(R.id.chart_legend_info);

                            // Keeps the tag's existing ShapeDrawable background if it has one and
                            // otherwise makes an oval, so the color can be set through its Paint.
                            Drawable drawable = chartTag.getBackground();
                            if(!(drawable instanceof ShapeDrawable)){
                                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                                drawable = shapeDrawable;
                            }
                            // Each PieEntry carries its slice color as an Integer in its data
                            // field; that color tints the legend dot, and the entry's label
                            // becomes the legend text.
                            int color = (int) pieEntry.getData();
                            ((ShapeDrawable)drawable).getPaint().setColor(color);
                            // setBackground exists from API 16; earlier versions use
                            // setBackgroundDrawable.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                chartTag.setBackground(drawable);
                            }else {
                                chartTag.setBackgroundDrawable(drawable);
                            }
                            chartLegendInfo.setText(pieEntry.getLabel());
                            viewHolder.layoutLegends.addView(legendItem);
                        }
                    }
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull HomeworkStatisticsViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Holds the views of one row; only the fields for the type given to the constructor are set.
     */
    public static final class HomeworkStatisticsViewHolder extends RecyclerView.ViewHolder{

        MaterialSpinner spinner;
        TextView tvSubjectName;
        TextView tvHomeworkCount;
        TextView tvPublishCount;
        TextView tvTimes;
        TextView tvReadCount;
        PieChart pieChart;
        LinearLayout layoutLegends;

        TextView tvSearchTime;

        public HomeworkStatisticsViewHolder(View itemView,int viewType) {
            super(itemView);
            if(viewType == 1){
                tvSearchTime = itemView.findViewById(R.id.tv_search_time);
                spinner = itemView.findViewById(R.id.spinner_class);
                // Header spinner styling is applied once per holder here rather than on each bind.
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            }else if(viewType == 2){
                tvSubjectName = itemView.findViewById(R.id.subject_name);
                tvHomeworkCount = itemView.findViewById(R.id.homework_count);
                tvPublishCount = itemView.findViewById(R.id.homework_publish_count);
                tvTimes = itemView.findViewById(R.id.homework_time_cost);
                tvReadCount = itemView.findViewById(R.id.homework_read_count);
                pieChart = itemView.findViewById(R.id.pie_chart);
                layoutLegends = itemView.findViewById(R.id.layout_legends);

                // Donut style with a 75 percent hole, no center text or entry labels, a fixed
                // rotation of 90 degrees, raw values, no description and no tap highlight; the
                // chart's own legend is turned off because legend rows are built in
                // setStatisticsInfo.
                pieChart.setHoleRadius(75f);
                pieChart.setDrawCenterText(false);
                pieChart.setDrawHoleEnabled(true);
                pieChart.setRotationAngle(90);
                pieChart.setRotationEnabled(false);
                pieChart.setUsePercentValues(false);
                pieChart.setDescription(null);
                pieChart.setDrawEntryLabels(false);
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false);
            }
        }
    }

    /**
     * position is the spinner index, id is the selected class's GID and item is the ClassEntity.
     */
    public interface OnSelectedClassListener{
        void onSelectedClass(int position, long id, Object item);
    }
}
