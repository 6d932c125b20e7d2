/*
 * Binds ThemeEntity.LISTBean rows as single-choice items, each showing TYPENAME and a check box.
 * Only the row whose index equals layoutPosition is drawn in the primary color and checked.
 * Tapping a row's text stores that row as the choice, rebinds every row so the old choice is
 * cleared, and then reports the tapped index to the listener if one is set.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ThemeEntity;

import java.util.List;

public class ChildSignSelectAdapter extends BaseAdapter {

    private List<ThemeEntity.LISTBean> studentTableEntyList;
    /**
     * -1 matches no row, so nothing is checked until setSelectedPosition is called or a row is
     * tapped.
     */
    private int layoutPosition = -1;
    ItemLIsterner lIsterner;

    private String repeaceType;


    public ChildSignSelectAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        studentTableEntyList = list;

    }

    /**
     * Only stores the index; rows already on screen keep their old check state until they are
     * rebound.
     */
    public void setSelectedPosition(int currentPosition) {
        layoutPosition = currentPosition;
    }


    @Override
    public void onBind(final BaseHolder holder, Object o, final int position) {
        ThemeEntity.LISTBean entity = studentTableEntyList.get(position);
        TextView ItemText = (TextView) holder.getView(R.id.ItemText);
        CheckBox mycheck = (CheckBox) holder.getView(R.id.mycheck);

        ItemText.setText(entity.getTYPENAME()+"");
        // The tag carries the bound index, which the click handler reads and passes to the
        // listener.
        ItemText.setTag(position);

        ItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than from the captured position, so the stored choice
                // follows the row's current place.
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                if ( lIsterner != null) {
                    lIsterner.setItemListenre((Integer) view.getTag());
                }
            }
        });

        // Both branches set the color and the check state because row views are reused, and a
        // reused view would otherwise keep its previous highlight.
        if (position == layoutPosition) {
           ItemText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            mycheck.setChecked(true);

        } else {
            ItemText.setTextColor(context.getResources().getColor(R.color.cc333333));
            mycheck.setChecked(false);
        }

    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.lIsterner = listerner;

    }
    public  interface ItemLIsterner{
        void  setItemListenre(int position);
    }
}
