/*
 * Abstract holder for a list screen with pull-to-refresh. It exposes an included title bar, an
 * included empty-state layout, the RecyclerView and its SwipeRefreshLayout. The two included
 * layouts are child bindings, so their inner views are reached through those fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableListBinding extends ViewDataBinding {
    public final ItemTitleBarBinding headerLayout;
    public final LayoutNoDataFoundItemBinding noDataLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected RefreshableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ItemTitleBarBinding headerLayout, LayoutNoDataFoundItemBinding noDataLayout,
                                     RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * No observable fields, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id counts as set, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
