/*
 * Declares an adapter contract in which each list position reports a header id and can build the
 * header view for that position.
 */
package com.base.util.ui.headergrdview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

  public View getHeaderView(int position, View convertView, ViewGroup parent);

  public long getHeaderId(int position);

}
