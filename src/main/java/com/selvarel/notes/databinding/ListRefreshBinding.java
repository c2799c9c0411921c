/*
 * Base binding for a pull-to-refresh list screen. A subclass supplies two nested bindings, a
 * RecyclerView and a SwipeRefreshLayout, and all are kept as public final fields. Nothing is bound
 * from data.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListRefreshBinding extends ViewDataBinding {

	// views
	@NonNull
    public final com.selvarel.notes.databinding.HeaderLayoutBaseBinding emptyState;
	@NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
	@NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;


    protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding toolbar
        , com.selvarel.notes.databinding.HeaderLayoutBaseBinding emptyState
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // toolbar and emptyState are nested binding objects, so their views are reached through
        // them rather than directly.
        this.toolbar = toolbar;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
	/**
	 * Declared after the constructor but still final, so the assignment there is its only one.
	 */
	@NonNull
	public final com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding toolbar;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
