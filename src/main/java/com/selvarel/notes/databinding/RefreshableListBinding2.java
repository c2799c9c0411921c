/*
 * Abstract binding for a pull-to-refresh list screen that exposes a RecyclerView, its
 * SwipeRefreshLayout and three included layout bindings (a toolbar header, an empty state and a
 * header) as public final fields set once by the constructor. It observes no fields and accepts
 * any variable id without binding it.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshableListBinding2 extends ViewDataBinding {

    /**
     * This is the binding of an included layout, not a view; its views are reached through the
     * binding itself, for example through getRoot.
     */
    public final FragmentDialogBaseBinding2 toolbarHeader;
    public final LayoutNoDataFoundItemBinding emptyState;
    public final HeaderLayoutBaseBinding headerLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    protected RefreshableListBinding2(Object _bindingComponent, View _root, int _localFieldCount, FragmentDialogBaseBinding2 toolbarHeader, LayoutNoDataFoundItemBinding emptyState, HeaderLayoutBaseBinding headerLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarHeader = toolbarHeader;
        this.emptyState = emptyState;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
