/*
 * Binds a single-choice list of comments in one of two modes selected by type. In "defined" mode
 * rows come from DEFINEDLISTBean and show a delete button; any other value binds COMMONLISTBean
 * rows with delete hidden. Both modes read rows from BaseAdapter's getData and mark the row equal
 * to layoutPosition with the check image and all others with the circle. Tapping the select icon
 * stores the tapped row, refreshes the whole list and reports the position, a mode string and
 * isDel false to ItemLIsterner. Tapping delete reports isDel true.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.CommonListEntity;

import java.util.List;

/**
 * 评语列表适配器
 */
public class commentItemAdapter extends BaseAdapter {
    /**
     * -1 selects no row; set by setSelectedPosition or by a tap on a select icon.
     */
    private int layoutPosition = -1;
    /**
     * Mode switch; null or any value other than "defined" uses the common-list branch.
     */
    private String type;
    private List<CommonListEntity.DATABean.COMMONLISTBean> commonlistBeanList;
    private List<CommonListEntity.DATABean.DEFINEDLISTBean> definedlistBeanList;

    public commentItemAdapter(Context context, List definedlistBeanList, int layoutId) {
        super(context, definedlistBeanList, layoutId);
        this.definedlistBeanList = definedlistBeanList;
    }


    /**
     * Does not refresh; the new mark appears on the next bind.
     */
    public void setSelectedPosition(int position) {
        this.layoutPosition = position;
    }

    public void setType(String types) {
        this.type = types;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, final int position) {
        TextView tvItemName = (TextView) holder.getView(R.id.tv_item_name);
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        if ("defined".equals(type)) {
            // In this mode getData must hold DEFINEDLISTBean elements, since the row is taken from
            // it as that type.
            definedlistBeanList = getData();
            CommonListEntity.DATABean.DEFINEDLISTBean definedlistBean = definedlistBeanList.get(position);
            tvItemName.setText(definedlistBean.getCONTENT());
            //当前选中的位置
            int selected = layoutPosition;
            ivSelect.setTag(position);
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is stored before notifyDataSetChanged so the full rebind
                    // draws the check on the tapped row and clears the previous one. The listener
                    // gets the bound position saved in the tag.
                    layoutPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    int position = (Integer) v.getTag();
                    if (lIsterner != null)
                        lIsterner.setItemListenre(position, "defined", false);
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDel true marks this as a delete rather than a selection; layoutPosition is
                    // left unchanged.
                    lIsterner.setItemListenre(position, "defined", true);
                }
            });

            if (position == selected) {
                ivSelect.setImageResource(R.mipmap.gou);
            } else {
                ivSelect.setImageResource(R.mipmap.circle_icon);
            }
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            // In this mode getData must hold COMMONLISTBean elements.
            commonlistBeanList = getData();
            CommonListEntity.DATABean.COMMONLISTBean definedlistBean = commonlistBeanList.get(position);
            tvItemName.setText(definedlistBean.getCONTENT());
            //当前选中的位置
            int selected = layoutPosition;
            ivSelect.setTag(position);
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    int position = (Integer) v.getTag();
                    if (lIsterner != null)
                        lIsterner.setItemListenre(position, "commom", false);
                }
            });
            // Delete is hidden here, so only defined rows can report isDel true.
            tvDelete.setVisibility(View.GONE);
            if (position == selected) {
                ivSelect.setImageResource(R.mipmap.gou);
            } else {
                ivSelect.setImageResource(R.mipmap.circle_icon);
            }
        }
    }

    public interface ItemLIsterner {
        public void setItemListenre(int position, String type, boolean isDel);
    }

    ItemLIsterner lIsterner;

    public void SetItemListerner(ItemLIsterner listerner) {
        this.lIsterner = listerner;
    }
}
