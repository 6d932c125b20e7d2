/*
 * Draws a node as a single TextView: the string resource named by the item's icon, a space, then
 * its text.
 */
package com.dranedor.ui.tree.sample.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranedor.ui.tree.model.TreeNode;

/**
 * 图标加文字的节点行
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        TextView view = new TextView(context);
        // icon must be a string resource id, since getString throws for an id the resources don't
        // hold.
        view.setText(context.getString(value.icon) + " " + value.text);
        return view;
    }

    /** 节点值：图标（字形文字的字符串资源）和文字 */
    public static class IconTreeItem {
        public final int icon;
        public final String text;

        public IconTreeItem(int icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
