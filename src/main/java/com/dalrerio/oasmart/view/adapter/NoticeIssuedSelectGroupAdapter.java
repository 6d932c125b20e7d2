/*
 * Shows departments as expandable groups whose children are the selectable entries, and keeps one
 * flat selection list of child entities shared by every group. A group checkbox is never stored:
 * it is recomputed on each bind and is checked only when all of that group's children are in the
 * selection. Ticking a group adds or removes all of its children, and clicking a child row toggles
 * that child alone. Every change ends in notifyDataSetChanged, so group and child rows rebind from
 * the same list. setListData loads the groups, setSelectedAll selects every child or clears the
 * selection, and getSelectedList hands the selection out.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NoticeIssuedGroupEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class NoticeIssuedSelectGroupAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Top-level entries; each entry's getGroups() supplies the children shown under it.
     */
    private List<NoticeIssuedGroupEntity> list;
    /**
     * Child entities currently ticked, across all groups; every add is guarded by contains(), so
     * an entity appears at most once, and membership follows the entities' equals().
     */
    private List<NoticeIssuedGroupEntity> selectedList;

    public NoticeIssuedSelectGroupAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        selectedList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // An index past the end yields 0 children instead of throwing; for example, list size 3
        // and i = 3 gives 0.
        if (i > list.size() - 1) {
            return 0;
        }
        NoticeIssuedGroupEntity entity = list.get(i);
        // A null entry or a null child list counts as having no children.
        if (entity != null && entity.getGroups() != null) {
            return entity.getGroups().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).getGroups().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is only the position within its group, so children of different groups can
        // share an id.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_notice_issued_select_group_item, viewGroup, false);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        NoticeIssuedGroupEntity info = list.get(i);
        groupViewHolder.tvGroupName.setText(info.getName());
        // Derived on every bind, because no per-group checked state is kept anywhere.
        groupViewHolder.checkBox.setChecked(isSelectedGroup(info));
        final GroupViewHolder holder = groupViewHolder;
        // The listener is replaced on every bind so a recycled row acts on the entity it now
        // shows; CheckBox toggles itself before onClick runs, so isChecked() already holds the new
        // state.
        groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.i("is_checked:" + holder.checkBox.isChecked());
                handleSelectGroup(holder.checkBox.isChecked(), info);
            }
        });
        return view;
    }

    /**
     * 判断该部门是否完全选中
     *
     * @param entity
     * @return
     */
    private boolean isSelectedGroup(NoticeIssuedGroupEntity entity) {
        // For a group with children A and B, a selection of {A} gives false and {A, B, C} gives
        // true; an empty selection returns false at once.
        if (selectedList.isEmpty()) {
            return false;
        }
        KLog.i("isSelectedGroupItem...");
        List<NoticeIssuedGroupEntity> groups = entity.getGroups();
        if (groups != null && !groups.isEmpty()) {
            for (NoticeIssuedGroupEntity group : groups) {
                if (!selectedList.contains(group)) {
                    return false;
                }
            }
            return true;
        }
        // A group with no children never shows as checked.
        return false;
    }
    
    private void handleSelectGroup(boolean isChecked,NoticeIssuedGroupEntity entity) {
        List<NoticeIssuedGroupEntity> groups = entity.getGroups();
        // Returns without notifying, so ticking an empty group changes nothing; the box redraws
        // from isSelectedGroup on the next refresh.
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (NoticeIssuedGroupEntity group : groups) {
            if (isChecked) {
                if (!selectedList.contains(group)) {
                    selectedList.add(group);
                }
            } else {  /*取消集合中此元素*/
                selectedList.remove(group);
            }
        }
        KLog.i("selected_size:" + selectedList.size());
        // Refreshes every row, so child boxes in this group and the group box itself rebind from
        // the new selection.
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_notice_issued_select_item, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        final NoticeIssuedGroupEntity info = (NoticeIssuedGroupEntity) list.get(i).getGroups().get(i1);
        childViewHolder.tvName.setText(info.getName());
        if (selectedList.contains(info)) {
            childViewHolder.checkBox.setChecked(true);
        } else {
            childViewHolder.checkBox.setChecked(false);
        }
        final ChildViewHolder holder = childViewHolder;
        // The click goes to the whole row, which does not toggle the CheckBox, so the requested
        // state is the opposite of what the box shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 选中item
                handleSelectItem(!holder.checkBox.isChecked(),info);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    public void setListData(List<NoticeIssuedGroupEntity> mList) {
        // Null or empty input is ignored and the previous groups stay; selectedList is left as it
        // is when the groups are replaced.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        if (!UIUtils.isListEmpty(list)) {
            list.clear();
        }
        list.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 重点：全选
     *
     * @param isChecked
     */
    public void setSelectedAll(boolean isChecked) {

        // true adds every child of every group, skipping ones already present; false clears the
        // whole selection, even entries that are not in the current groups.
        if (isChecked) {
            if (!UIUtils.isListEmpty(list)) {
                for (NoticeIssuedGroupEntity issuedGroup : list) {
                    List<NoticeIssuedGroupEntity> groups = issuedGroup.getGroups();
                    if (groups == null || groups.isEmpty()) {
                        continue;
                    }
                    /*遍历组内数据*/
                    for (NoticeIssuedGroupEntity group : groups) {
                        if (!selectedList.contains(group)) {
                            selectedList.add(group);
                        }
                    }
                }
            }
        } else {
            if (!selectedList.isEmpty()) {
                selectedList.clear();
            }
        }
        notifyDataSetChanged();
    }

    public List<NoticeIssuedGroupEntity> getSelectedList() {
        // Returns the adapter's own list, not a copy, so a caller that changes it changes the
        // checkbox state on the next refresh.
        return selectedList;
    }
    
    /**
     * Same add-if-absent and remove rule as handleSelectGroup, applied to a single child.
     */
    private void handleSelectItem(boolean isChecked, NoticeIssuedGroupEntity info) {
        if (isChecked) {
            if (!selectedList.contains(info)) {
                selectedList.add(info);
            }
        } else {
            selectedList.remove(info);
        }
        notifyDataSetChanged();
    }


    /**
     * Both holders look up the same view ids, ItemText and mycheck, each in its own layout.
     */
    public static final class ChildViewHolder {
        TextView tvName;
        CheckBox checkBox;

        public ChildViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.ItemText);
            checkBox = (CheckBox) view.findViewById(R.id.mycheck);
        }

    }

    public static final class GroupViewHolder {
        TextView tvGroupName;
        CheckBox checkBox;

        public GroupViewHolder(View view) {
            tvGroupName = (TextView) view.findViewById(R.id.ItemText);
            checkBox = (CheckBox) view.findViewById(R.id.mycheck);

        }
    }
}
