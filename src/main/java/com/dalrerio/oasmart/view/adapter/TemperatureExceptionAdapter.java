package com.dalrerio.oasmart.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.dalrerio.oasmart.model.TemperatureMeasuredEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The abnormal temperature readings of a class, in rows like those of
 * {@link TemperatureMeasuredAdapter} (name, temperature, time), for a ListView.
 */
public class TemperatureExceptionAdapter extends android.widget.BaseAdapter {
    private final List<TemperatureMeasuredEntity> dataList = new ArrayList<>();

    /**
     * Replaces all rows; null empties the list.
     */
    public void setData(List<TemperatureMeasuredEntity> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TemperatureMeasuredEntity getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : TemperatureMeasuredAdapter.createRow(parent.getContext());
        TemperatureMeasuredAdapter.bindRow(row, getItem(position));
        return row;
    }
}
