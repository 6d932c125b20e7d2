/*
 * Shows a row of tab labels, one per CampusNewsEntity name, and marks one of them with the primary
 * color and a visible underline while the rest are drawn dark with the underline hidden. Until
 * setSelectPosition is called with the marker "onclisk", the first tab is marked; after that, the
 * stored index is marked instead. A tap on a row passes its position to the listener set through
 * setItemOnclisk, which is read at tap time, so it must be set before any tab is tapped.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.CampusNewsEntity;
import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

public class HomeTabAdapter extends BaseAdapter {
   private int layoutPosition = -1; //选中的下标
    private String onclisk;          //是否点击了某个标签
    public  static  boolean isfirst = true;



    public HomeTabAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * Only stores the index and marker; nothing here re-binds rows, so the new highlight shows
     * only when the rows are bound again.
     */
    public   void setSelectPosition(int checkPosition,String onclisk) {
        this.layoutPosition = checkPosition;
        this.onclisk = onclisk;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        List<CampusNewsEntity> data = getData();
        TextView name = holder.getView(R.id.tv_item_name);
        TextView tv_line = holder.getView(R.id.tv_line);  //下划线
        LinearLayout root = holder.getView(R.id.item_root);
        //设置标签
        name.setText(data.get(position).getName());
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position this row was bound with.
                itemOnclisk.setItemOnclickListerner(position);
            }
        });


        // Only the exact string "onclisk" switches to the stored index; any other value, null
        // included, keeps the default where position 0 is highlighted.
        if ("onclisk".equals(onclisk)){
            if (position ==layoutPosition){
                name.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.colorPrimary));
                // The underline color is set only on the marked row, since other rows hide the
                // underline and its color does not show.
                tv_line.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.colorPrimary));
                tv_line.setVisibility(View.VISIBLE);
            }else {

                name.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.cc333333));
                tv_line.setVisibility(View.INVISIBLE);
            }
        }else {
            if (position==0){
                name.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.colorPrimary));
                tv_line.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.colorPrimary));
                tv_line.setVisibility(View.VISIBLE);
            }else{
                name.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.cc333333));
                tv_line.setVisibility(View.INVISIBLE);

            }
        }

    }

    itemOnclickListerner itemOnclisk;



    public interface itemOnclickListerner {
        //点击某个标签的回调
        void setItemOnclickListerner(int position);

    }

    public void setItemOnclisk(itemOnclickListerner itemOnclisk) {
        this.itemOnclisk = itemOnclisk;
    }
}
