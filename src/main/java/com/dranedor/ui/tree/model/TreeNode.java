/*
 * A tree node holding a fixed value, an ordered child list, an optional data map and an expanded
 * flag, plus the holder that draws it. setViewHolder links holder and node both ways, so the
 * holder's getView can pass the node and its value to createNodeView; the row view is then built
 * once and cached. The node made by root() carries no value and starts expanded.
 */
package com.dranedor.ui.tree.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 树的一个节点：值、子节点、业务数据，以及画出本节点的 ViewHolder。
 */
public class TreeNode {

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    private final Object value;
    private final List<TreeNode> children = new ArrayList<TreeNode>();
    private BaseNodeViewHolder viewHolder;
    private Map<String, Object> data;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.expanded = true;
        return root;
    }

    /**
     * Returns this, not the child, so several addChild calls chain on the parent.
     */
    public TreeNode addChild(TreeNode child) {
        children.add(child);
        return this;
    }

    /**
     * The live list itself, so changes made through it change the tree.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * A node with no children is a leaf, and AndroidTreeView never toggles its row.
     */
    public boolean isLeaf() {
        return children.isEmpty();
    }

    public Object getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            // The back link getView needs; a holder's node stays null until this runs.
            viewHolder.node = this;
        }
        return this;
    }

    public BaseNodeViewHolder<?> getViewHolder() {
        return viewHolder;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * 画一个节点的行；展开、收起时 toggle 被调用（可换箭头等）
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected final Context context;
        protected TreeNode node;
        private View view;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public View getView() {
            if (view == null) {
                // Built on the first call and returned afterwards; the value is cast to E
                // unchecked, so a node's value must match its holder's type.
                view = createNodeView(node, (E) node.getValue());
            }
            return view;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * Called after the node's expanded flag has changed, with the new state; does nothing
         * unless overridden.
         */
        public void toggle(boolean active) {
        }
    }
}
