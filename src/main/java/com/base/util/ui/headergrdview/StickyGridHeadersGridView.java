package com.base.util.ui.headergrdview;

public class StickyGridHeadersGridView extends android.widget.GridView { public StickyGridHeadersGridView(android.content.Context c){super(c);} }
