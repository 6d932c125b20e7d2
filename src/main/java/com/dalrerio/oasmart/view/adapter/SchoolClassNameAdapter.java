/*
 * A vlayout grid of people shown by name. When the type is 1, tapping a card toggles it in a
 * selection list and swaps the head icon. The selection can be read back as ";"-joined ids or
 * names. Any other type shows read-only cards. setSchoolClassNameList replaces the people but
 * leaves the selection untouched; clearSelectedList resets the selection separately.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.SchoolClassNameEntity;
import com.dalrerio.oasmart.util.RxClickUtil;

import java.util.ArrayList;
import java.util.List;

public class SchoolClassNameAdapter extends DelegateAdapter.Adapter<SchoolClassNameAdapter.SchoolClassNameViewHolder> {

    /**
     * Type 1 is the selection mode and is the only case in which selectedList is created.
     * getReachUserIds and getReachUserNames iterate that list, so they belong to type-1 adapters.
     */
    private int type = 0;

    private List<SchoolClassNameEntity> list = new ArrayList<>();

    private List<SchoolClassNameEntity> selectedList;

    public SchoolClassNameAdapter(int type) {
        this.type = type;
        if (type == 1) {
            selectedList = new ArrayList<>();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four columns with a 12dp vertical gap and margin. With auto-expand off, cards in a short
        // last row keep the column width.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        int margin = SizeUtils.dp2px(12);
        layoutHelper.setVGap(margin);
        layoutHelper.setMargin(margin, margin, margin, margin);
        layoutHelper.setAutoExpand(false);
        return layoutHelper;
    }

    @Override
    public SchoolClassNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_item, parent, false);
        return new SchoolClassNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SchoolClassNameViewHolder holder, int position) {
        final SchoolClassNameEntity info = list.get(position);
        holder.tvUserName.setText(info.getEmpName());
        if (type == 1) {
            // Membership is tested with the entity's equals, which decides whether a selection
            // still shows after the list is replaced with new objects.
            if (selectedList.contains(info)) {
                holder.ivUserHead.setImageResource(R.mipmap.ic_schoolsituation_selected);
            } else {
                holder.ivUserHead.setImageResource(R.mipmap.ic_user_head);
            }

            // The tap flips membership and updates the icon directly, without rebinding. The list
            // keeps the order in which items were selected.
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedList.contains(info)) {
                        selectedList.remove(info);
                        holder.ivUserHead.setImageResource(R.mipmap.ic_user_head);
                    } else {
                        selectedList.add(info);
                        holder.ivUserHead.setImageResource(R.mipmap.ic_schoolsituation_selected);
                    }
                }
            });
        } else {
            holder.ivUserHead.setImageResource(R.mipmap.ic_user_head);
            // Clears the click listener a previous bind may have left on this view, so cards in
            // read-only mode do not respond to taps.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Unlike the other setters, a null or empty list clears the rows that are showing, and a
     * notification is sent only if rows were actually removed.
     */
    public void setSchoolClassNameList(List<SchoolClassNameEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!this.list.isEmpty()) {
                this.list.clear();
            }
            this.list.addAll(list);
            notifyDataSetChanged();
        } else if (!this.list.isEmpty()) {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    public void clearSelectedList() {
        if (selectedList != null && !selectedList.isEmpty()) {
            selectedList.clear();
        }
    }

    /**
     * The ids are joined in selection order with ";" between them and no trailing separator, so
     * ids 3, 7 and 9 give "3;7;9". An empty selection gives "".
     */
    public String getReachUserIds() {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (SchoolClassNameEntity info : selectedList) {
            if (index == 0) {
                sb.append(info.getEmpid());
            } else {
                sb.append(";");
                sb.append(info.getEmpid());
            }
            index++;
        }
        return sb.toString();
    }

    /**
     * Uses the same joining rule as getReachUserIds, so the two strings line up entry by entry.
     */
    public String getReachUserNames() {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (SchoolClassNameEntity info : selectedList) {
            if (index == 0) {
                sb.append(info.getEmpName());
            } else {
                sb.append(";");
                sb.append(info.getEmpName());
            }
            index++;
        }
        return sb.toString();
    }

    public static final class SchoolClassNameViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserHead;

        TextView tvUserName;

        public SchoolClassNameViewHolder(View itemView) {
            super(itemView);
            ivUserHead = itemView.findViewById(R.id.iv_head);
            tvUserName = itemView.findViewById(R.id.tv_name);
            // The item layout is shared with answer cards, so its time text is hidden here.
            itemView.findViewById(R.id.tv_time).setVisibility(View.GONE);
        }
    }
}
