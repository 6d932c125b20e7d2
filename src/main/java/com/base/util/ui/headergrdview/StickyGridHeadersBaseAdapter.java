/*
 * Declares an adapter contract for a sectioned grid: the usual list items, plus a header view per
 * section, the item count in each section and the number of sections.
 */
package com.base.util.ui.headergrdview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersBaseAdapter extends ListAdapter {


  public View getHeaderView(int section, View convertView, ViewGroup parent);

  public int getCountForHeader(int section);

  public int getNumHeaders();
  
}
