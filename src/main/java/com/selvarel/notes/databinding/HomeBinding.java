/*
 * Abstract holder for the home screen. It exposes a swipe-to-refresh container, an included
 * empty-state layout, an included top header card and a RecyclerView. Two of the four fields are
 * child bindings rather than views, so callers reach the inner views through them.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class HomeBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final LayoutNoDataFoundItemBinding noDataLayout;
    public final FrameCardBinding topHeader;
    public final RecyclerView transactionList;

    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          SwipeRefreshLayout swipeRefreshLayout,
                          LayoutNoDataFoundItemBinding noDataLayout,
                          FrameCardBinding topHeader, RecyclerView transactionList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.noDataLayout = noDataLayout;
        this.topHeader = topHeader;
        this.transactionList = transactionList;
    }

    /**
     * Always false, because nothing here is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports every variable id as set while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
