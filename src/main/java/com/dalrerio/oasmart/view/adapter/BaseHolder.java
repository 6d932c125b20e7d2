/*
 * A RecyclerView holder that looks up child views by id and caches them in a SparseArray keyed by
 * id, so repeated getView calls on the same row skip findViewById. getHolder inflates a layout
 * without attaching it and always wraps it in a plain BaseHolder. setOnClickListener returns the
 * holder so several setup calls can be chained.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    View itemView;
    SparseArray<View> views;

    public BaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public static <T extends BaseHolder> T getHolder(Context context, ViewGroup parent, int res) {
        View itemView = LayoutInflater.from(context).inflate(res, parent, false);
        return (T) new BaseHolder(itemView);
    }

    /**
     * The first call for an id searches the item view and stores the result; later calls return
     * the cached view.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /**
     * Goes through getView, so the clicked view is cached as well.
     */
    public BaseHolder setOnClickListener(int id, View.OnClickListener l) {
        getView(id).setOnClickListener(l);
        return this;
    }
}
