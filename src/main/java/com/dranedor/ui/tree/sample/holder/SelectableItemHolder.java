/*
 * Draws a leaf node's String value as a padded grey TextView with no marker.
 */
package com.dranedor.ui.tree.sample.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dranedor.ui.tree.model.TreeNode;

/**
 * 叶子行：只有文字
 */
public class SelectableItemHolder extends TreeNode.BaseNodeViewHolder<String> {

    public SelectableItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, String value) {
        TextView view = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        // The left padding is double the others, 20 dp against 10, so leaf text sits further in
        // than a header's.
        view.setPadding(pad * 2, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.GRAY);
        view.setText(value);
        return view;
    }
}
