/*
 * Turns the children of a root TreeNode into nested vertical LinearLayouts inside a ScrollView;
 * the root itself is never drawn. Each node's block holds its holder's row and a container for its
 * children, shown only while the node is expanded and indented once per level. Clicking a row
 * flips a non-leaf through toggle, which updates the node, its holder and the container, then the
 * node click listener hears of every click. The setters must run before getView, which builds the
 * whole tree at once.
 */
package com.dranedor.ui.tree.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dranedor.ui.tree.model.TreeNode;

/**
 * 把 TreeNode 树画成可展开的缩进列表：点有子节点的行展开或收起，并回调节点点击监听。
 */
public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private boolean use2dScroll;
    /**
     * 0 means no style: the children are then indented by 16 dp of left padding instead.
     */
    private int containerStyle;
    /**
     * Read at each toggle, so changing it later affects the next expansion.
     */
    private boolean animation;
    private TreeNode.TreeNodeClickListener nodeClickListener;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setUse2dScroll(boolean use2dScroll) {
        this.use2dScroll = use2dScroll;
    }

    /** 子节点容器的样式（缩进等） */
    public void setDefaultContainerStyle(int style) {
        containerStyle = style;
    }

    public void setDefaultAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        nodeClickListener = listener;
    }

    /**
     * Call once per tree: each row view is cached by its holder and keeps the parent it gets here.
     */
    public View getView() {
        LinearLayout rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        for (TreeNode child : root.getChildren()) {
            addNode(rootContainer, child);
        }
        ScrollView scroll = new ScrollView(context);
        // Nesting a HorizontalScrollView lets rows wider than the screen scroll sideways as well
        // as down.
        if (use2dScroll) {
            HorizontalScrollView horizontal = new HorizontalScrollView(context);
            horizontal.addView(rootContainer);
            scroll.addView(horizontal);
        } else {
            scroll.addView(rootContainer);
        }
        return scroll;
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        LinearLayout nodeLayout = new LinearLayout(context);
        nodeLayout.setOrientation(LinearLayout.VERTICAL);

        // Every drawn node needs a view holder set, or this line fails.
        View nodeView = node.getViewHolder().getView();
        nodeLayout.addView(nodeView);

        final LinearLayout childrenContainer = containerStyle != 0
                ? new LinearLayout(context, null, 0, containerStyle) : new LinearLayout(context);
        if (containerStyle == 0) {
            // Padding adds up per level: a node three levels deep starts 48 dp in.
            childrenContainer.setPadding((int) (16 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        }
        childrenContainer.setOrientation(LinearLayout.VERTICAL);
        // Collapsed children are built now but left GONE, so expanding needs no rebuild.
        childrenContainer.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        nodeLayout.addView(childrenContainer);
        for (TreeNode child : node.getChildren()) {
            addNode(childrenContainer, child);
        }

        nodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves only report the click, having nothing to show or hide.
                if (!node.isLeaf()) {
                    toggle(node, childrenContainer);
                }
                if (nodeClickListener != null) {
                    nodeClickListener.onClick(node, node.getValue());
                }
            }
        });
        container.addView(nodeLayout);
    }

    private void toggle(TreeNode node, View childrenContainer) {
        boolean expand = !node.isExpanded();
        // The flag changes before the holder is told, so the holder sees the new state.
        node.setExpanded(expand);
        node.getViewHolder().toggle(expand);
        childrenContainer.setVisibility(expand ? View.VISIBLE : View.GONE);
        // A 200 ms fade-in runs only on expanding; collapsing hides the children at once.
        if (expand && animation) {
            childrenContainer.setAlpha(0f);
            childrenContainer.animate().alpha(1f).setDuration(200);
        }
    }
}
