package com.dalrerio.oasmart.view.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers' remarks on a class's temperatures, one text row each, for a ListView.
 */
public class TemperatureBasicFactsRemarkAdapter extends android.widget.BaseAdapter {
    private final List<String> remarks = new ArrayList<>();

    /**
     * Replaces all remarks; null empties the list.
     */
    public void setData(List<String> data) {
        remarks.clear();
        if (data != null) {
            remarks.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        remarks.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return remarks.size();
    }

    @Override
    public String getItem(int position) {
        return remarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = SizeUtils.dp2px(12);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(Color.parseColor("#333333"));
        row.setText(getItem(position));
        return row;
    }
}
