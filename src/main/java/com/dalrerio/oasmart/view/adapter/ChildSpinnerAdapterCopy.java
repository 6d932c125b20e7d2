/*
 * Supplies ChildEntity rows to a MaterialSpinner, keeping and changing in place the list given to
 * the constructor. It differs from ChildSpinnerAdapter only in getItem, which returns EMPNAME
 * alone.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;

import com.dalrerio.oasmart.model.ChildEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ChildSpinnerAdapterCopy extends MaterialSpinnerBaseAdapter<String> {
    private List<ChildEntity> childList;

    public ChildSpinnerAdapterCopy(Context context, List childList) {
        super(context);
        this.childList = childList;
    }

    public void setDataList(List<ChildEntity> dataList) {
        // Null or empty input leaves the old rows, so the spinner cannot be emptied this way.
        if (dataList == null || dataList.isEmpty()){ return; }
        if (!childList.isEmpty()) { childList.clear(); }
        childList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        // Only EMPNAME is returned here, while get below joins CLSNAME and EMPNAME, so the two
        // methods give different text for the same row.
        return childList.get(position).getEMPNAME();
    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public String get(int position) {
        // No separator: CLSNAME "A" and EMPNAME "B" give "AB".
        return childList.get(position).getCLSNAME() + childList.get(position).getEMPNAME();
    }

    public ChildEntity getItemEntity(int position) {
        return childList.get(position);
    }

    public List<ChildEntity> getChildList() {
        return this.childList;
    }

    public interface OnSelectedChildListener {
        void onSelectedChild(int index, ChildEntity entity);
    }


    @Override
    public List<String> getItems() {
        return null;
    }
}
