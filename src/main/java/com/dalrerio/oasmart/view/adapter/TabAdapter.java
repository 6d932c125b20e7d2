package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrerio.oasmart.R;

import java.util.List;

/**
 * The labels of a row of tabs (e.g. "已提交3人"), side by side in equal widths so that each lies
 * over its tab.
 */
public class TabAdapter extends BaseAdapter<String> {

    public TabAdapter(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = super.onCreateViewHolder(parent, viewType);
        if (parent.getWidth() > 0 && getItemCount() > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = parent.getWidth() / getItemCount();
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onBind(BaseHolder holder, String item, int position) {
        TextView tvTab = holder.getView(R.id.tv_class);
        tvTab.setText(item);
    }
}
