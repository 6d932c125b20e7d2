/*
 * Shows detailed statistics for one homework subject: header texts with a trend icon, a
 * ring-shaped pie chart with a hand-built legend, and a line chart of values at labelled points.
 * On start it configures both charts, lets the presenter read the launching intent, and fires a
 * refresh whose listener asks the presenter for the subject analysis. Results come back through
 * setHomeworkSubjectInfo, which fills the texts and redraws whichever chart has data, and
 * setRefreshFinish stops the refresh indicator. The axis setup in initView is a base that
 * setLineChartData extends with a maximum, a label count and a formatter for each dataset.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.presenter.HomeworkStatisticsSubjectPresenter;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.htt.framelibrary.log.KLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStatisticsSubjectActivity extends BaseActivity<HomeworkStatisticsSubjectPresenter> {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_subject_analysis_state)
    ImageView ivSubjectAnalysisState;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tv_search_time)
    TextView tvSearchTime;
    @BindView(R.id.tv_homework_publish_count)
    TextView tvHomeworkCount;
    @BindView(R.id.tv_homework_read_count)
    TextView tvHomeworkReadCount;
    @BindView(R.id.tv_homework_unread_count)
    TextView tvHomeworkUnReadCount;
    @BindView(R.id.tv_homework_time_cost)
    TextView tvHomeworkTimeCost;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.layout_legends)
    LinearLayout layoutLegends;
    @BindView(R.id.line_chart)
    LineChart lineChart;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        this.titleBar.setTitleText("作业统计");
        // initView must run before autoRefresh so the refresh listener is in place when the
        // refresh fires.
        this.initView();
        // The intent is handed over before the refresh fires, so the first request runs after the
        // presenter has seen it.
        this.persenter.handleIntent(intent);
        this.refreshLayout.autoRefresh();
    }

    @Override
    public HomeworkStatisticsSubjectPresenter newPresenter() {
        return new HomeworkStatisticsSubjectPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statistics_subject;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * A null subject leaves every view unchanged. Each chart is redrawn only when the subject
     * carries data for it, so a chart without new data keeps its previous content.
     */
    public void setHomeworkSubjectInfo(HomeworkStatisticsEntity subject, String searchTime){
        if(subject != null) {
            this.tvSubjectName.setText(subject.getName());
            this.tvSearchTime.setText(searchTime);
            // Compare values 1, 2 and 3 select the right, up and down icons. Any other value keeps
            // the icon already shown.
            switch (subject.getCompare()) {
                case 1:
                    this.ivSubjectAnalysisState.setImageResource(R.mipmap.ic_right);
                    break;
                case 2:
                    this.ivSubjectAnalysisState.setImageResource(R.mipmap.ic_up);
                    break;
                case 3:
                    this.ivSubjectAnalysisState.setImageResource(R.mipmap.ic_down);
                    break;
            }
            // An ARGB colour and a relative size are passed to TextViewUtil with each full line
            // and its value substring.
            int keywordColor = 0xFFFF8400;
            float textSize = 1.0f;
            // String.format with "%s" returns the joined label unchanged. For example, a total of
            // 12 gives "作业总量: 12", and the substring passed next is just "12".
            String countText = String.format("%s", "作业总量: " + subject.getTotal());
            TextViewUtil.setTextViewFormatString(this.tvHomeworkCount, countText, String.valueOf(subject.getTotal()), keywordColor, textSize, null);
            String readText = String.format("%s", "阅读量: " + subject.getRead());
            TextViewUtil.setTextViewFormatString(this.tvHomeworkReadCount, readText, String.valueOf(subject.getRead()), keywordColor, textSize, null);
            String unReadText = String.format("%s", "未读量: " + subject.getUnread());
            TextViewUtil.setTextViewFormatString(this.tvHomeworkUnReadCount, unReadText, String.valueOf(subject.getUnread()), keywordColor, textSize, null);
            // Both the full text and the value substring end with the same "分钟" suffix. For
            // example, a duration of 25 gives "平均时长: 25分钟" and "25分钟".
            String timeText = String.format("%s", "平均时长: " + subject.getDuration() + "分钟");
            TextViewUtil.setTextViewFormatString(this.tvHomeworkTimeCost, timeText, subject.getDuration() + "分钟", keywordColor, textSize, null);
            if(subject.getPieData() != null)
                this.setPieChartData(subject);
            if(subject.getLineData() != null)
                this.setLineChartData(subject);
        }
    }

    private void initView(){
        // Only pull-to-refresh is used here, and each refresh requests the subject analysis again.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                HomeworkStatisticsSubjectActivity.this.persenter.getHomeworkSubjectAnalysis();
            }
        });

        // A hole radius of 75 percent of the pie radius draws a ring. Entry labels, the built-in
        // legend and tap highlighting are turned off, and setPieChartData builds its own legend
        // rows in layoutLegends.
        this.pieChart.setHoleRadius(75);
        this.pieChart.setDrawCenterText(false);
        this.pieChart.setDrawHoleEnabled(true);
        this.pieChart.setRotationAngle(90);
        this.pieChart.setRotationEnabled(false);
        this.pieChart.setUsePercentValues(false);
        this.pieChart.setDescription(null);
        this.pieChart.setDrawEntryLabels(false);
        this.pieChart.getLegend().setEnabled(false);
        this.pieChart.setHighlightPerTapEnabled(false);
        // Empty no-data texts keep both charts blank until data arrives.
        this.pieChart.setNoDataText("");
        this.lineChart.setNoDataText("");
        this.lineChart.getLegend().setEnabled(false);
        this.lineChart.getDescription().setEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setExtraLeftOffset(12);

        XAxis xAxis = this.lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis starts at 0 with one unit of spacing at each end, and its labels are tilted
        // -30 degrees. setLineChartData later sets the maximum from the point count.
        xAxis.setAxisMinimum(0);
        xAxis.setSpaceMin(1f);
        xAxis.setSpaceMax(1f);
        xAxis.setLabelRotationAngle(-30);

        // Only the left y axis is drawn, and it starts at 0.
        YAxis rightAxis = this.lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = this.lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawLabels(true);
    }

    public void setRefreshFinish(){
        this.refreshLayout.finishRefresh();
    }

    /**
     * Replaces the pie data, animates it vertically over 500 ms, and then rebuilds the legend. Old
     * legend rows are removed first so repeated refreshes do not pile them up.
     */
    private void setPieChartData(HomeworkStatisticsEntity subject){
        if(subject != null && subject.getPieData() != null){
            this.pieChart.setData(subject.getPieData());
            this.pieChart.animateY(500);
            if(this.layoutLegends.getChildCount() > 0)
                this.layoutLegends.removeAllViews();
            try{
                if(subject.getPieData() != null && subject.getPieData().getDataSet() != null){
                    // The dataset must be a PieDataSet. Another type throws ClassCastException,
                    // which the surrounding catch absorbs, leaving the legend with whatever rows
                    // were already added.
                    List<PieEntry> entries = ((PieDataSet) subject.getPieData().getDataSet()).getValues();
                    if(entries != null && !entries.isEmpty()){
                        for(PieEntry item:entries){
                            // Adds one legend row per pie entry, in entry order, each with a
                            // coloured dot and the entry's label.
                            View itemView = View.inflate(this, R.layout.layout_homework_statistics_chart_legend_item, null);
                            View chartTag = itemView.findViewById(R.id.chart_tag);
                            TextView chartLegend = (TextView) itemView.findViewById(R.id.chart_legend_info);
                            Drawable drawable = chartTag.getBackground();
                            // The dot reuses the row's background when it is already a
                            // ShapeDrawable; otherwise a new oval drawable is made.
                            if (!(drawable instanceof ShapeDrawable)) {
                                OvalShape ovalShape = new OvalShape();
                                drawable = new ShapeDrawable(ovalShape);
                            }
                            // Each entry's data must hold an Integer colour; it is unboxed here
                            // and applied to the dot's paint.
                            int color = (int)item.getData();
                            ((ShapeDrawable)drawable).getPaint().setColor(color);
                            // setBackground exists only from API 16, so older devices use
                            // setBackgroundDrawable.
                            if (Build.VERSION.SDK_INT >= 16) {
                                chartTag.setBackground(drawable);
                            } else {
                                chartTag.setBackgroundDrawable(drawable);
                            }
                            chartLegend.setText(item.getLabel());
                            this.layoutLegends.addView(itemView);
                        }
                    }
                }
            }catch(Exception e){

            }
        }
    }

    /**
     * Draws the first dataset of the subject's line data and fits the x axis to its point count.
     */
    private void setLineChartData(HomeworkStatisticsEntity subject){
        ILineDataSet lineDataSet;
        if(subject != null && subject.getLineData() != null) {
            // Only the first dataset is shown; any other datasets are left out of the new
            // LineData.
            lineDataSet = subject.getLineData().getDataSets().get(0);
            if (lineDataSet != null) {
                final XAxis xAxis = this.lineChart.getXAxis();
                // The axis maximum depends on the point count n. One point gives 0, two points
                // give 2, and three or more give n - 0.5. For example, 7 points give 6.5, so the
                // last point at x=6 has half a unit of margin.
                switch(lineDataSet.getEntryCount()){
                    case 1:
                        xAxis.setAxisMaximum(0);
                        break;
                    case 2:
                        xAxis.setAxisMaximum(2);
                        break;
                    default:
                        xAxis.setAxisMaximum(lineDataSet.getEntryCount() - 0.5f);
                        break;
                }
                // The label count is n for up to two points and n - 1 beyond that. For example, 7
                // points request 6 labels.
                xAxis.setLabelCount(lineDataSet.getEntryCount() <= 2 ? lineDataSet.getEntryCount() : lineDataSet.getEntryCount() - 1);
                final int pointCount = lineDataSet.getEntryCount();
                final String[] xLabel = new String[pointCount];
                for(int i = 0; i < pointCount; i++){
                    // Each entry's data must be a String, which becomes the label at that point's
                    // index. Any other type throws ClassCastException.
                    String label = (String)lineDataSet.getEntryForIndex(i).getData();
                    KLog.i("label:" + label);
                    xLabel[i] = label;
                }
                // Maps an axis value to the label at its truncated index, so 2.0 gives xLabel[2].
                // Values below 0, or at or past the label count, return "", so axis positions
                // without a point show no text.
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return (value >= 0 && value < xLabel.length) ? xLabel[(int)value] : "";
                    }
                });
            }
            // A new LineData holding only this dataset replaces the chart data, and animateX draws
            // it in over 500 ms.
            LineData lineData = new LineData(lineDataSet);
            this.lineChart.setData(lineData);
            this.lineChart.animateX(500);
        }
    }

    private void loadTestData(){
        HomeworkStatisticsEntity test = new HomeworkStatisticsEntity();
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        int[] colorValues = new int[]{0xFFFF8400, 0xFFE900FF, 0xFF00DE12, 0xFF00AFFF};
        String[] labels = new String[]{"探究型 4 (40%)", "创造型 3 (30%)", "练习型 2 (20%)", "拓展型 1 (10%)"};
        float[] values = new float[]{5f, 3f, 2f, 1f};
        for(int i = 0; i < values.length; i++){
            PieEntry pieEntry = new PieEntry(values[i], labels[i], colorValues[i]);
            entries.add(pieEntry);
            colors.add(colorValues[i]);
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        test.setPieData(pieData);
        this.pieChart.setData(test.getPieData());
        this.pieChart.animateY(500);

        if(this.layoutLegends.getChildCount() > 0)
            this.layoutLegends.removeAllViews();
        try{
            if(test.getPieData() != null && test.getPieData().getDataSet() != null){
                List<PieEntry> pieEntries = ((PieDataSet) test.getPieData().getDataSet()).getValues();
                if(pieEntries != null && !pieEntries.isEmpty()){
                    for(PieEntry item:pieEntries){
                        View itemView = View.inflate(this, R.layout.layout_homework_statistics_chart_legend_item, null);
                        View chartTag = itemView.findViewById(R.id.chart_tag);
                        TextView chartLegend = (TextView) itemView.findViewById(R.id.chart_legend_info);
                        Drawable drawable = chartTag.getBackground();
                        if (!(drawable instanceof ShapeDrawable)) {
                            OvalShape ovalShape = new OvalShape();
                            drawable = new ShapeDrawable(ovalShape);
                        }
                        int color = (int)item.getData();
                        ((ShapeDrawable)drawable).getPaint().setColor(color);
                        if (Build.VERSION.SDK_INT >= 16) {
                            chartTag.setBackground(drawable);
                        } else {
                            chartTag.setBackgroundDrawable(drawable);
                        }
                        chartLegend.setText(item.getLabel());
                        this.layoutLegends.addView(itemView);
                    }
                }
            }
        }catch(Exception e){

        }

        ArrayList<Entry> lineEntries = new ArrayList<>(5);
        float[] value = new float[]{40f, 60f, 50f, 65f, 90f, 75f, 82f};
        for(int i = 0; i < value.length; i++){
            Entry entry = new Entry(i, value[i]);
            lineEntries.add(entry);
        }
        final XAxis xAxis = this.lineChart.getXAxis();
        switch(lineEntries.size()){
            case 1:
                xAxis.setAxisMaximum(0);
                break;
            case 2:
                xAxis.setAxisMaximum(2);
                break;
            default:
                xAxis.setAxisMaximum(lineEntries.size() - 0.5f);
                break;
        }
        xAxis.setLabelCount(lineEntries.size() <= 2 ? lineEntries.size() : lineEntries.size() - 1);
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setColor(0xff00a9f2);
        lineDataSet.setCircleColor(0xff00a9f2);
        lineDataSet.setDrawFilled(true);
        LineData lineData = new LineData(lineDataSet);
        this.lineChart.setData(lineData);
        this.lineChart.animateX(500);
    }
}
