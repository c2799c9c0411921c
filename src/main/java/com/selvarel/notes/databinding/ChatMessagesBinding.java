/*
 * Abstract data-binding base for a chat messages layout. It holds the root layout, two included
 * bindings, a refreshable list and an empty-state text as public final fields.
 * ChatMaintenanceBinding is one subclass that supplies these from its mapped views. With no
 * variables or observed fields, the base itself never rebinds anything.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ChatMessagesBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final LayoutNoDataFoundItemBinding headerLayout;
    public final HeaderLayoutBaseBinding noDataLayout;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final AppCompatTextView emptyText;


    /**
     * backBtn and conversationTitle get no field here. Every other argument is stored under the
     * field with its own name.
     */
    protected ChatMessagesBinding(Object _bindingComponent, View _root,
                                  int _localFieldCount, ConstraintLayout rootLayout, LayoutNoDataFoundItemBinding headerLayout,
                                  HeaderLayoutBaseBinding noDataLayout, ImageView backBtn, RecyclerView recyclerView,
                                  SwipeRefreshLayout swipeRefresh, AppCompatTextView conversationTitle,
                                  AppCompatTextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so observable fields never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
