/*
 * Connects a HomeworkStatisticsSubjectActivity to the views of its layout through ButterKnife's
 * Unbinder contract. The constructor looks up each view by id under a root view and writes it
 * straight into a field of the activity. unbind() later drops those references. Binding can only
 * succeed once the activity's layout is in place, because every lookup is required, and unbind()
 * may run only once per binding object.
 */
package com.dalrerio.oasmart.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkStatisticsSubjectActivity_ViewBinding implements Unbinder {
    private HomeworkStatisticsSubjectActivity target;

    public HomeworkStatisticsSubjectActivity_ViewBinding(HomeworkStatisticsSubjectActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public HomeworkStatisticsSubjectActivity_ViewBinding(HomeworkStatisticsSubjectActivity target, View source) {
        this.target = target;

        // A lookup throws, naming the field, when the id is absent under source or the view has
        // another type. A layout edit that drops or retypes any of these views therefore breaks
        // binding as soon as this constructor runs.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
        target.ivSubjectAnalysisState = Utils.findRequiredViewAsType(source, R.id.iv_subject_analysis_state, "field 'ivSubjectAnalysisState'", ImageView.class);
        target.tvSearchTime = Utils.findRequiredViewAsType(source, R.id.tv_search_time, "field 'tvSearchTime'", TextView.class);
        target.tvHomeworkCount = Utils.findRequiredViewAsType(source, R.id.tv_homework_publish_count, "field 'tvHomeworkCount'", TextView.class);
        target.tvHomeworkReadCount = Utils.findRequiredViewAsType(source, R.id.tv_homework_read_count, "field 'tvHomeworkReadCount'", TextView.class);
        target.tvHomeworkUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_homework_unread_count, "field 'tvHomeworkUnReadCount'", TextView.class);
        target.tvHomeworkTimeCost = Utils.findRequiredViewAsType(source, R.id.tv_homework_time_cost, "field 'tvHomeworkTimeCost'", TextView.class);
        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChart.class);
        target.layoutLegends = Utils.findRequiredViewAsType(source, R.id.layout_legends, "field 'layoutLegends'", LinearLayout.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    }

    @Override
    public void unbind() {
        HomeworkStatisticsSubjectActivity target = this.target;
        // A null target means unbind() already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity holds no references to these views, and any later use of
        // these fields in the activity sees null.
        target.refreshLayout = null;
        target.tvSubjectName = null;
        target.ivSubjectAnalysisState = null;
        target.tvSearchTime = null;
        target.tvHomeworkCount = null;
        target.tvHomeworkReadCount = null;
        target.tvHomeworkUnReadCount = null;
        target.tvHomeworkTimeCost = null;
        target.pieChart = null;
        target.layoutLegends = null;
        target.lineChart = null;
    }
}
