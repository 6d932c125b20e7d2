/*
 * Backs one section of a vlayout DelegateAdapter page for picking a class, and works in one of two
 * fixed modes set by the constructor. The title constructor makes a single type 1 row that shows
 * the group title. The list constructor makes type 2 rows, starts with none and fills them from
 * setClassTypeList. Selection is held as a department id rather than a position, so it still
 * applies after the list is replaced. A tap on a different class stores its id, redraws every row
 * and reports the entity to the listener.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.SchoolClassEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级
 */
public class ChildBindClassTypeAdapter extends DelegateAdapter.Adapter<ChildBindClassTypeAdapter.ChildBindClassTypeViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Fixed for the life of the adapter: 1 for the title row, 2 for class rows. Both
     * getItemViewType and onBindViewHolder read this field instead of the holder's own type.
     */
    private int viewType = 1;
    /**
     * Row count reported to the layout: 1 in title mode. In list mode it starts at 0 and then
     * equals the size of the last list passed in.
     */
    private int viewCount = 1;

    private String groupTitle;
    private List<SchoolClassEntity> schoolClassList;

    private OnSelectedChildBindClassTypeListener listener;
    private String selectedId;

    public ChildBindClassTypeAdapter(String title) {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Puts 10 dp above the title section, converted to pixels for the current screen density.
        linearLayoutHelper.setMarginTop(SizeUtils.dp2px(10));
        this.layoutHelper = linearLayoutHelper;
        this.groupTitle = title;
    }

    /**
     * List mode: the caller supplies the layout helper. The listener may be null, in which case
     * taps still move the highlight but report nothing.
     */
    public ChildBindClassTypeAdapter(LayoutHelper layoutHelper, OnSelectedChildBindClassTypeListener l) {
        this.viewType = 2;
        this.layoutHelper = layoutHelper;
        this.viewCount = 0;
        this.schoolClassList = new ArrayList<>();
        this.listener = l;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ChildBindClassTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_type_group_title_item
                    , parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_type_item
                    , parent, false);
        }
        // View types other than 1 or 2 inflate nothing and yield no holder.
        return view != null ? new ChildBindClassTypeViewHolder(view, viewType) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildBindClassTypeViewHolder holder, int position) {
        if (viewType == 1) {
            setClassTypeGroupTitle(holder);
        } else if (viewType == 2) {
            setClassTypeClassInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * 设置班级类型列表数据
     * @param list 班级类型数据
     */
    public void setClassTypeList(String selectedId, List<SchoolClassEntity> list) {
        // The adapter refills its own list rather than keeping the caller's, so later changes to
        // the argument do not reach it. A null or empty list leaves zero rows, and selectedId is
        // stored in every case. For example, 3 classes with the second one's id as selectedId give
        // 3 rows with the second highlighted.
        if (!this.schoolClassList.isEmpty()) {
            this.schoolClassList.clear();
        }
        this.selectedId = selectedId;
        if (list != null && !list.isEmpty()) {
            this.schoolClassList.addAll(list);
        }
        this.viewCount = this.schoolClassList.size();
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    private void setClassTypeGroupTitle(ChildBindClassTypeViewHolder holder) {
        if (!TextUtils.isEmpty(groupTitle)) {
            holder.tvTitle.setText(groupTitle);
        }
    }

    private void setClassTypeClassInfo(ChildBindClassTypeViewHolder holder, int position) {
        if (schoolClassList != null && !schoolClassList.isEmpty()) {
            SchoolClassEntity info = schoolClassList.get(position);
            holder.tvItem.setText(info.getDepName());
            // A row is selected only when its department id equals the stored id, so a null
            // selectedId matches no row.
            holder.tvItem.setSelected(info.getDepId().equals(selectedId));
            holder.tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing, so the listener fires
                    // only on a real change. The full redraw is needed because the old highlighted
                    // row is not tracked by position.
                    if (!info.getDepId().equals(selectedId)) {
                        selectedId = info.getDepId();
                        notifyDataSetChanged();

                        if (listener != null) {
                            listener.onSelectedClassItem(info);
                        }
                    }
                }
            });
        }
    }

    public interface OnSelectedChildBindClassTypeListener {
        void onSelectedClassItem(SchoolClassEntity info);
    }

    public static final class ChildBindClassTypeViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvItem;

        public ChildBindClassTypeViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == 1) {
                tvTitle = itemView.findViewById(R.id.tv_title);
            } else if (type == 2) {
               tvItem = itemView.findViewById(R.id.tv_item_name);
            }
        }
    }
}
