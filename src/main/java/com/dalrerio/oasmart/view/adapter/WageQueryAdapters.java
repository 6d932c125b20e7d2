/*
 * Binds expandable salary summary cards through the project's BaseAdapter. Each CategoryItem shows
 * its time, name and total, plus a detail block with one inflated line per ChildItem. Expansion is
 * driven by layoutPosition and pendingToggle: a tap on the top bar, or setSelectPosition, records
 * a row and arms the toggle, and the next bind of that row flips the item's isShow and draws it.
 * Every other row is drawn collapsed, so at most one card appears open. A tap only reports the
 * position to ClickCategoryListener, so the rebind that applies the toggle has to be triggered by
 * a later refresh.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.CategoryItem;
import com.dalrerio.oasmart.model.ChildItem;
import com.dalrerio.oasmart.model.SalaryQueryEntity;
import com.dalrerio.oasmart.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资查询BaseAdapter
 */
public class WageQueryAdapters extends BaseAdapter {
    /**
     * Rows drawn by onBind; it starts as the list passed to BaseAdapter, but setmDatas reassigns
     * only this field.
     */
    private List<CategoryItem> categoryItems;
    private int selectPosition;

    public WageQueryAdapters(Context context, List<CategoryItem> data, int layouId) {
        super(context, data, layouId);
        this.categoryItems = data;
    }

    public List<CategoryItem> getCategoryItems() {
        return categoryItems;
    }

    private List<SalaryQueryEntity> dataList = new ArrayList<>();

    public void setDataList(List<SalaryQueryEntity> dataList) {
        // Replaces the contents only when the new list is non-empty; a null or empty argument
        // keeps the old rows and skips the refresh.
        if (dataList != null && !dataList.isEmpty()) {
            if (!this.dataList.isEmpty()) {
                this.dataList.clear();
            }
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends and refreshes; a null or empty page is ignored.
     */
    public void addDataList(List<SalaryQueryEntity> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }



    /**
     * Row whose expansion state is being driven; -1 means none, so every row binds collapsed.
     */
    private int layoutPosition = -1;
    /**
     * Armed by a tap or by setSelectPosition and cleared by the first bind of that row, so later
     * rebinds keep isShow instead of flipping it again.
     */
    private boolean pendingToggle;

    /**
     * Arms a toggle for the given row just as a tap does; the flip still waits until that row is
     * bound.
     */
    public void setSelectPosition(int layoutPosition) {
        this.layoutPosition = layoutPosition;
        this.pendingToggle = true;
    }

    /**
     * Swaps only this adapter's list, not the one passed to BaseAdapter, and does not refresh.
     */
    public void setmDatas(List mDatas) {
        this.categoryItems = mDatas;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {


        RelativeLayout rlTop = (RelativeLayout) holder.getView(R.id.rl_top);
        TextView tvBook = (TextView) holder.getView(R.id.text_book);
        TextView tvTime = (TextView) holder.getView(R.id.text_time);
        TextView tvMoney = (TextView) holder.getView(R.id.text_money);
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        LinearLayout ll_detail = (LinearLayout) holder.getView(R.id.ll_mingxi);

        // The row is read from categoryItems by position; the item argument is not used.
        CategoryItem categoryItem = categoryItems.get(position);
        // An empty or null total leaves the amount blank. Otherwise the total goes through
        // subZeroAndDot, then Long.valueOf, which throws NumberFormatException on a non-integer
        // string, then txfloat with 100, and subZeroAndDot again.
        if (TextUtils.isEmpty(categoryItem.getTotal()))
            tvMoney.setText("");
        else
            tvMoney.setText(UIUtils.subZeroAndDot(UIUtils.txfloat(Long.valueOf(UIUtils.subZeroAndDot(categoryItem.getTotal())), 100)));
        tvBook.setText(categoryItem.getTime());
        tvTime.setText(categoryItem.getCategoryName());

        List<ChildItem> childBeans = categoryItem.getChildItems();
        // Cleared on every bind because the holder may carry lines from another row; the detail
        // lines are rebuilt each time.
        ll_detail.removeAllViews();
        if (!UIUtils.isListEmpty(childBeans)) {
            for (int i = 0; i < childBeans.size(); i++) {
                View view1 = UIUtils.addItemView(ll_detail, R.layout.layout_item_book);
                TextView child_name = (TextView) view1.findViewById(R.id.child_name);
                TextView text_num = (TextView) view1.findViewById(R.id.text_num);
                child_name.setText(childBeans.get(i).getItemName());
                text_num.setText(childBeans.get(i).getNum());

            }
        }
        // The flip happens while binding, not in the click handler. Only the first bind of the row
        // at layoutPosition after a click toggles its isShow.
        if (position == layoutPosition) {
            if (pendingToggle) {
                pendingToggle = false;
                if (!categoryItems.get(position).isShow()) {
                    //状态展开
                    categoryItems.get(position).setShow(true);
                } else {//状态闭合
                    categoryItems.get(position).setShow(false);
                }
            }
            // Once any pending toggle has run, isShow decides the look: expanded means a visible
            // detail block, blue background, down arrow and white text.
            if (categoryItems.get(position).isShow()) {
                rlTop.setBackgroundResource(R.drawable.bg_style_blue_6_radius);
                ll_detail.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.ic_down).into(iv_icon);
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvBook.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                rlTop.setBackgroundResource(R.drawable.bg_style_6_grays);
                ll_detail.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.ic_arrow_right).into(iv_icon);
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                tvMoney.setTextColor(ContextCompat.getColor(context, R.color.title_black));
                tvBook.setTextColor(ContextCompat.getColor(context, R.color.title_black));

            }

        } else {
            rlTop.setBackgroundResource(R.drawable.bg_style_6_grays);
            ll_detail.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.ic_arrow_right).into(iv_icon);
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.title_black));
            tvMoney.setTextColor(ContextCompat.getColor(context, R.color.title_black));
            tvBook.setTextColor(ContextCompat.getColor(context, R.color.title_black));
        }
        // 给父类item设置点击事件
        rlTop.setTag(position);
        rlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the holder's current layout position while the listener receives the
                // bound position; the two differ only if the row moved after binding.
                layoutPosition = holder.getLayoutPosition();
                pendingToggle = true;
                mListener.itemOnclick(position);
            }
        });

    }

    /**
     * 点击item事件
     */
    public interface ClickCategoryListener {
        void itemOnclick(int position);
    }

    public ClickCategoryListener mListener;

    public void setOnItemOnclick(ClickCategoryListener mListener) {
        this.mListener = mListener;
    }
}
