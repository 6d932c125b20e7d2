/*
 * Declares a public and an internal setter for an AdapterView's empty view.
 */
package com.dranedor.ui.p2r.internal;

import android.view.View;

/**
 * Used internally for setting the empty view of an AdapterView.
 * 
 */
public abstract interface EmptyViewMethodAccessor
{

    public abstract void setEmptyView(View emptyView);

    public abstract void setEmptyViewInternal(View emptyView);
}
