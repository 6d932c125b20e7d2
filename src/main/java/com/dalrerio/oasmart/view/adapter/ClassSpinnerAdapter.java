/*
 * Supplies ClassEntity rows to a MaterialSpinner, shown by GNAME in dark gray text set at
 * construction. Lookups by position do not throw: an empty list or a failing get gives "" for the
 * text and null for the entity. setDataList ignores null or empty input, while setClassList always
 * clears first and takes what it is given.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.Color;

import com.dalrerio.oasmart.model.ClassEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ClassSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {
    private List<ClassEntity> classList;

    public ClassSpinnerAdapter(Context context, List<ClassEntity> classList) {
        super(context);
        this.classList = classList;
        setTextColor(Color.parseColor("#2e2c2c"));
    }

    public void setDataList(List<ClassEntity> dataList) {
        if (dataList == null || dataList.isEmpty()){ return; }
        if (!classList.isEmpty()) { classList.clear(); }
        classList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        // An empty list or an out-of-range index, such as 5 with 3 rows, returns "" rather than
        // throwing.
        if (classList.isEmpty()) { return ""; }
        try {
            return classList.get(position).getGNAME();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public String get(int position) {
        if (classList.isEmpty()) { return ""; }
        try {
            return classList.get(position).getGNAME();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null for a bad index, so callers must check the result before use.
     */
    public ClassEntity getItemEntity(int position) {
        try {
            return classList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setClassList(List<ClassEntity> mlist) {
        // Unlike setDataList, an empty mlist here empties the spinner, and a null mlist throws
        // NullPointerException at addAll after the old rows are already cleared.
        if (!classList.isEmpty()) { classList.clear(); }
        classList.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public List<String> getItems() {
        return null;
    }
}
