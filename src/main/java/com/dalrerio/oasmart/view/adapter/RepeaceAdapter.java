/*
 * A single-choice list over teacher-table entries. When repeaceType is "teach", a row shows the
 * teacher and course; otherwise it shows the student name and card number. Tapping a row stores it
 * as the selected one, rebinds every row so only that row is highlighted, and then passes the
 * row's bound position to the ItemLIsterner.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.TeacherTableEntity;

import java.util.List;

public class RepeaceAdapter extends BaseAdapter {

    /**
     * -1 means nothing is selected, since no bind position ever equals it.
     */
    private int layoutPosition = -1;
    private List<TeacherTableEntity.ListBean> studentTableEntyList;
    ItemLIsterner lIsterner;
    private String repeaceType;

    /**
     * The raw List is assigned to the typed field without a check, so its elements must be
     * TeacherTableEntity.ListBean or onBind will fail on the cast.
     */
    public RepeaceAdapter(Context context, List studentTableEntyList, int layoutId, String repeaceType) {
        super(context, studentTableEntyList, layoutId);
        this.studentTableEntyList = studentTableEntyList;
        this.repeaceType = repeaceType;
    }

    public void setSelectedPosition(int position) {
        layoutPosition = position;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        TeacherTableEntity.ListBean studentTableEnty = studentTableEntyList.get(position);
        TextView tvClass = (TextView) holder.getView(R.id.tv_class);
        if ("teach".equals(repeaceType)) {
            tvClass.setText(studentTableEnty.getTeacherName() + "   " + studentTableEnty.getCourseName());
        } else {
            tvClass.setText(studentTableEnty.getStudentName() + "  学号：" + studentTableEnty.getCardNo());
        }
        // The tag carries the bind position that the click handler later sends to the listener.
        tvClass.setTag(position);
        tvClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight follows the holder's layout position, while the listener receives
                // the tagged bind position.
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();


                if (lIsterner != null) {
                    lIsterner.setItemListenre((Integer) v.getTag());
                }
            }
        });
        // Both branches set the background and the text colour, so a recycled view drops the
        // previous row's highlight.
        if (position == layoutPosition) {
            tvClass.setBackgroundResource(R.drawable.class_table_primary_color_style);
            tvClass.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvClass.setBackgroundResource(R.color.white);
            tvClass.setTextColor(context.getResources().getColor(R.color.cc333333));
        }
    }

    public void SetItemListerner(ItemLIsterner lIsterner) {
        this.lIsterner = lIsterner;
    }

    public interface ItemLIsterner {
        void setItemListenre(int postion);
    }
}
