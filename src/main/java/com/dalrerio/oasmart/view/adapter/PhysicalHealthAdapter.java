/*
 * Builds the sections of a children's health-check page, one section type per adapter instance,
 * for a vlayout DelegateAdapter. The constructor fixes a type code from 1 to 4: a child picker
 * spinner, the latest measurements, analysis tags, or a line chart with a segmented menu.
 * getItemViewType returns that code for every position, so onCreateViewHolder inflates the
 * matching layout and the ViewHolder wires only that layout's views. The setters store the data,
 * set the item count to 1 and call notifyDataSetChanged, and onBindViewHolder then sends the
 * holder to the fill method for the type.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.PhysicalHealthChartEntity;
import com.dalrerio.oasmart.model.PhysicalHealthEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.MyLineChart;
import com.dalrerio.oasmart.view.widget.MyLineChartMarkerView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 体检信息适配器
 */
public class PhysicalHealthAdapter extends DelegateAdapter.Adapter<PhysicalHealthAdapter.PhysicalHealthViewHolder> {
    //子项viewType：1选择孩子提示;2测试数据;3分析;4曲线图
    private int viewType;
    /**
     * Number of items this section shows; the data setters force it to 1, so a section created
     * with 0 stays hidden until its data arrives.
     */
    private int viewCount;
    //保存孩子信息
    private List<ChildEntity> childList;
    //最后一次测试数据
    private PhysicalHealthEntity recentData;
    //选择孩子
    private int selectedChildPosition = 0;
    //存放体检测量过的信息
    private List<PhysicalHealthEntity> dataList;
    //当前选中的菜单ID
    private int selectedMenuId = R.id.btn_1;

    //构造函数
    public PhysicalHealthAdapter(int viewType, int viewCount) {
        // Chart-section constructor; only a chart instance gets dataList and the menu listener, so
        // setPhysicalHealthChartData and setLineChartData depend on an instance built here with
        // type 4.
        this.viewType = viewType;
        this.viewCount = viewCount;
        if (viewType == 4) {
            dataList = new ArrayList<>(12);
            onSelectedChartMenuListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Storing the checked button id and rebinding makes setLineChartData run
                    // again, which picks the title, unit and values for the new menu choice.
                    selectedMenuId = checkedId;
                    notifyDataSetChanged();
                }
            };
        }
    }

    //构造函数
    public PhysicalHealthAdapter(int viewType, int viewCount, View.OnClickListener onClickListener) {
        // Used for the measurement section, whose record row gets this click listener when its
        // holder is created.
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.onClickViewListener = onClickListener;
    }

    //构造函数
    public PhysicalHealthAdapter(ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener) {
        // Child-picker section with one item from the start; the spinner stays empty until
        // setChildList supplies children.
        this.viewType = 1;
        this.viewCount = 1;
        this.onSelectedChildListener = onSelectedChildListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain vertical linear layout is enough, since each section is a single column of its
        // items.
        return new LinearLayoutHelper();
    }

    @Override
    public PhysicalHealthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type code other than 1 to 4, and then no holder is created either.
        View itemView = null;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_child_item, parent, false);
        } else if (viewType == 2) {
            // The click listener is bound once per created holder rather than on each bind, so
            // rebinding does not stack handlers.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_measure_item, parent, false);
            //绑定体检测量记录点击事件
            RxClickUtil.handleViewClick(itemView.findViewById(R.id.layout_measure_record), onClickViewListener);
        } else if (viewType == 3) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_analysis_item, parent, false);
        } else if (viewType == 4) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_physical_health_chart_item, parent, false);
        }

        // The segmented menu listener is attached at creation, so each chart holder forwards menu
        // changes to this adapter's selectedMenuId.
        PhysicalHealthViewHolder holder = null;
        if (itemView != null) {
            holder = new PhysicalHealthViewHolder(itemView, viewType);
            if (viewType == 4) {
                holder.segmentedGroup.setOnCheckedChangeListener(onSelectedChartMenuListener);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PhysicalHealthViewHolder holder, int position) {
        // Branches on the instance's type code rather than on position, because every item in one
        // adapter has the same type.
        if (viewType == 1) {
            setChildInfo(holder);
        } else if (viewType == 2) {
            setPhysicalHealthMeasuredInfo(holder);
        } else if (viewType == 3) {
            setPhysicalHealthAnalysisInfo(holder);
        } else if (viewType == 4) {
            setLineChartData(holder);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;//不同的视图类型，item的数量不同
    }

    @Override
    public int getItemViewType(int position) {
        // One code per adapter lets vlayout tell the sections apart when several of these adapters
        // share one RecyclerView.
        return viewType;
    }

    /**
     * Setting the count to 1 makes the picker visible even if the section was created with a count
     * of 0.
     */
    public void setChildList(List<ChildEntity> childList) {
        this.childList = childList;
        viewCount = 1;//在有孩子数据时刷新视图
        notifyDataSetChanged();//通知刷新布局
    }

    /**
     * This setter and setPhysicalHealthAnalysisData both write recentData; they differ only in
     * which section instance they are called on.
     */
    public void setPhysicalHealthMeasureData(PhysicalHealthEntity physicalHealthMeasureData) {
        recentData = physicalHealthMeasureData;
        viewCount = 1;//在有测量数据时刷新视图
        notifyDataSetChanged();//通知刷新布局
    }

    public void setPhysicalHealthAnalysisData(PhysicalHealthEntity physicalHealthAnalysisData) {
        recentData = physicalHealthAnalysisData;
        viewCount = 1;//在有测量数据时刷新视图
        notifyDataSetChanged();//通知刷新布局
    }

    public void setPhysicalHealthChartData(List<PhysicalHealthEntity> physicalHealthChartData) {
        // The old points are dropped first, so each call replaces the chart data rather than
        // appending to it.
        if (!dataList.isEmpty()) {
            dataList.clear();
        }

        // A null or empty list leaves dataList empty, and the rebind then shows the chart's
        // no-data state.
        if (physicalHealthChartData != null && !physicalHealthChartData.isEmpty()) {
            //注意：按照测量日期进行正序排序
            Collections.sort(physicalHealthChartData, new Comparator<PhysicalHealthEntity>() {
                @Override
                public int compare(PhysicalHealthEntity o1, PhysicalHealthEntity o2) {
                    // getSurveyDate returns a String, so the order is by text; it runs by date
                    // only when every date has the same fixed-width format, such as yyyy-MM-dd.
                    // The caller's own list is sorted in place.
                    return o1.getSurveyDate().compareTo(o2.getSurveyDate());
                }
            });
            // The X positions in setLineChartData follow this list order, so the first date is
            // drawn at x = 1.
            dataList.addAll(physicalHealthChartData);
        }
        notifyDataSetChanged();
    }

    //设置孩子信息
    private void setChildInfo(final PhysicalHealthViewHolder holder) {
        // With no children the spinner keeps whatever it showed before, and no listener is
        // attached.
        if (childList == null || childList.isEmpty()) {
            return;
        }
        //设置孩子信息
        Context context = holder.itemView.getContext();
        // A new spinner adapter is made on each bind, so the list always matches the latest
        // childList. The saved position then restores the user's last choice.
        final ChildSpinnerAdapter childAdapter = new ChildSpinnerAdapter(context, childList);
        holder.spinner.setAdapter(childAdapter);
        holder.spinner.setSelectedIndex(selectedChildPosition);
        // With one child there is nothing to pick, so the compound drawables (the drop-down arrow)
        // are cleared.
        if (childList.size() == 1) {
            holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (onSelectedChildListener != null) {
            holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // The index is read from the spinner itself, and stored in
                    // selectedChildPosition so a later rebind keeps the same child selected.
                    ChildEntity selectedChild = childAdapter.getItemEntity(holder.spinner.getSelectedIndex());
                    selectedChildPosition = holder.spinner.getSelectedIndex();
                    onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), selectedChild);
                }
            });
        }
    }

    //设置体检测量信息
    private void setPhysicalHealthMeasuredInfo(PhysicalHealthViewHolder holder) {
        // The numbers are shown with String.valueOf, so they appear as their raw numeric text with
        // no rounding or unit.
        if (recentData != null) {
            holder.tvChildHeight.setText(String.valueOf(recentData.getHeight()));
            holder.tvChildWeight.setText(String.valueOf(recentData.getWeight()));
            holder.tvChildLeftEyeSight.setText(String.valueOf(recentData.getLeftEye()));
            holder.tvChildRightEyeRight.setText(String.valueOf(recentData.getRightEye()));
            holder.tvMeasureDate.setText(recentData.getSurveyDate());
        } else {
            // Without data each of the four value fields shows a no-data placeholder.
            holder.tvChildHeight.setText("暂无数据");
            holder.tvChildWeight.setText("暂无数据");
            holder.tvChildLeftEyeSight.setText("暂无数据");
            holder.tvChildRightEyeRight.setText("暂无数据");
        }
    }

    private void setPhysicalHealthAnalysisInfo(PhysicalHealthViewHolder holder) {
        if (recentData != null) {
            // Each non-empty message gets a two-character suffix that tags its color group. Both
            // eyes share @3, so a message "X" for weight becomes "X@2" and is later shown as "X"
            // with the second color pair.
            List<String> analytics = new ArrayList<>(4);
            if (!TextUtils.isEmpty(recentData.getHeightMsg()))
                analytics.add(recentData.getHeightMsg() + "@1");
            if (!TextUtils.isEmpty(recentData.getWeightMsg()))
                analytics.add(recentData.getWeightMsg() + "@2");
            if (!TextUtils.isEmpty(recentData.getLeftEyeMsg()))
                analytics.add(recentData.getLeftEyeMsg() + "@3");
            if (!TextUtils.isEmpty(recentData.getRightEyeMsg()))
                analytics.add(recentData.getRightEyeMsg() + "@3");
            // TagFlowLayout asks this adapter for one TextView per string. A new adapter on each
            // bind replaces the old tags completely.
            holder.tagLayout.setAdapter(new TagAdapter<String>(analytics) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tvContent = (TextView) View.inflate(parent.getContext(), R.layout.layout_physical_health_analysis_text_item, null);
                    //标签后缀@1/@2/@3决定配色，显示前去掉后缀
                    int bgColor = 0xff99edff;
                    int textColor = 0xff00a1e1;
                    if (s.endsWith("@1")) {
                        // Cutting the last two characters removes exactly the "@n" suffix added
                        // above. "X@1" becomes "X" and keeps the default colors.
                        s = s.substring(0, s.length() - 2);
                    } else if (s.endsWith("@2")) {
                        bgColor = 0xff63ffcd;
                        textColor = 0xff00ce58;
                        s = s.substring(0, s.length() - 2);
                    } else if (s.endsWith("@3")) {
                        bgColor = 0xffffe397;
                        textColor = 0xffff9100;
                        s = s.substring(0, s.length() - 2);
                    }
                    tvContent.setText(s);
                    tvContent.setBackgroundColor(bgColor);
                    tvContent.setTextColor(textColor);
                    return tvContent;
                }
            });
        } else {
            // Without analysis data the old tags are removed so that a previous child's results do
            // not stay on screen.
            holder.tagLayout.removeAllViews();
        }
    }

    //设置曲线图数据
    private void setLineChartData(PhysicalHealthViewHolder holder) {
        String unit = "cm";
        String title = "身高曲线图";
        // The legend is turned off for the height and weight menus and turned on later only for
        // the vision menu, which draws two lines.
        switch (selectedMenuId) {
            case R.id.btn_1:
                title = "身高曲线图";
                unit = "cm";
                holder.lineChart.getLegend().setEnabled(false);
                break;
            case R.id.btn_2:
                title = "体重曲线图";
                unit = "kg";
                holder.lineChart.getLegend().setEnabled(false);
                break;
            case R.id.btn_3:
                title = "视力曲线图";
                unit = "视力";
                break;
        }
        holder.tvChartTitle.setText(title);
        //取消折线图的高亮显示标签
        holder.lineChart.highlightValue(null);
        // Any marker left from earlier data is cleared before the data changes, so it cannot point
        // at an entry that no longer exists.
        if (!dataList.isEmpty()) {
            holder.lineChart.getYDescription().setText(unit);
            holder.lineChart.getXDescription().setText("日期");
        } else {
            holder.lineChart.getXDescription().setText("");
            holder.lineChart.getYDescription().setText("");
            holder.lineChart.getLegend().setEnabled(false);
            // Clearing the chart data makes it show the no-data text set in initLineChart. The
            // return skips the axis setup, which would need at least one point.
            holder.lineChart.clear();
            return;
        }

        // The second list is filled only for the vision menu; it then holds the right-eye values
        // beside the left-eye values in lineEntries.
        List<Entry> lineEntries = new ArrayList<>(dataList.size());
        List<Entry> lineEntries2 = null;
        // The custom legend names and colors the two vision lines, matching the colors given to
        // the two data sets below.
        if (selectedMenuId == R.id.btn_3) {
            lineEntries2 = new ArrayList<>(dataList.size());
            //添加图例说明
            Legend legend = holder.lineChart.getLegend();
            legend.setEnabled(true);
            List<LegendEntry> customLegendEntries = new ArrayList<>(2);
            LegendEntry legend1 = new LegendEntry();
            legend1.label = "左眼视力";
            legend1.formColor = 0xff00a9f2;
            legend1.form = Legend.LegendForm.LINE;
            customLegendEntries.add(legend1);
            LegendEntry legend2 = new LegendEntry();
            legend2.label = "右眼视力";
            legend2.formColor = 0xff00ce58;
            legend2.form = Legend.LegendForm.LINE;
            customLegendEntries.add(legend2);
            legend.setCustom(customLegendEntries);
            legend.setXEntrySpace(15f);
        }
        // xLables[i] holds the date of the point drawn at x = i + 1; the axis formatter reads it
        // back.
        final String[] xLables = new String[dataList.size()];
        int index = 0;
        float maxValue = 0.0f;
        for (PhysicalHealthEntity menuEntity : dataList) {
            xLables[index] = menuEntity.getSurveyDate();
            switch (selectedMenuId) {
                case R.id.btn_1:
                    // Each point is placed at x = index + 1, so four records sit at x = 1, 2, 3
                    // and 4, and maxValue keeps the largest value for scaling the Y axis.
                    PhysicalHealthChartEntity entity = new PhysicalHealthChartEntity(index + 1, menuEntity.getHeight(), menuEntity.getSurveyDate(), "身高(cm)");
                    lineEntries.add(entity);
                    if (maxValue < menuEntity.getHeight())
                        maxValue = menuEntity.getHeight();
                    break;
                case R.id.btn_2:
                    entity = new PhysicalHealthChartEntity(index + 1, menuEntity.getWeight(), menuEntity.getSurveyDate(), "体重(kg)");
                    lineEntries.add(entity);
                    if (maxValue < menuEntity.getWeight())
                        maxValue = menuEntity.getWeight();
                    break;
                case R.id.btn_3:
                    // Both eyes are stored at the same x, and maxValue covers both so that neither
                    // line is cut off at the top.
                    entity = new PhysicalHealthChartEntity(index + 1, menuEntity.getLeftEye(), menuEntity.getSurveyDate(), "左眼视力");
                    lineEntries.add(entity);
                    // lineEntries2 is already created before the loop for this menu, so this check
                    // only guards against it being null.
                    if (lineEntries2 == null)
                        lineEntries2 = new ArrayList<>(dataList.size());
                    PhysicalHealthChartEntity entity2 = new PhysicalHealthChartEntity(index + 1, menuEntity.getRightEye(), menuEntity.getSurveyDate(), "右眼视力");
                    lineEntries2.add(entity2);
                    if (maxValue < menuEntity.getLeftEye())
                        maxValue = menuEntity.getLeftEye();
                    if (maxValue < menuEntity.getRightEye())
                        maxValue = menuEntity.getRightEye();
                    break;
            }
            index++;
        }

        XAxis xAxis = holder.lineChart.getXAxis();
        // A single point at x = 1 would sit at the edge, so the axis runs to 2.5 and gets two
        // labels. For n points it runs to n + 0.5, e.g. 4 points give 4.5 with 4 labels.
        xAxis.setAxisMaximum(dataList.size() == 1 ? 2.5f : dataList.size() + 0.5f);
        xAxis.setLabelCount(dataList.size() == 1 ? dataList.size() + 1 : dataList.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                KLog.i("value:" + value);
                // Undoes the +1 offset of the entries; for example, a label at 3.0 gives index 2.
                // Values before the first point or after the last get an empty label.
                int xIndex = (int) (value - 1);
                if (xIndex < 0 || xIndex >= xLables.length) {
                    return "";
                }
                // The first five characters are dropped, so a yyyy-MM-dd date is labeled with its
                // MM-dd part only.
                return xLables[xIndex].substring(5);
            }
        });

        YAxis yAxis = holder.lineChart.getAxisLeft();
        // The Y axis runs from 0, set in initLineChart, to one third above the largest value. A
        // top height of 120 gives a maximum of 160, which leaves room for the marker.
        yAxis.setAxisMaximum(maxValue + (maxValue / 3));

        // Two data sets are drawn only when right-eye points exist, that is for the vision menu;
        // every other menu draws one line in the left-eye color.
        if (lineEntries2 != null && !lineEntries2.isEmpty()) {
            LineDataSet lineDataSet1 = new LineDataSet(lineEntries, "");
            lineDataSet1.setDrawValues(false);//在折线图上不显示数据点的数值
            lineDataSet1.setColor(0xff00a9f2);
            lineDataSet1.setCircleColor(0xff00a9f2);

            LineDataSet lineDataSet2 = new LineDataSet(lineEntries2, "");
            lineDataSet2.setDrawValues(false);//在折线图上不显示数据点的数值
            lineDataSet2.setColor(0xff00ce58);
            lineDataSet2.setCircleColor(0xff00ce58);
            LineData lineData = new LineData(lineDataSet1, lineDataSet2);
            holder.lineChart.setData(lineData);
        } else {
            LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
            lineDataSet.setDrawValues(false);//在折线图上不显示数据点的数值
            lineDataSet.setColor(0xff00a9f2);
            lineDataSet.setCircleColor(0xff00a9f2);
            LineData lineData = new LineData(lineDataSet);
            holder.lineChart.setData(lineData);
        }
        // Points are drawn in left to right over 600 ms on every bind, including each menu switch.
        holder.lineChart.animateX(600);
    }

    /**
     * Looks up only the views of the layout for its type code; the fields that belong to the other
     * types stay null.
     */
    public static final class PhysicalHealthViewHolder extends RecyclerView.ViewHolder {
        //孩子下拉控件
        MaterialSpinner spinner;
        //身高、体重、左右眼视力
        TextView tvChildHeight;
        TextView tvChildWeight;
        TextView tvChildLeftEyeSight;
        TextView tvChildRightEyeRight;
        //测量日期
        TextView tvMeasureDate;
        //体检分析标签
        TagFlowLayout tagLayout;
        //体检曲线图菜单栏
        SegmentedGroup segmentedGroup;
        //体检曲线图标题
        TextView tvChartTitle;
        //体检曲线图
        MyLineChart lineChart;

        public PhysicalHealthViewHolder(View itemView, int viewType) {
            super(itemView);
            // The spinner is centered and styled once here, so setChildInfo only has to supply
            // data on each bind.
            if (viewType == 1) {
                spinner = (MaterialSpinner) itemView.findViewById(R.id.spinner);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (viewType == 2) {
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title_name);
                TextView tvIntro = (TextView) itemView.findViewById(R.id.tv_title_summary);
                // The header's right-hand text field is reused to show the date of the latest
                // measurement.
                tvMeasureDate = (TextView) itemView.findViewById(R.id.tv_title_right);//测量日期
                tvTitle.setText("家长测量");
                tvIntro.setText("(最近一次测量)");
                initMeasureItem(itemView);
            } else if (viewType == 3) {
                tagLayout = (TagFlowLayout) itemView.findViewById(R.id.tag_flow_layout);
                TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title_name);
                TextView tvIntro = (TextView) itemView.findViewById(R.id.tv_title_summary);
                TextView tvRight = (TextView) itemView.findViewById(R.id.tv_title_right);
                tvTitle.setText("体测分析");
                tvIntro.setText("(仅供参考)");
            } else if (viewType == 4) {
                // The menu listener is attached by the adapter after construction, so this holder
                // only keeps a reference to the group.
                segmentedGroup = (SegmentedGroup) itemView.findViewById(R.id.segment_control);
                tvChartTitle = (TextView) itemView.findViewById(R.id.tv_chart_title);
                lineChart = (MyLineChart) itemView.findViewById(R.id.line_chart);
                initLineChart(lineChart);
            }
        }

        /**
         * The four measurement rows share one layout. Each block looks up the same child ids
         * inside a different row and keeps only that row's value TextView for binding.
         */
        private void initMeasureItem(View itemView) {
            //初始化身高控件
            View measureItem = itemView.findViewById(R.id.layout_measure_height);
            TextView tvItemName = (TextView) measureItem.findViewById(R.id.tv_measured_name);
            ImageView ivItemImg = (ImageView) measureItem.findViewById(R.id.iv_measure_img);
            tvChildHeight = (TextView) measureItem.findViewById(R.id.tv_measured_value);
            tvItemName.setText("身高(cm)");
            ivItemImg.setImageResource(R.mipmap.ic_physical_health_measure_height);

            //初始化体重控件
            measureItem = itemView.findViewById(R.id.layout_measure_weight);
            tvItemName = (TextView) measureItem.findViewById(R.id.tv_measured_name);
            ivItemImg = (ImageView) measureItem.findViewById(R.id.iv_measure_img);
            tvChildWeight = (TextView) measureItem.findViewById(R.id.tv_measured_value);
            tvItemName.setText("体重(kg)");
            ivItemImg.setImageResource(R.mipmap.ic_physical_health_measure_weight);

            //初始化左眼视力控件
            measureItem = itemView.findViewById(R.id.layout_measure_left_eyesight);
            tvItemName = (TextView) measureItem.findViewById(R.id.tv_measured_name);
            ivItemImg = (ImageView) measureItem.findViewById(R.id.iv_measure_img);
            tvChildLeftEyeSight = (TextView) measureItem.findViewById(R.id.tv_measured_value);
            tvItemName.setText("左眼视力");
            ivItemImg.setImageResource(R.mipmap.ic_physical_health_measure_left_eye);

            //初始化右眼视力控件
            measureItem = itemView.findViewById(R.id.layout_measure_right_eyesight);
            tvItemName = (TextView) measureItem.findViewById(R.id.tv_measured_name);
            ivItemImg = (ImageView) measureItem.findViewById(R.id.iv_measure_img);
            tvChildRightEyeRight = (TextView) measureItem.findViewById(R.id.tv_measured_value);
            tvItemName.setText("右眼视力");
            ivItemImg.setImageResource(R.mipmap.ic_physical_health_measure_right_eye);
        }

        /**
         * Sets up the chart once per holder, so setLineChartData only changes the data, titles, X
         * range, Y maximum and legend.
         */
        private void initLineChart(MyLineChart lineChart) {
            lineChart.setNoDataText("抱歉，暂无数据");//没有数据时显示的文字
            lineChart.getLegend().setEnabled(false);//隐藏图例说明
            lineChart.getDescription().setEnabled(false);//去掉描述
            lineChart.setScaleEnabled(false);
            //设置折线图的额外偏移
            lineChart.setExtraRightOffset(40f);
            // The extra margins make space for the rotated X labels and for the unit text drawn
            // near the top-left corner.
            lineChart.setExtraLeftOffset(12f);
            lineChart.setExtraTopOffset(25f);
            lineChart.setMarker(new MyLineChartMarkerView(lineChart.getContext()));

            // The Y description starts empty and gets the unit text in setLineChartData only when
            // there is data.
            Description yDescription = lineChart.getYDescription();
            yDescription.setEnabled(true);
            yDescription.setTextAlign(Paint.Align.RIGHT);
            yDescription.setTextSize(10f);
            yDescription.setTextColor(lineChart.getContext().getResources().getColor(R.color.colorPrimary));
            yDescription.setText("");
            // Positions are given in pixels, so dp2px converts the density-independent values for
            // the current screen.
            yDescription.setPosition(SizeUtils.dp2px(32f), SizeUtils.dp2px(15f));

            Description xDescription = lineChart.getXDescription();
            xDescription.setEnabled(true);
            xDescription.setTextSize(10f);
            xDescription.setTextColor(lineChart.getContext().getResources().getColor(R.color.colorPrimary));
            xDescription.setText("");
            // The X description is placed 15 dp from the right edge of the full screen width, not
            // of the chart, and 185 dp down.
            xDescription.setPosition(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f), SizeUtils.dp2px(185f));

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // One unit of padding before the first and after the last X value keeps the end points
            // off the axis edges.
            xAxis.setSpaceMin(1f);
            xAxis.setSpaceMax(1f);
            xAxis.setLabelRotationAngle(-60f);

            AxisBase axisRight = lineChart.getAxisRight();
            axisRight.setEnabled(false);

            YAxis axisLeft = lineChart.getAxisLeft();
            axisLeft.setEnabled(true);
            axisLeft.setDrawAxisLine(true);
            axisLeft.setDrawGridLines(true);
            // Fixing the minimum at 0 makes the Y range run from 0 to the maximum set in
            // setLineChartData.
            axisLeft.setAxisMinimum(0f);
            axisLeft.setDrawLabels(true);
        }
    }

    /**
     * Set only by the child-picker constructor; setChildInfo attaches a spinner listener only when
     * it is present.
     */
    private ChildSpinnerAdapter.OnSelectedChildListener onSelectedChildListener;

    /**
     * Set only by the three-argument constructor and bound to the measurement record row in
     * onCreateViewHolder.
     */
    private View.OnClickListener onClickViewListener;

    /**
     * Created only in the chart constructor; it changes selectedMenuId and rebinds the chart.
     */
    private RadioGroup.OnCheckedChangeListener onSelectedChartMenuListener;

}
