/*
 * Shows one section of a score-analysis page per adapter instance, for use with vlayout's
 * DelegateAdapter. The view type is fixed at construction, and getItemViewType returns it for
 * every position, so onCreateViewHolder, the holder constructor and onBindViewHolder all branch on
 * that single code. The untyped data field must match that type: a batch list, a subject score
 * list, an option list, one group entity or a PieData. Each setter replaces data and viewCount and
 * then redraws. Spinner picks and subject taps go out through the two listener interfaces, while
 * the highlighted indices change only when the caller passes them back in.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity.ScoreAnalysisGroupEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity.ScoreAnalysisOptionEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity.ScoreBatchEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity.SubjectScoreEntity;
import com.dalrerio.oasmart.model.ScoreRecordAnalysisEntity.TrendEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.TextViewUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ScoreAnalysisDetailAdapter extends DelegateAdapter.Adapter<ScoreAnalysisDetailAdapter.ScoreAnalysisDetailViewHolder> {

    /**
     * onCreateViewHolder returns null for any code outside these six, and the holder constructor
     * looks up no views for it.
     */
    public static final int TYPE_SCORE_BATCH = 0x01;
    public static final int TYPE_SCORE_SUBJECT = 0x02;
    public static final int TYPE_SCORE_GROUP_TITLE = 0x03;
    public static final int TYPE_SCORE_LEVEL = 0x04;
    public static final int TYPE_SCORE_OPTION = 0x05;
    public static final int TYPE_SCORE_STATISTICS = 0x06;

    private LayoutHelper layoutHelper;

    /**
     * It is cast according to viewType, so binding fails with a ClassCastException if it holds a
     * different shape.
     */
    private Object data; // 绑定数据
    /**
     * It is returned as the item count. The list-based bind methods index data by position, so it
     * must not exceed the list size.
     */
    private int viewCount; //视图数量
    /**
     * It is shown in the batch header. setScoreBatchData keeps the previous name when it is given
     * an empty one.
     */
    private String studentName;
    private int viewType;// 视图类型
    private OnSelectedScoreBatchListener onSelectedScoreBatchListener;
    private OnSelectedSubjectListener onSelectedSubjectListener;

    /**
     * The adapter is rebuilt on every bind of the batch row and kept here, so the spinner callback
     * resolves the selected index against the latest list.
     */
    private ScoreBatchAdapter batchAdapter;
    /**
     * It is applied to the spinner on the next bind and is set only by setScoreBatchData.
     */
    private int batchSelectedIndex = 0; // 批次选择项索引
    /**
     * The subject row at this position is drawn activated. The index is set only by
     * setScoreSubjectData, not by taps.
     */
    private int subjectSelectedIndex = 0; // 科目选择项索引

    /**
     * data stays null until a setter runs. The bind methods then leave their rows unfilled, and
     * the statistics row hides its chart.
     */
    public ScoreAnalysisDetailAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    public ScoreAnalysisDetailAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
    }

    public void setOnSelectedScoreBatchListener(OnSelectedScoreBatchListener onSelectedScoreBatchListener) {
        this.onSelectedScoreBatchListener = onSelectedScoreBatchListener;
    }

    public void setOnSelectedSubjectListener(OnSelectedSubjectListener onSelectedSubjectListener) {
        this.onSelectedSubjectListener = onSelectedSubjectListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 设置数据
     *
     * @param data
     * @param viewCount
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    /**
     * The whole batch list is bound into one spinner row, so the count is fixed at one whatever
     * the list size.
     */
    public void setScoreBatchData(List<ScoreBatchEntity> data, String studentName, int batchSelectedIndex) {
        this.data = data;
        this.batchSelectedIndex = batchSelectedIndex;
        if (!TextUtils.isEmpty(studentName)) {
            this.studentName = studentName;
        }
        this.viewCount = 0x01;
        notifyDataSetChanged();
    }

    /**
     * One row is created per subject, so the count follows the list size. Passing a null list
     * throws before anything is changed.
     */
    public void setScoreSubjectData(List<SubjectScoreEntity> data, int subjectSelectedIndex) {
        this.data = data;
        this.subjectSelectedIndex = subjectSelectedIndex;
        this.viewCount = data.size();
        notifyDataSetChanged();
    }

    @Override
    public ScoreAnalysisDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScoreAnalysisDetailViewHolder viewHolder = null;
        if (viewType == TYPE_SCORE_BATCH) { // 批次列表
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_batch_item, parent, false);
            viewHolder = new ScoreAnalysisDetailViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SCORE_SUBJECT) { // 科目列表
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_subject_item, parent, false);
            viewHolder = new ScoreAnalysisDetailViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SCORE_GROUP_TITLE) { // 分组标题
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_group_title_item, parent, false);
            viewHolder = new ScoreAnalysisDetailViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SCORE_LEVEL) { // 科目等级
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_level_item, parent, false);
            viewHolder = new ScoreAnalysisDetailViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SCORE_OPTION) { // 分析选项
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_info_item, parent, false);
            viewHolder = new ScoreAnalysisDetailViewHolder(itemView, viewType);
        } else if (viewType == TYPE_SCORE_STATISTICS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_score_analysis_subject_statistics_item, parent, false);
            viewHolder = new ScoreAnalysisDetailViewHolder(itemView, viewType);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ScoreAnalysisDetailViewHolder holder, final int position) {
        // This branches on the field rather than the holder. That works because getItemViewType
        // reports the same code for every position.
        if (viewType == TYPE_SCORE_BATCH) {
            setScoreBatchList(holder);
        } else if (viewType == TYPE_SCORE_SUBJECT) {
            setScoreSubjectList(holder, position);
        } else if (viewType == TYPE_SCORE_GROUP_TITLE) {
            setScoreAnalysisGroupTitleInfo(holder);
        } else if (viewType == TYPE_SCORE_LEVEL) {
            setScoreAnalysisLevelInfo(holder, position);
        } else if (viewType == TYPE_SCORE_OPTION) {
            setScoreAnalysisOptionInfo(holder, position);
        } else if (viewType == TYPE_SCORE_STATISTICS) {
            setScoreStatisticsInfo(holder);
        }
    }


    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * 每个类型都必须有一个唯一的code
     *
     * @param position 获取视图类型
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * It does not trigger a redraw, so the new name appears only at the next bind.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * 设置学生批次列表
     *
     * @param holder
     */
    private void setScoreBatchList(final ScoreAnalysisDetailViewHolder holder) {
        if (data != null) {
            holder.tvStudentInfo.setText(studentName);
            List<ScoreBatchEntity> batchList = (List<ScoreBatchEntity>) data;
            if (!batchList.isEmpty()) {
                // 如果学生批次列表数据只有一条，去掉spinner右边箭头按钮
                if (batchList.size() == 1) {
                    holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                batchAdapter = new ScoreBatchAdapter(holder.itemView.getContext(), batchList);
                holder.spinner.setAdapter(batchAdapter);
                holder.spinner.setSelectedIndex(batchSelectedIndex);
                holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                        if (onSelectedScoreBatchListener != null) {
                            // The batch id is looked up by the spinner's own selected index in the
                            // stored adapter. Picking the third entry, for example, reports index
                            // 2 and batchList.get(2)'s id.
                            long batchId = batchAdapter.getItemEntity(holder.spinner.getSelectedIndex()).getBATCHID();
                            onSelectedScoreBatchListener.onSelectedScoreBatch(holder.spinner.getSelectedIndex(), batchId);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置科目成绩列表
     *
     * @param holder
     * @param position
     */
    private void setScoreSubjectList(final ScoreAnalysisDetailViewHolder holder, final int position) {
        if (data != null) {
            List<SubjectScoreEntity> list = (List<SubjectScoreEntity>) data;
            if (!list.isEmpty()) {
                // position is used directly as the list index, which is why viewCount equals the
                // list size here.
                final SubjectScoreEntity info = list.get(position);
                holder.tvScore.setText(info.getSCORE());
                holder.tvSubjectName.setText(info.getTEXT());
                holder.tvSubjectName.setSelected(true);
                holder.layout.setActivated(position == subjectSelectedIndex);
                // This default stays whenever the entity's color cannot be parsed.
                int subjectColor = Color.parseColor("#00a9f2");
                try {
                    String colorVal = info.getCOLOR();
                    KLog.i("colorVal:" + colorVal);
                    // The first two characters of the stored value are dropped before "#" is
                    // prefixed. For example, "0x1a2b3c" becomes "#1A2B3C". A null value, a value
                    // shorter than two characters or invalid hex lands in the catch and keeps the
                    // default.
                    String colorStr = colorVal.substring(2, colorVal.length()).toUpperCase();
                    KLog.i("colorStr:" + colorStr);
                    subjectColor = Color.parseColor("#" + colorStr);
                } catch (Exception e) {

                }
                holder.layoutSubject.setBackgroundColor(subjectColor);
                // A non-empty class rank replaces the score text and clears the row's click.
                // Otherwise a click is attached only when a subject listener is already set at
                // bind time.
                if (!TextUtils.isEmpty(info.getClASSRANk())) {
                    holder.tvScore.setText(info.getClASSRANk());
                    holder.itemView.setOnClickListener(null);
                } else {
                    if (onSelectedSubjectListener != null) {
                        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The callback receives the row position and the entity's id.
                                onSelectedSubjectListener.onSelectedSubject(position, info.getID());
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 设置分析等级
     *
     * @param holder
     * @param position
     */
    private void setScoreAnalysisLevelInfo(ScoreAnalysisDetailViewHolder holder, int position) {
        if (data != null) {
            List<ScoreAnalysisOptionEntity> list = (List<ScoreAnalysisOptionEntity>) data;
            if (!list.isEmpty()) {
                // Name and value go into two separate views, one entity per row.
                ScoreAnalysisOptionEntity info = list.get(position);
                holder.tvLevelName.setText(info.getOptionName());
                holder.tvLevelContent.setText(info.getOptionValue());
            }
        }
    }

    /**
     * 设置分析选项
     *
     * @param holder
     * @param position
     */
    private void setScoreAnalysisOptionInfo(ScoreAnalysisDetailViewHolder holder, int position) {
        if (data != null) {
            List<ScoreAnalysisOptionEntity> list = (List<ScoreAnalysisOptionEntity>) data;
            if (!list.isEmpty()) {
                ScoreAnalysisOptionEntity info = list.get(position);
                // The displayed text is the name, a colon, two spaces, then the value. For name
                // "A" and value "B" that gives "A:  B". The prefix "A:" is passed separately with
                // the color to TextViewUtil.
                String html = info.getOptionName() + ":" + "  " + info.getOptionValue();
                TextViewUtil.setTextViewFormatString(holder.tvAnalysisInfo, html, new StringBuilder().append(info.getOptionName()).append(":").toString(), Color.parseColor("#00a9f2"), 1, null);
            }
        }
    }

    /**
     * 设置分析分组标题
     *
     * @param holder
     */
    public void setScoreAnalysisGroupTitleInfo(ScoreAnalysisDetailViewHolder holder) {
        if (data != null) {
            ScoreAnalysisGroupEntity info = (ScoreAnalysisGroupEntity) data;
            holder.tvGroupTitle.setText(info.getGroupName());
        }
    }

    /**
     * 设置图表数据
     *
     * @param holder
     */
    private void setScoreStatisticsInfo(ScoreAnalysisDetailViewHolder holder) {
        if (data != null) {
            // Non-null data that is not a PieData changes nothing, so the row keeps whatever
            // visibility it had before.
            if (data instanceof PieData) {
                KLog.i("设置图表:");
                PieData pieData = (PieData) data;
                holder.pieChart.setData(pieData);
                // The chart animates along the Y axis over 300 milliseconds each time the row is
                // bound.
                holder.pieChart.animateY(300);
                holder.pieChart.setVisibility(View.VISIBLE);
                holder.legendTag.setVisibility(View.VISIBLE);
                // The PieData's single data set is cast to PieDataSet so that its entries and
                // slice colors can feed the custom legend.
                final PieDataSet pieDataSet = (PieDataSet) pieData.getDataSet();
                if (pieDataSet != null) {
                    List<PieEntry> pieEntryList = pieDataSet.getValues();
                    // The legend has one tag per pie entry in the same order, so the tag at a
                    // given position can take the slice color at that index.
                    holder.legendTag.setAdapter(new TagAdapter<PieEntry>(pieEntryList) {
                        @Override
                        public View getView(FlowLayout parent, int position, PieEntry entryData) {
                            View convertView = View.inflate(parent.getContext(), R.layout.layout_score_statistics_chart_legend_item, null);
                            Object obj = entryData.getData();
                            if (obj != null) {
                                // Only entries that carry a TrendEntity get a label and colored
                                // dot. Any other entry yields a bare inflated tag.
                                if (obj instanceof TrendEntity) {
                                    TrendEntity dataEntity = (TrendEntity) obj;
                                    TextView tvContent = convertView.findViewById(R.id.chart_legend_info);
                                    tvContent.setText(dataEntity.getNAME());
                                    View chartTag = convertView.findViewById(R.id.chart_tag);
                                    Drawable bg = chartTag.getBackground();
                                    // The existing background is recolored when it is already a
                                    // ShapeDrawable. Otherwise a new oval replaces it.
                                    if (! (bg instanceof ShapeDrawable)) {
                                        OvalShape mShape = new OvalShape();
                                        bg = new ShapeDrawable(mShape);
                                    }
                                    ((ShapeDrawable) bg).getPaint().setColor(pieDataSet.getColor(position));
                                    // setBackground exists only from API 16, so older devices use
                                    // setBackgroundDrawable.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        chartTag.setBackground(bg);
                                    } else {
                                        chartTag.setBackgroundDrawable(bg);
                                    }
                                }
                            }
                            // The tag is inflated with a null parent, so it has no layout params
                            // from XML. Explicit wrap-content params with 8dp side margins and 5dp
                            // vertical margins are set here.
                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(SizeUtils.dp2px(8F), SizeUtils.dp2px(5F), SizeUtils.dp2px(8F), SizeUtils.dp2px(5F));
                            convertView.setLayoutParams(params);
                            return convertView;
                        }
                    });
                }
            }
        } else {
            holder.pieChart.setVisibility(View.GONE);
            holder.legendTag.setVisibility(View.GONE);
        }
    }

    /**
     * Only the views for the type passed to the constructor are looked up, and all other fields
     * stay null. A holder must therefore be bound only with the same type it was created for.
     */
    public static final class ScoreAnalysisDetailViewHolder extends RecyclerView.ViewHolder {

        // 选择批次布局
        MaterialSpinner spinner;
        TextView tvStudentInfo;

        // 选择科目
        TextView tvScore, tvSubjectName;
        LinearLayout layout, layoutScore, layoutSubject;

        // 分析等级
        TextView tvLevelName, tvLevelContent;

        // 分组标题
        TextView tvGroupTitle;

        // 分析选项
        TextView tvAnalysisInfo;

        // 图表
        PieChart pieChart;
        TagFlowLayout legendTag; // 自定义图例布局

        public ScoreAnalysisDetailViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_SCORE_BATCH) { // 批次列表
                spinner = itemView.findViewById(R.id.spinner);
                tvStudentInfo = itemView.findViewById(R.id.tv_student_info);
                // Spinner styling is applied once, when the holder is created, not on every bind.
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == TYPE_SCORE_SUBJECT) { // 科目列表
                tvScore = itemView.findViewById(R.id.tv_score);
                tvSubjectName = itemView.findViewById(R.id.tv_subject);
                layout = itemView.findViewById(R.id.ll_layout);
                layoutScore = itemView.findViewById(R.id.ll_score);
                layoutSubject = itemView.findViewById(R.id.layout_subject);
            } else if (viewType == TYPE_SCORE_GROUP_TITLE) { // 分组标题
                tvGroupTitle = itemView.findViewById(R.id.tv_group_title);
            } else if (viewType == TYPE_SCORE_LEVEL) { // 分析等级
                tvLevelName = itemView.findViewById(R.id.tv_level_name);
                tvLevelContent = itemView.findViewById(R.id.tv_level);
            } else if (viewType == TYPE_SCORE_OPTION) { // 分析选项
                tvAnalysisInfo = itemView.findViewById(R.id.tv_analysis);
            } else if (viewType == TYPE_SCORE_STATISTICS) { // 图表数据
                pieChart = itemView.findViewById(R.id.pie_chart);
                legendTag = itemView.findViewById(R.id.flow_tag);

                // Chart configuration happens once per holder. Binding later only sets data and
                // starts the animation.
                pieChart.setHoleRadius(60f);  //设置PieChart内部圆的半径
                pieChart.setDrawCenterText(false);  //是否绘制PieChart内部中心文本
                pieChart.setDrawHoleEnabled(true);    //是否绘制PieChart内部的圆
                pieChart.setRotationAngle(-90);   //设置旋转的角度
                pieChart.setRotationEnabled(false);  //设置PieChart能否通过触摸来旋转
                pieChart.setUsePercentValues(true);    //设置PieChart是否只显示百分比值
                pieChart.setDescription(null);  //设置右下角标签文本
                pieChart.setDrawEntryLabels(false); //设置是否绘制Label
                // The built-in legend is off because legendTag draws the legend instead.
                pieChart.getLegend().setEnabled(false);
                pieChart.setHighlightPerTapEnabled(false);
                // An empty string is used so that nothing is shown while the chart has no data.
                pieChart.setNoDataText("");
                pieChart.setExtraOffsets(0f, 15f, 0f, 15f);
            }
        }
    }

    /**
     * index is the spinner position, and batchId is that entity's BATCHID.
     */
    public interface OnSelectedScoreBatchListener {
        void onSelectedScoreBatch(int index, long batchId);
    }

    /**
     * index is the row position, and scoreId is the entity's ID.
     */
    public interface OnSelectedSubjectListener {
        void onSelectedSubject(int index, long scoreId);
    }
}
