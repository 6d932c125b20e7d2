/*
 * Renders one of three parent-facing homework statistics sections inside a vlayout
 * DelegateAdapter: a child picker spinner, a single analysis card with totals, a pie chart and a
 * legend, or a list of per-subject pie cards. The constructor fixes viewType, and getItemViewType
 * returns it for every position. So onCreateViewHolder inflates one layout, the view holder looks
 * up only that layout's widgets, and onBindViewHolder calls the matching setter. Callers push data
 * through setChildList, setAnalysisData or setSubjectData; each one resets viewCount and calls
 * notifyDataSetChanged. The click listener passed in is shared by the analysis time row and every
 * subject card.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class HomeworkParentStatisticsAdapter extends DelegateAdapter.Adapter<HomeworkParentStatisticsAdapter.HomeworkParentStatisticsViewHolder> {
    /**
     * Created in both constructors and handed back by onCreateLayoutHelper, so all items of this
     * section are laid out in one linear column.
     */
    private LayoutHelper layoutHelper;
    private List<ChildEntity> childList;
    private ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener;

    /**
     * 当前选中的下标，默认为 0
     */
    private int selectedChildPosition = 0;

    // 统计数据
    private HomeworkStatisticsEntity statisticsInfo;
    private List<HomeworkStatisticsEntity> subjectStatisticsList;
    /**
     * viewType is fixed per instance: 1 is the child picker, 2 the analysis card, 3 the subject
     * list. viewCount is the item count; for type 3 it stays 0 until setSubjectData supplies
     * entries.
     */
    private int viewType, viewCount;
    /**
     * Attached when the holder is created, not on bind, so recycled holders keep it. For type 3
     * the same listener receives the subject card, whose tag holds the subject entity.
     */
    private View.OnClickListener onClickSelectTimeListener;
    /**
     * Defaults to the current month in the "yyyy-MM" pattern, so the time row shows a value before
     * setAnalysisData replaces it.
     */
    private String searchTime = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();

    /**
     * Only type 2 gets one item at once, so its card shows the zero placeholders from
     * setAnalysisInfo before data arrives. Type 3 starts with no items, and any other type also
     * shows nothing until a setter sets viewCount.
     */
    public HomeworkParentStatisticsAdapter(int viewType, View.OnClickListener onClickListener) {
        this.viewType = viewType;
        if (this.viewType == 2) {
            this.viewCount = 1;
        }
        layoutHelper = new LinearLayoutHelper();
        this.onClickSelectTimeListener = onClickListener;
    }

    /**
     * Child-picker section with a single row. It has no time listener, because only types 2 and 3
     * use one.
     */
    public HomeworkParentStatisticsAdapter(ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener) {
        this.viewType = 1;
        this.viewCount = 1;
        layoutHelper = new LinearLayoutHelper();
        this.onSelectedChildListener = onSelectedChildListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public HomeworkParentStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            // 创建选择孩子列表
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_parent_statistics_child_item,
                    parent, false);
        } else if (viewType == 2) {
            // 创建统计分析
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_parent_statistics_analysis_item,
                    parent, false);
        } else if (viewType == 3) {
            // 创建科目统计
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_parent_statistics_subject_item,
                    parent, false);
        }

        HomeworkParentStatisticsViewHolder viewHolder = null;
        if (view != null) {
            viewHolder = new HomeworkParentStatisticsViewHolder(view, viewType);

            if (viewType == 2) {
                viewHolder.layoutSearchTime.setOnClickListener(onClickSelectTimeListener);
            } else if (viewType == 3) {
                viewHolder.layoutSubject.setOnClickListener(onClickSelectTimeListener);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeworkParentStatisticsViewHolder holder, int position) {
        if (viewType == 1) {
            setChildInfo(holder);
        } else if (viewType == 2) {
            setAnalysisInfo(holder);
        } else if (viewType == 3) {
            setSubjectInfo(holder, position);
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

    /**
     * 设置孩子列表
     *
     * @param childList 孩子列表
     */
    public void setChildList(List<ChildEntity> childList) {
        this.childList = childList;
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * 设置家长统计信息
     *
     * @param statisticsInfo 作业分析信息
     * @param searchTime     查找时间
     */
    public void setAnalysisData(HomeworkStatisticsEntity statisticsInfo, String searchTime) {
        this.statisticsInfo = statisticsInfo;
        this.searchTime = searchTime;
        viewCount = 1;
        notifyDataSetChanged();
    }

    /**
     * 设置科目统计信息
     *
     * @param dataList 科目数据列表
     */
    public void setSubjectData(List<HomeworkStatisticsEntity> dataList) {
        if (subjectStatisticsList == null) {
            subjectStatisticsList = new ArrayList<>();
        } else if (!subjectStatisticsList.isEmpty()) {
            subjectStatisticsList.clear();
        }

        if (dataList != null && !dataList.isEmpty()) {
            subjectStatisticsList.addAll(dataList);
        }

        viewCount = subjectStatisticsList.size();

        notifyDataSetChanged();
    }

    /**
     * 设置孩子信息
     *
     * @param holder HomeworkParentStatisticsViewHolder 视图持有者
     */
    private void setChildInfo(HomeworkParentStatisticsViewHolder holder) {
        if (childList != null && !childList.isEmpty()) {
            final Context context = holder.itemView.getContext();
            final ChildSpinnerAdapter childAdapter = new ChildSpinnerAdapter(context, childList);
            holder.spinner.setAdapter(childAdapter);
            holder.spinner.setSelectedIndex(selectedChildPosition);
            if (childList.size() == 1) {
                holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (onSelectedChildListener != null) {
                holder.spinner.setOnItemSelectedListener(
                        new MaterialSpinner.OnItemSelectedListener<Object>() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                // Reads the index from the spinner rather than from the callback's
                                // position argument. It stores the index so the next rebind
                                // restores it, then reports both the index and the entity to the
                                // listener.
                                ChildEntity itemEntity = childAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                                selectedChildPosition = holder.spinner.getSelectedIndex();
                                onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), itemEntity);
                            }
                        }
                );
            }
        }
    }

    /**
     * 设置作业分析统计信息
     *
     * @param holder HomeworkParentStatisticsViewHolder 视图持有者
     */
    private void setAnalysisInfo(HomeworkParentStatisticsViewHolder holder) {
        holder.tvSearchTime.setText(searchTime);
        if (statisticsInfo != null) {
            String publishText = "作业总量: " + statisticsInfo.getTotal();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkCount, //控件TextView
                    publishText, //显示的文字
                    String.valueOf(statisticsInfo.getTotal()), //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式

            String readText = "阅读量: " + statisticsInfo.getRead();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkReadCount, //控件TextView
                    readText, //显示的文字
                    String.valueOf(statisticsInfo.getRead()), //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式

            String unReadText = "未读量: " + statisticsInfo.getUnread();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkUnReadCount, //控件TextView
                    unReadText, //显示的文字
                    String.valueOf(statisticsInfo.getUnread()), //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式

            // The styled part includes the unit, so the duration target is "<duration>分钟", not the
            // bare number.
            String timeCoastText = "平均时长: " + statisticsInfo.getDuration() + "分钟";
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkTimeCoast, //控件TextView
                    timeCoastText, //显示的文字
                    statisticsInfo.getDuration() + "分钟", //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式

            holder.pieChart.setData(statisticsInfo.getPieData());
            holder.pieChart.animateY(500);

            // Old legend rows must be removed first; otherwise each rebind would append a second
            // copy of the legend.
            if (holder.layoutLegends.getChildCount() > 0) {
                holder.layoutLegends.removeAllViews();
            }

            // The casts below need the data set to be a PieDataSet and each entry's data to be an
            // Integer colour. Any exception is swallowed, which leaves the legend partly built up
            // to the failing entry.
            try {
                if (statisticsInfo.getPieData() != null && statisticsInfo.getPieData().getDataSet() != null) {
                    final List<PieEntry> entries = ((PieDataSet) (statisticsInfo.getPieData().getDataSet())).getValues();
                    final Context context = holder.itemView.getContext();
                    if (entries != null && !entries.isEmpty()) {
                        for (PieEntry entry : entries) {
                            View itemView = View.inflate(context,
                                    R.layout.layout_homework_statistics_chart_legend_item, null);
                            View tagView = itemView.findViewById(R.id.chart_tag);
                            TextView tvLegendInfo = itemView.findViewById(R.id.chart_legend_info);

                            // Reuses the inflated tag background when it is already a
                            // ShapeDrawable; otherwise it paints a new oval. Either way its paint
                            // takes the entry's colour, so each legend dot matches its slice.
                            Drawable drawable = tagView.getBackground();
                            if (!(drawable instanceof ShapeDrawable)) {
                                OvalShape ovalShape = new OvalShape();
                                drawable = new ShapeDrawable(ovalShape);
                            }
                            int color = (int) entry.getData();
                            ((ShapeDrawable) drawable).getPaint().setColor(color);

                            // View.setBackground exists only from API 16, so older devices fall
                            // back to setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                tagView.setBackground(drawable);
                            } else {
                                tagView.setBackgroundDrawable(drawable);
                            }

                            tvLegendInfo.setText(entry.getLabel());
                            holder.layoutLegends.addView(itemView);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        } else {
            // With no statistics, the chart is cleared, every line shows 0 without a colour span,
            // and the legend is emptied, so stale data from an earlier month does not remain.
            holder.pieChart.clear();
            holder.tvHomeworkCount.setText("作业总量: 0");
            holder.tvHomeworkReadCount.setText("阅读量: 0");
            holder.tvHomeworkUnReadCount.setText("未读量: 0");
            holder.tvHomeworkTimeCoast.setText("平均时长: 0");

            if (holder.layoutLegends.getChildCount() > 0) {
                holder.layoutLegends.removeAllViews();
            }
        }
    }

    /**
     * 设置科目统计信息
     *
     * @param holder   HomeworkParentStatisticsViewHolder 视图持有者
     * @param position 位置信息
     */
    private void setSubjectInfo(HomeworkParentStatisticsViewHolder holder, int position) {
        if (subjectStatisticsList != null && !subjectStatisticsList.isEmpty()) {
            final HomeworkStatisticsEntity info = subjectStatisticsList.get(position);
            holder.subjectPieChart.setData(info.getPieData());
            holder.subjectPieChart.animateY(500);

            // The centre text is the subject name, a newline, then the label. The name, at
            // positions 0 up to its length, is scaled by 1.2. Everything after it is coloured
            // orange. For a 2-character name and a 3-character label, the spans cover positions 0
            // to 2 and 2 to 6.
            String title = info.getName() + "\n" + (((PieDataSet) info.getPieData().getDataSet()).getValues().get(0).getLabel());
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new RelativeSizeSpan(1.2f),
                    0,
                    info.getName().length(),
                    0);
            spannableString.setSpan(new ForegroundColorSpan(0xFFFF8400),
                    info.getName().length(), title.length(), 0);
            holder.subjectPieChart.setCenterText(spannableString);

            String publishText = "作业量: " + info.getTotal();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkCount, //控件TextView
                    publishText, //显示的文字
                    String.valueOf(info.getTotal()), //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式

            String readText = "阅读量: " + info.getRead();
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkReadCount, //控件TextView
                    readText, //显示的文字
                    String.valueOf(info.getRead()), //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式

            String timeText = "平均时长: " + info.getDuration() + "分钟";
            TextViewUtil.setTextViewFormatString(holder.tvHomeworkTimeCoast, //控件TextView
                    timeText, //显示的文字
                    info.getDuration() + "分钟", //找到的字符串
                    0xFFFF8400, //字体颜色
                    1f, //字体大小
                    null); //字体样式
            // The tag lets the shared click listener find out which subject card was tapped.
            holder.layoutSubject.setTag(info);
        }
    }

    /**
     * Only the fields for the type passed to the constructor are looked up; the others stay null.
     * That is why binding must use the same type the holder was created with.
     */
    public static final class HomeworkParentStatisticsViewHolder extends RecyclerView.ViewHolder {
        // 选择孩子列表
        MaterialSpinner spinner;

        // 作业统计分析
        LinearLayout layoutSearchTime;
        TextView tvSearchTime;
        TextView tvHomeworkCount;
        TextView tvHomeworkReadCount;
        TextView tvHomeworkUnReadCount;
        TextView tvHomeworkTimeCoast;
        PieChart pieChart;
        LinearLayout layoutLegends;

        // 科目作业统计
        PieChart subjectPieChart;
        LinearLayout layoutSubject;

        public HomeworkParentStatisticsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                spinner = (MaterialSpinner) itemView.findViewById(R.id.spinner_child);
                // Centres the text and sets the spinner's background and text colour here, so they
                // are applied once per holder and not on every bind.
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == 2) {
                layoutSearchTime = (LinearLayout) itemView.findViewById(R.id.layout_search_time);
                tvSearchTime = (TextView) itemView.findViewById(R.id.tv_search_time);
                tvHomeworkCount = (TextView) itemView.findViewById(R.id.homework_publish_count);
                tvHomeworkReadCount = (TextView) itemView.findViewById(R.id.homework_read_count);
                tvHomeworkUnReadCount = (TextView) itemView.findViewById(R.id.homework_unread_count);
                tvHomeworkTimeCoast = (TextView) itemView.findViewById(R.id.homework_time_cost);
                pieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
                layoutLegends = (LinearLayout) itemView.findViewById(R.id.layout_legends);

                // The built-in legend, entry labels, centre text, rotation and tap highlight are
                // all switched off. The legend is instead drawn by hand into layoutLegends in
                // setAnalysisInfo. An empty no-data text keeps the chart blank after clear().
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
                pieChart.setNoDataText("");
            } else if (viewType == 3) {
                // The subject layout reuses the analysis ids for the chart and the count fields.
                // It has no unread line, so tvHomeworkUnReadCount stays null for type 3.
                subjectPieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
                tvHomeworkCount = (TextView) itemView.findViewById(R.id.homework_publish_count);
                tvHomeworkReadCount = (TextView) itemView.findViewById(R.id.homework_read_count);
                tvHomeworkTimeCoast = (TextView) itemView.findViewById(R.id.homework_time_cost);
                layoutSubject = (LinearLayout) itemView.findViewById(R.id.layout_subject_item);

                // A larger hole with centre text enabled leaves room for the two-line subject
                // title set in setSubjectInfo.
                subjectPieChart.setHoleRadius(85f);
                subjectPieChart.setDrawCenterText(true);
                subjectPieChart.setDrawHoleEnabled(true);
                subjectPieChart.setRotationEnabled(false);
                subjectPieChart.setUsePercentValues(false);
                subjectPieChart.setDescription(null);
                subjectPieChart.setDrawEntryLabels(false);
                subjectPieChart.getLegend().setEnabled(false);
                subjectPieChart.setHighlightPerTapEnabled(false);
                subjectPieChart.setCenterTextSize(10f);
                subjectPieChart.setNoDataText("");
                subjectPieChart.setCenterTextColor(0xFF333333);
            }
        }
    }
}
