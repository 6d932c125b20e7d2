/*
 * Binds one tab per day from HomeworkSubDetail SUBDATELIST rows, showing SUBNUM out of a fixed
 * total size, a submission rate percentage and the DAY. The tab at layoutPosition is drawn in
 * white on blue. Other tabs are gray when SUBNUM is 0, and show blue text on white otherwise.
 * Tapping a tab records it as selected, rebinds all tabs and reports its index. Before that, the
 * first bound tab whose DAY equals today's date gets the selected look once.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.util.UIUtils;

import java.math.BigDecimal;
import java.util.List;

public class DateTabAdapter extends BaseAdapter {


    private List<HomeworkSubDetail.DATABean.SUBDATELISTBean> mlist;

    private int layoutPosition = -1;
    private boolean isfirst = true;
    private boolean isfirstOn = true;
    ItemLIsterner lIsterner;
    /**
     * Total count used as the denominator for every day's rate and shown after the slash; it is
     * set only in the constructor.
     */
    private int size;

    public DateTabAdapter(Context context, List list, int layoutId,int size) {
        super(context, list, layoutId);
        mlist = list;
        this.size = size;

    }

    public void setSelectedPosition(int currentPosition) {
        layoutPosition = currentPosition;
    }


    @Override
    public void onBind(final BaseHolder holder, Object o, final int position) {
        // Re-reads the base adapter's data so binding follows lists set after construction.
        mlist = getData();
        HomeworkSubDetail.DATABean.SUBDATELISTBean entitys = mlist.get(position);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        TextView tv_nums_rate = (TextView) holder.getView(R.id.tv_nums_rate);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        LinearLayout ll_root = (LinearLayout) holder.getView(R.id.ll_root);
        LinearLayout ll_date_time = (LinearLayout) holder.getView(R.id.ll_time);
        LinearLayout ll_bottom = (LinearLayout) holder.getView(R.id.ll_bottom);

        int subnum = entitys.getSUBNUM();
        // Zero submissions give "0%" without any division.
        if (subnum ==0){
            tv_nums_rate.setText("提交率" + 0 + "%");
        }else {
            // The ratio is rounded to two decimals before multiplying by 100, so the rate is a
            // whole percent: 7 of 30 is 0.2333, which gives 0.23 and then 23. A product such as
            // 0.29*100 = 28.999999999999996 is brought back to "29.00" by %.2f. If size is 0 while
            // subnum is not, s is Infinity and new BigDecimal throws NumberFormatException.
            double s = (double)subnum/size;
            // The double constructor keeps the exact binary value, so 29 of 200 (0.145, stored
            // just below) rounds HALF_UP to 0.14, which shows as 14 rather than 15.
            BigDecimal bd = new BigDecimal(s);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            double z = bd.doubleValue()*100;

            String format = String.format("%.2f", z);
            String s1 = UIUtils.subZeroAndDot(format);
            tv_nums_rate.setText("提交率" + s1 + "%");
            // Days with submissions get the blue top strip here whether or not they are selected.
            ll_date_time.setBackgroundResource(R.drawable.bg_style_sold_top_bluess);
        }
        tv_num.setText(entitys.getSUBNUM()+"/"+size);
        tv_time.setText(entitys.getDAY());

        // The tag lets the click handler report the index that was bound.
        ll_root.setTag(position);

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the row's current place at tap time; rebinding every row clears the
                // previous highlight.
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                if (lIsterner != null) {
                    lIsterner.setItemListenre((Integer) v.getTag());
                }
            }
        });

        // Each branch sets every background and text color it uses, because reused views would
        // otherwise keep the look of another day.
        if (position == layoutPosition) {

            ll_bottom.setBackgroundResource(R.drawable.bg_style_blue_bottom_radius);
            ll_date_time.setBackgroundResource(R.drawable.bg_style_sold_top_bluess);
            tv_num.setTextColor(Color.parseColor("#ffffff"));
            tv_nums_rate.setTextColor(Color.parseColor("#ffffff"));

        } else {
            if (subnum ==0){
                tv_num.setTextColor(Color.parseColor("#c3c3c3"));
                tv_nums_rate.setTextColor(Color.parseColor("#c3c3c3"));
                ll_bottom.setBackgroundResource(R.drawable.bg_style_sold_bottom_grays);
                ll_date_time.setBackgroundResource(R.drawable.bg_style_sold_top_grayss);
            }else {
                ll_bottom.setBackgroundResource(R.drawable.bg_style_sold_bottom_whites);
                tv_num.setTextColor(Color.parseColor("#00a9f2"));
                tv_nums_rate.setTextColor(Color.parseColor("#00a9f2"));
            }


            // highlight today's tab once, before the user has picked one
            if (isfirstOn && entitys.getDAY().equals(UIUtils.getCurrentTime())) {
                isfirstOn = false;
                ll_bottom.setBackgroundResource(R.drawable.bg_style_blue_bottom_radius);
                ll_date_time.setBackgroundResource(R.drawable.bg_style_sold_top_bluess);
                tv_num.setTextColor(Color.parseColor("#ffffff"));
                tv_nums_rate.setTextColor(Color.parseColor("#ffffff"));
            }

        }

    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.lIsterner = listerner;

    }

    public interface ItemLIsterner {

        void setItemListenre(int position);
    }

}
