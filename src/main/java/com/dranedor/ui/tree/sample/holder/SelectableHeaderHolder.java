/*
 * Draws an expandable node's row as a padded TextView whose leading marker follows the node's
 * expanded state. createNodeView keeps the view and label, and toggle rewrites the text each time
 * AndroidTreeView flips the node.
 */
package com.dranedor.ui.tree.sample.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dranedor.ui.tree.model.TreeNode;

/**
 * 有子节点的行：展开标记、图标和文字
 */
public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private TextView view;
    private String text;

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        view = new TextView(context);
        // 10 dp truncated to whole pixels: density 2.75 gives 27 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.DKGRAY);
        text = context.getString(value.icon) + " " + value.text;
        // Starts with the marker for the node's current state, so a node already expanded is drawn
        // expanded.
        toggle(node.isExpanded());
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // The first marker when expanded, the second when collapsed, each followed by the stored
        // label.
        view.setText((active ? "\u25BE " : "\u25B8 ") + text);
    }
}
