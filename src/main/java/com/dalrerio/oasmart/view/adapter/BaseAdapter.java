package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list: each row is inflated from the layout of its view type (the
 * only layout, or layoutIds[getItemViewType(position)]) and handed to {@link #onBind} with the
 * item at its position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    protected Context context;
    private List<T> data;
    private int[] layoutIds;

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this(context, data, new int[]{layoutId});
    }

    public BaseAdapter(Context context, List<T> data, int[] layoutIds) {
        this.context = context;
        this.data = data;
        this.layoutIds = layoutIds;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the rows; the caller notifies the change.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseHolder.getHolder(context, parent, layoutIds[viewType]);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBind(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public abstract void onBind(BaseHolder holder, T item, int position);
}
