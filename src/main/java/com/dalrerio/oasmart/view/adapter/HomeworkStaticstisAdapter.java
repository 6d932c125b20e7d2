/*
 * Feeds one kind of row on a homework statistics screen into a vlayout DelegateAdapter. Each
 * instance is built with a fixed view type, row count and LayoutHelper, and every position reports
 * that same type. The top-info row shows submission and checking counts from the data object and
 * rounds two rates to two decimals. When per-type statistics were set, it also draws a ring chart
 * with one colored slice and one legend row per homework type. The evaluation rows show grade
 * counts for positions 0 to 4 from either the self-check or the teacher-check score bean, each
 * with its share of the checked total, and the two title types only set a heading. Callers pass
 * data through the constructor or setData, and its object type must match the view type; per-type
 * chart data goes through setNewHomeworkStatics before the top row binds.
 */
package com.dalrerio.oasmart.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeStaticsEntity;
import com.dalrerio.oasmart.model.StaticsHomeworkEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.HomeworkRankActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.mvp.BasePresenter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeworkStaticstisAdapter extends DelegateAdapter.Adapter<HomeworkStaticstisAdapter.StatisticsViewHolder> {
    /**
     * Per-type breakdown read only by the top-info row. Its setter does not trigger a refresh, so
     * it must be set before that row binds, or the caller must refresh afterwards.
     */
    StaticsHomeworkEntity.DATABean newHomeworkStatics;
    /**
     * 时间选择监听
     */
    DateListerner dateListerner;

    private View.OnClickListener onClickModifyAvatarListener;
    /**
     * Fixed for the instance. getItemViewType reports it for every position, and onBindViewHolder
     * uses it to pick its branch.
     */
    private int viewType;
    /**
     * Row count returned by getItemCount. Evaluation rows set content only at positions 0 to 4, so
     * a count of 5 covers every grade; later positions only get the bar width.
     */
    private int viewCount;
    /**
     * Returned unchanged from onCreateLayoutHelper, so the parent DelegateAdapter lays out these
     * rows with it.
     */
    private LayoutHelper layoutHelper;
    /**
     * View-type codes. The same code picks the layout in onCreateViewHolder, the views looked up
     * in StatisticsViewHolder and the branch in onBindViewHolder. SELF_EVALUATION and
     * TEACHER_EVALUATION share one layout, and so do the two title types.
     */
    public static final int TYPE_TOP_INFO = 1;
    public static final int SELF_EVALUATION = 2;
    public static final int TEACHER_EVALUATION = 3;
    public static final int TYPE_TEACHER_TITLE = 4;
    public static final int TYPE_SELE_TITLE = 5;
    private String time;
    private boolean isinit = true;
    private BasePresenter presenter;
    /**
     * Untyped payload whose real type depends on viewType: a HWCENSUSBean for TYPE_TOP_INFO and a
     * whole HomeStaticsEntity for the evaluation types; the title types never read it. A mismatch
     * fails with ClassCastException at bind time.
     */
    private Object data;
    /**
     * Used by evaluation rows for Glide, the screen width and starting the rank screen. Only the
     * five-argument constructor sets it, so those rows need that constructor.
     */
    private Activity context;
    /**
     * 饼图颜色
     */
    public static final int[] PIE_COLORS = {Color.rgb(181, 194, 202), Color.rgb(129, 216, 200),
            Color.rgb(241, 214, 145), Color.rgb(108, 176, 223),
            Color.rgb(195, 221, 155), Color.rgb(251, 215, 191),
            Color.rgb(237, 189, 189), Color.rgb(172, 217, 243)};


    /**
     * Leaves data and context null, which suits title rows. A top-info row built this way shows
     * zeros until setData supplies data.
     */
    public HomeworkStaticstisAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Needed by evaluation rows, which cast data and use context without null checks.
     */
    public HomeworkStaticstisAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data, Activity context) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
        this.data = data;
        this.context = context;
        notifyDataSetChanged();
    }

    /**
     * Only stores the reference; unlike setData, it does not refresh any rows.
     */
    public void setNewHomeworkStatics(StaticsHomeworkEntity.DATABean newHomeworkStatics) {
        this.newHomeworkStatics = newHomeworkStatics;
    }


    public void setOnClickModifyAvatarListener(View.OnClickListener onClickModifyAvatarListener) {
        this.onClickModifyAvatarListener = onClickModifyAvatarListener;
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Inflates the layout for the requested code and passes the code on, so the holder looks up
     * the matching view ids. Any code outside the five constants returns null.
     */
    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP_INFO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homework_statistics_topinfo, parent, false);
            return new StatisticsViewHolder(view, viewType);
        } else if (viewType == SELF_EVALUATION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homework_statics_info_item, parent, false);
            return new StatisticsViewHolder(view, viewType);
        } else if (viewType == TEACHER_EVALUATION) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.homework_statics_info_item, parent, false);
            return new StatisticsViewHolder(view, viewType);
        } else if (viewType == TYPE_TEACHER_TITLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_statics_title, parent, false);
            return new StatisticsViewHolder(view, viewType);
        } else if (viewType == TYPE_SELE_TITLE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_statics_title, parent, false);
            return new StatisticsViewHolder(view, viewType);
        }
        return null;
    }

    /**
     * Branches on the adapter's viewType field rather than the holder's type. The two agree
     * because getItemViewType reports that field for every position.
     */
    @Override
    public void onBindViewHolder(StatisticsViewHolder holder, int position) {
        if (viewType == TYPE_TOP_INFO) {
            UIUtils.getContext();

            // Without data, every count shows 0 and both rates show 0%, and the chart section's
            // visibility is left unchanged.
            if (data != null) {
                // The cast expects data to be the HWCENSUSBean part of a HomeStaticsEntity, not
                // the whole entity that the evaluation rows cast to.
                HomeStaticsEntity.DATABean.HWCENSUSBean homeStaticsEntity = (HomeStaticsEntity.DATABean.HWCENSUSBean) data;
                int allhwnum = homeStaticsEntity.getALLHWNUM();
                // Counts are concatenated with an empty string because setText(int) would treat
                // the number as a resource id.
                holder.tvHomworknum.setText(allhwnum + "");
                holder.tv_homwork_commit.setText(homeStaticsEntity.getISSUBNUM() + "");

                holder.tv_homworknum_uncommit.setText(homeStaticsEntity.getUNSUBNUM() + "");

                // The value is scaled by 100 and rounded to two places. For example, a getter
                // value of 0.85674 becomes 85.674, then 85.67, shown as "85.67%".
                double rate = homeStaticsEntity.getSUBCNT() * 100.0;
                BigDecimal b = new BigDecimal(rate);
                // ROUND_HALF_UP rounds a half away from zero. doubleValue then drops trailing
                // zeros, so 85.60 prints as "85.6" and 50 prints as "50.0".
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.tv_homwork_commit_lv.setText(f1 + "%");

                holder.tv_homworknum_pigai.setText(homeStaticsEntity.getCHECKNUM() + "");
                holder.tv_homworknum_teacher.setText(homeStaticsEntity.getTCHECKNUM() + "");
                holder.tv_homworknum_self_pg.setText(homeStaticsEntity.getPCHECKNUM() + "");

                // Same scaling and rounding as the submission rate, applied to the CORCNT value.
                double rate2 = homeStaticsEntity.getCORCNT() * 100.0;
                BigDecimal b2 = new BigDecimal(rate2);
                double f2 = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.tv_homworknum_teacher_pg.setText(f2 + "%");

                // Per-type chart data comes from the separate newHomeworkStatics field, not from
                // data. When that field is null, the whole type section is hidden.
                if (newHomeworkStatics != null) {
                    List<StaticsHomeworkEntity.DATABean.HWTYPECENSUSBean> typelist = newHomeworkStatics.getHWTYPECENSUS();
                    //饼图
                    if (UIUtils.isListEmpty(typelist)) {
                        holder.ll_statics_type.setVisibility(View.GONE);
                    } else {
                        holder.ll_statics_type.setVisibility(View.VISIBLE);
                        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
                        ArrayList<Integer> colors = new ArrayList<Integer>();
                        // Old legend rows are cleared first so that rebinding the same holder does
                        // not append a second set.
                        holder.ll_type.removeAllViews();
                        // Each type appends one pie entry, one color and one legend row in the
                        // same pass, so slice i and legend row i share a color.
                        for (int i = 0; i < typelist.size(); i++) {
                            StaticsHomeworkEntity.DATABean.HWTYPECENSUSBean item = typelist.get(i);
                            String color = item.getCOLOR();
                            // SUBNUM sizes the slice, so slices are proportional to submitted
                            // counts, while the label shows ALLNUM.
                            float number = item.getSUBNUM();
                            entries.add(new PieEntry(number, ""));
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, which ends the bind at that type.
                            colors.add(Color.parseColor(color));
                            // The view returned by UIUtils.addItemView for ll_type is the legend
                            // row; its v_hot view gets the same color as the slice.
                            View view1 = UIUtils.addItemView(holder.ll_type, R.layout.homework_type_item);
                            View hot = view1.findViewById(R.id.v_hot);
                            hot.setBackgroundColor(Color.parseColor(color));
                            TextView tv_name = (TextView) view1.findViewById(R.id.tv_name);
                            String name = typelist.get(i).getQUESTYPENAME();
                            int allnum1 = item.getALLNUM();
                            // Double.valueOf yields a double, so the minutes always print with a
                            // decimal part; for example, 20 shows as "20.0".
                            double sutbTime = Double.valueOf(item.getSUBTIME());

                            double subnum = Double.valueOf(item.getSUBNUM());
                            // TOTALSUB from the shared bean is the denominator for every type's
                            // share.
                            double totalSub = Double.valueOf(newHomeworkStatics.getTOTALSUB());
                            // For example, SUBNUM 3 with TOTALSUB 8 gives 37.5, which stays 37.5
                            // after rounding and shows as "占比（37.5%)".
                            double fff = (subnum / totalSub) * 100;
                            BigDecimal b1 = new BigDecimal(fff);
                            double ffff = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            // The label is the name, a space, ALLNUM followed by 条, the share in
                            // brackets, then SUBTIME followed by 分钟. For example, ALLNUM 5, share
                            // 37.5 and SUBTIME 20 read "5条占比（37.5%)20.0分钟" after the name.
                            tv_name.setText(name + " " + allnum1 + "条" + "占比（" + ffff + "%)" + sutbTime + "分钟");
                        }
                        // The label is empty because the holder turns off the chart's own legend.
                        PieDataSet pieDataSet = new PieDataSet(entries, "");
                        //设置扇区之间的距离
                        pieDataSet.setSliceSpace(0f);
                        // Colors apply by index, matching the entry order built above.
                        pieDataSet.setColors(colors);

                        PieData pieData = new PieData(pieDataSet);
                        // Numbers are not drawn on the slices; the legend rows carry them.
                        pieData.setDrawValues(false);
                        holder.pieChart.setData(pieData);
                        // Clearing highlights before invalidate keeps a rebind from showing a
                        // selection from earlier data. The holder also turns off highlighting on
                        // tap.
                        holder.pieChart.highlightValues(null);
                        holder.pieChart.invalidate();
                    }
                    // These summary texts are set whenever newHomeworkStatics exists, even if the
                    // type list was empty and the section was hidden.
                    holder.tv_subject.setText(newHomeworkStatics.getSubjectname());
                    holder.tv_total.setText(newHomeworkStatics.getTOTAL() + "条");
                    // Both totals are in minutes with fixed prefixes: the estimated total time and
                    // the submitted total time.
                    holder.tv_yugu_total_time.setText("预估总时长：" + newHomeworkStatics.getTOTALTIME() + "分钟");
                    holder.tv_commit_total_time.setText("提交总时长：" + newHomeworkStatics.getTOTALSUBTIME() + "分钟");

                } else {
                    // With no per-type bean at all, the chart section is hidden.
                    holder.ll_statics_type.setVisibility(View.GONE);
                }

                // LOGINTYPE 3 gets the "homework received" caption and every other login type gets
                // "homework published". AppUserCacheInfo.getUserInfo() must return a user here.
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    holder.tv_hintcopy.setText("共收到作业");
                } else {
                    holder.tv_hintcopy.setText("共发布作业");
                }
            } else {
                holder.tvHomworknum.setText("0");
                holder.tv_homwork_commit.setText("0");

                holder.tv_homworknum_uncommit.setText("0");

                holder.tv_homwork_commit_lv.setText("0%");

                holder.tv_homworknum_pigai.setText("0");
                holder.tv_homworknum_teacher.setText("0");
                holder.tv_homworknum_self_pg.setText("0");

                holder.tv_homworknum_teacher_pg.setText("0%");
            }

        } else if (viewType == SELF_EVALUATION) {
            // Set once up front and then again per position below; positions past 4 keep this
            // first text.
            holder.tvHint.setText("获得优秀作业的勋章");
            // Evaluation rows need the whole HomeStaticsEntity with non-null DATA and HWCENSUS.
            // The self rows read PHWSCORE and the self-checked count PCHECKNUM.
            HomeStaticsEntity data_ = (HomeStaticsEntity) data;
            HomeStaticsEntity.DATABean.HWCENSUSBean hwcensus = data_.getDATA().getHWCENSUS();
            HomeStaticsEntity.DATABean.PHWSCOREBean phwscore = data_.getDATA().getPHWSCORE();
            // Without a score bean, each position still shows its grade's icon and colors, but
            // with zero values and a fixed short bar.
            if (phwscore != null) {
                int pchecknum = hwcensus.getPCHECKNUM();
                // The position selects the grade: 0 to 4 read ASCORE to ESCORE in that order, each
                // with its own icon, hint, message and bar drawables. Other positions set none of
                // these.
                if (position == 0) {
                    int ascore = phwscore.getASCORE();
                    // A zero grade count or a zero checked count shows "0%" directly, so txfloat
                    // is never asked to divide by zero.
                    if (ascore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (pchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            // txfloat gives the score times 100 over the self-checked count, a
                            // percentage with two decimals; for example, 3 of 4 gives "75.00". The result goes
                            // through UIUtils.subZeroAndDot before the percent sign is appended.
                            String value = txfloat(ascore * 100, pchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    // The count shows as "X n", for example "X 3".
                    holder.tv_level_num.setText("X " + ascore);
                    holder.tvHint.setText("获得优秀作业的勋章");
                    // Glide binds the load to the activity in context, so context must be set.
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                } else if (position == 1) {
                    int bscore = phwscore.getBSCORE();
                    if (bscore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (pchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(bscore * 100, pchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + bscore);
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");
                    holder.tvHint.setText("获得良好作业的勋章");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    int cscore = phwscore.getCSCORE();
                    if (cscore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (pchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(cscore * 100, pchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + cscore);
                    holder.tvHint.setText("获得一般作业的勋章");
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    int dscore = phwscore.getDSCORE();
                    if (dscore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (pchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(dscore * 100, pchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + dscore);
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                    holder.tvHint.setText("获得较差作业的勋章");
                } else if (position == 4) {
                    int escore = phwscore.getESCORE();
                    if (escore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (pchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(escore * 100, pchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + escore);
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tvHint.setText("获得差作业的勋章");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                // The screen width in pixels is the base for the front bar's width.
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

                // The cast needs tv_front's parent in homework_statics_info_item to be a
                // RelativeLayout; any other parent type throws ClassCastException here.
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                // With score data the multiplier is 0, so the front bar gets width 0 whatever the
                // screen width.
                linearParams.width = (int) Math.ceil((double) screenWidth * (0));
                // LayoutParams sizes are raw pixels, so this height of 25 is not scaled by screen
                // density.
                linearParams.height = 25;
                holder.tv_front.setLayoutParams(linearParams);
            } else {
                // These fallback branches mirror the ones above, with "0%", "X 0" and the same
                // per-grade icons and drawables.
                if (position == 0) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");
                    holder.tvHint.setText("获得优秀作业的勋章");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                } else if (position == 1) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");
                    holder.tvHint.setText("获得良好作业的勋章");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tvHint.setText("获得一般作业的勋章");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    holder.tvHint.setText("获得较差作业的勋章");
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                } else if (position == 4) {
                    holder.tv_rate.setText("0%");
                    holder.tvHint.setText("获得差作业的勋章");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                // Without scores, the bar is 6.5% of the screen width rounded up; for example,
                // 1080 px gives 70.2, so 71 px.
                linearParams.width = (int) Math.ceil((double) screenWidth * (0.065));
                linearParams.height = 25;
                holder.tv_front.setLayoutParams(linearParams);
            }
            // Only LOGINTYPE 2 makes the row clickable here. The listener opens
            // HomeworkRankActivity with the row position as the grade index and an empty string.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                holder.ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured at bind time, so the click uses the grade index
                        // this row was bound with.
                        HomeworkRankActivity.startHomeworkRankActivity(context, position, "");
                    }
                });
            }
        } else if (viewType == TEACHER_EVALUATION) {
            // Same flow as the self branch, but it uses THWSCORE and the teacher-checked count
            // TCHECKNUM; THWSCORE has the same bean type as PHWSCORE.
            HomeStaticsEntity data_ = (HomeStaticsEntity) data;
            HomeStaticsEntity.DATABean.HWCENSUSBean hwcensus = data_.getDATA().getHWCENSUS();
            HomeStaticsEntity.DATABean.PHWSCOREBean thwscore = data_.getDATA().getTHWSCORE();
            if (thwscore != null) {
                int tchecknum = hwcensus.getTCHECKNUM();
                if (position == 0) {
                    int ascore = thwscore.getASCORE();
                    if (ascore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (tchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(ascore * 100, tchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + ascore);
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                    holder.tvHint.setText("获得优秀作业的勋章");
                } else if (position == 1) {
                    int bscore = thwscore.getBSCORE();
                    if (bscore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (tchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            // For example, BSCORE 2 with TCHECKNUM 6 passes 200 and 6, which gives
                            // "33.33" before UIUtils.subZeroAndDot.
                            String value = txfloat(bscore * 100, tchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + bscore);
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                    holder.tvHint.setText("获得良好作业的勋章");
                } else if (position == 2) {
                    int cscore = thwscore.getCSCORE();
                    if (cscore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (tchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(cscore * 100, tchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + cscore);
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                    holder.tvHint.setText("获得一般作业的勋章");
                } else if (position == 3) {
                    int dscore = thwscore.getDSCORE();
                    if (dscore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (tchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(dscore * 100, tchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + dscore);
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                    holder.tvHint.setText("获得较差作业的勋章");
                } else if (position == 4) {
                    int escore = thwscore.getESCORE();
                    if (escore == 0) {
                        holder.tv_rate.setText("0%");
                    } else {
                        if (tchecknum == 0) {
                            holder.tv_rate.setText("0%");
                        } else {
                            String value = txfloat(escore * 100, tchecknum);
                            value = UIUtils.subZeroAndDot(value);
                            holder.tv_rate.setText(value + "%");
                        }
                    }
                    holder.tv_level_num.setText("X " + escore);
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                    holder.tvHint.setText("获得差作业的勋章");
                }
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;


                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                // The multiplier is zero here too, as in the self branch with score data, giving a
                // 0-pixel front bar.
                linearParams.width = (int) Math.ceil((double) screenWidth * (0));
                linearParams.height = 25;
                holder.tv_front.setLayoutParams(linearParams);
            } else {
                // Without THWSCORE, each grade gets fixed zero texts and the same drawables as
                // above.
                if (position == 0) {
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.youxiu_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要骄傲，继续保持哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greens_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greens_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greens400);
                    holder.tvHint.setText("获得优秀作业的勋章");
                } else if (position == 1) {
                    holder.tvHint.setText("获得良好作业的勋章");
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.liang_icon).into(holder.iv_level);
                    holder.boom_hint.setText("再加油一点，能更上一步哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_blue_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_blue_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_blues400);
                } else if (position == 2) {
                    holder.tv_rate.setText("0%");
                    holder.tvHint.setText("获得一般作业的勋章");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.yiban_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要难过，在努力一把哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_greenyiban_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_greenyiban_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_greensyibans400);
                } else if (position == 3) {
                    holder.tvHint.setText("获得较差作业的勋章");
                    holder.tv_rate.setText("0%");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.jiao_cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("相信自己，努力会有成果哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_jiaocha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_jiaocha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_jiaocha400);
                } else if (position == 4) {
                    holder.tv_rate.setText("0%");
                    holder.tvHint.setText("获得差作业的勋章");
                    holder.tv_level_num.setText("X 0");
                    Glide.with(context).load(R.mipmap.cha_icon).into(holder.iv_level);
                    holder.boom_hint.setText("不要放弃，勤奋才会有收获哦");
                    holder.tv_bottom.setBackgroundResource(R.drawable.bg_style_cha_progress);
                    holder.tv_front.setBackgroundResource(R.drawable.bg_style_cha_progress400);
                    holder.iv_front_icon.setBackgroundResource(R.drawable.bg_style_cha400);
                }
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.tv_front.getLayoutParams();
                // Same 6.5% width as the self fallback.
                linearParams.width = (int) Math.ceil((double) screenWidth * (0.065));
                linearParams.height = 25;
                holder.tv_front.setLayoutParams(linearParams);
            }
            // Same LOGINTYPE 2 click rule as the self rows, opening the rank screen for this
            // position.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                holder.ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeworkRankActivity.startHomeworkRankActivity(context, position, "");
                    }
                });
            }
        } else if (viewType == TYPE_TEACHER_TITLE) {
            // Title rows use no data; the heading is fixed by type: teacher-checked grades here,
            // self-checked grades below.
            holder.tvTitle.setText("老师批改给予的作业评级");
        } else if (viewType == TYPE_SELE_TITLE) {
            holder.tvTitle.setText("自行批改给予的作业评级");
        }
    }

    /**
     * The count comes from the constructor or setData, not from the data's content.
     */
    @Override
    public int getItemCount() {
        return viewCount;
    }

    /**
     * Returns the same type for every position, which ties each holder to the matching branch in
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Replaces the payload and row count together and refreshes all rows. The payload type must
     * match viewType, as described on data.
     */
    public void setData(Object data, int viewCount) {
        this.data = data;
        this.viewCount = viewCount;
        notifyDataSetChanged();
    }

    /**
     * Each holder looks up only the views for its own type, so fields for other types stay null.
     */
    public static final class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView tvHomworknum;
        TextView tv_homwork_commit;
        TextView tv_homworknum_uncommit;
        //提交率
        TextView tv_homwork_commit_lv;
        //批改作业数
        TextView tv_homworknum_pigai;
        //老师批改数
        TextView tv_homworknum_teacher;
        //自行批改数
        TextView tv_homworknum_self_pg;
        /**
         * Shows the CORCNT-based percentage.
         */
        TextView tv_homworknum_teacher_pg;
        /**
         * Caption that changes with the login type.
         */
        TextView tv_hintcopy;

        PieChart pieChart;
        TextView tv_allnum;
        TextView tv_subject;
        TextView tv_total;
        TextView tv_yugu_total_time;
        TextView tv_commit_total_time;
        /**
         * Holds the per-type legend rows, which are rebuilt on every bind.
         */
        LinearLayout ll_type;
        /**
         * Wraps the chart and legend rows; hidden when there is no type data.
         */
        RelativeLayout ll_statics_type;

        /**
         * 老师批改、自行批改 标题
         */
        TextView tvTitle;
        /**
         * 优秀良好 标题
         */
        TextView tvHint;
        /**
         * 进度条正面
         */
        TextView tv_front;
        /**
         * 进度条背面
         */
        TextView tv_bottom;
        /**
         * Icon at the bar's front whose background drawable changes with the grade.
         */
        ImageView iv_front_icon;
        RelativeLayout rl_progress;
        /**
         * Grade icon loaded through Glide.
         */
        ImageView iv_level;
        TextView boom_hint;
        TextView tv_level_num;
        /**
         * Grade share text such as "33.33%" or "0%".
         */
        TextView tv_rate;

        /**
         * Click target for the rank screen when LOGINTYPE is 2.
         */
        LinearLayout ll_root;

        /**
         * The type must be the code the view was inflated with, since each branch expects its
         * layout's ids; a code outside 1 to 5 leaves every field null.
         */
        public StatisticsViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_TOP_INFO) {
                tvHomworknum = itemView.findViewById(R.id.tv_homworknum);
                tv_homwork_commit = itemView.findViewById(R.id.tv_homwork_commit);

                tv_homworknum_uncommit = itemView.findViewById(R.id.tv_homworknum_uncommit);
                tv_homwork_commit_lv = itemView.findViewById(R.id.tv_homwork_commit_lv);

                tv_homworknum_pigai = itemView.findViewById(R.id.tv_homworknum_pigai);
                tv_homworknum_teacher = itemView.findViewById(R.id.tv_homworknum_teacher);
                tv_homworknum_self_pg = itemView.findViewById(R.id.tv_homworknum_self_pg);
                tv_homworknum_teacher_pg = itemView.findViewById(R.id.tv_homworknum_teacher_pg);
                tv_hintcopy = itemView.findViewById(R.id.tv_hintcopy);
                pieChart = (PieChart) itemView.findViewById(R.id.pieView);
                tv_allnum = (TextView) itemView.findViewById(R.id.tv_allnum);
                tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
                tv_total = (TextView) itemView.findViewById(R.id.tv_total);
                tv_yugu_total_time = (TextView) itemView.findViewById(R.id.tv_yugu_total_time);
                tv_commit_total_time = (TextView) itemView.findViewById(R.id.tv_commit_total_time);
                ll_type = (LinearLayout) itemView.findViewById(R.id.ll_type);
                ll_statics_type = (RelativeLayout) itemView.findViewById(R.id.ll_statics_type);

                // A 70 percent hole turns the pie into a ring. Percent values are off, so entries
                // keep their raw SUBNUM sizes.
                pieChart.setHoleRadius(70f);//半径
                pieChart.setDrawCenterText(false);// 不显示中间文字

                pieChart.setDrawHoleEnabled(true);
                pieChart.setRotationAngle(90); // 初始旋转角度
                pieChart.setRotationEnabled(false);// 不可手动旋转
                pieChart.setUsePercentValues(false);
                pieChart.setDescription(null);//没有描述
                pieChart.setDrawEntryLabels(false);//设置饼狀Item不显示文字
                //隐藏底部的颜色标签
                Legend legend = pieChart.getLegend();
                // The built-in legend is off; the bind step adds its own rows to ll_type instead.
                legend.setEnabled(false);
                // 扇区被选中后不会单独突出显示
                pieChart.setHighlightPerTapEnabled(false);

            } else if (type == SELF_EVALUATION || type == TEACHER_EVALUATION) {
                // Both evaluation types use these lookups because they inflate the same layout.
                tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
                tv_front = (TextView) itemView.findViewById(R.id.tv_front);
                tv_bottom = (TextView) itemView.findViewById(R.id.tv_bottom);
                iv_front_icon = (ImageView) itemView.findViewById(R.id.iv_front_icon);
                rl_progress = (RelativeLayout) itemView.findViewById(R.id.rl_progress);
                iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
                //不要骄傲，继续保持哦
                boom_hint = (TextView) itemView.findViewById(R.id.boom_hint);

                tv_level_num = (TextView) itemView.findViewById(R.id.tv_level_num);
                tv_rate = (TextView) itemView.findViewById(R.id.tv_rate);
                ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);

            } else if (type == TYPE_TEACHER_TITLE || type == TYPE_SELE_TITLE) {
                // Title layouts only need the heading view.
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Only stores the callback.
     */
    public void setDateListerner(DateListerner dateListerner) {
        this.dateListerner = dateListerner;
    }

    /**
     * Divides in float and formats with exactly two decimals. For example, a 100 and b 3 give
     * 33.333, formatted as "33.33", and a 0 with a nonzero b gives "0.00". DecimalFormat rounds
     * half-even and uses the default locale's symbols. Callers pass the count times 100, so that
     * int product must fit in an int.
     */
    public static String txfloat(int a, int b) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float value = (float) a / b;
        return decimalFormat.format(value);
    }

    /**
     * Callback for a chosen date range, passing the new start date, its timestamp and the new end
     * date as strings.
     */
    public interface DateListerner {
        public void setDateListerner(String newstartDate, String newstartTimeStamp, String newendDate);
    }
}
