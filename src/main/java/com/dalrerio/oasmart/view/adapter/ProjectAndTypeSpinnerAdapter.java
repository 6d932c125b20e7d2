/*
 * Supplies project-type names to a MaterialSpinner by wrapping a list of ProjectTypeEntity.
 * getItem and get both map a position to the entity's name and return an empty string for an empty
 * list or any failed lookup. getItemEntity returns the entity itself, or null, so callers can
 * recover the full record behind a selected name.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;

import com.dalrerio.oasmart.model.ProjectTypeEntity;
import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class ProjectAndTypeSpinnerAdapter extends MaterialSpinnerBaseAdapter<String> {
    private Context context;
    private List<ProjectTypeEntity> dataList;

    public ProjectAndTypeSpinnerAdapter(Context context, List<ProjectTypeEntity> dataList) {
        super(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public String getItem(int i) {
        if (dataList.isEmpty()) return "";

        String name;

        // Catching any exception turns an out-of-range position into an empty name instead of a
        // crash.
        try {
            name = dataList.get(i).getName();
        } catch (Exception e) {
            name = "";
        }

        return name;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public List<String> getItems() {
        return null;
    }

    @Override
    public String get(int position) {
        if (dataList.isEmpty()) return "";

        String name;

        try {
            name =  dataList.get(position).getName();
        } catch (Exception e) {
            name = "";
        }

        return name;
    }

    public ProjectTypeEntity getItemEntity(int i) {
        ProjectTypeEntity entity;

        try {
            entity = dataList.get(i);
        } catch (Exception e) {
            entity = null;
        }

        return entity;
    }
}
