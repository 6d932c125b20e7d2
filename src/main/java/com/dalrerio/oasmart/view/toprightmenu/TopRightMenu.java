/*
 * Builds a popup whose content is a ListView backed by TRMenuAdapter over an item list the menu
 * owns. Callers chain addMenuItem and setOnMenuItemClickListener before showing the popup.
 */
package com.dalrerio.oasmart.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down menu of a title bar's right button: a list of {@link MenuItem}s (icons shown
 * when any item has one); a tap on an item closes the menu and tells the listener its position.
 */
public class TopRightMenu extends PopupWindow {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final List<MenuItem> menuItemList = new ArrayList<>();
    private final TRMenuAdapter adapter;

    public TopRightMenu(Activity activity) {
        super(activity);
        // The adapter gets the popup itself and the same list object the menu adds to, and starts
        // with icons hidden.
        adapter = new TRMenuAdapter(activity, this, menuItemList, false);
        ListView listView = new ListView(activity);
        listView.setDivider(new ColorDrawable(Color.parseColor("#E0E0E0")));
        listView.setDividerHeight(1);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        setContentView(listView);
        // The width is fixed at 140dp converted to pixels, and the height follows the rows.
        setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, activity.getResources().getDisplayMetrics()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        // Together with the background drawable, being focusable and outside-touchable lets a
        // touch outside the popup dismiss it.
        setOutsideTouchable(true);
    }

    public TopRightMenu addMenuItem(MenuItem item) {
        menuItemList.add(item);
        boolean showIcon = false;
        for (MenuItem menuItem : menuItemList) {
            // The whole list is rescanned on each add, so one item with an icon above 0 turns on
            // icon space for every row. For example, items with -1, -1 and a drawable id show
            // icons for all three rows.
            showIcon |= menuItem.getIcon() > 0;
        }
        adapter.setShowIcon(showIcon);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        adapter.setOnMenuItemClickListener(listener);
        return this;
    }
}
