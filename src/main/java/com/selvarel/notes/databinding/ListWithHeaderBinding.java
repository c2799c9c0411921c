/*
 * Abstract binding exposing a list layout's header include, no-data include and RecyclerView as
 * final fields, each set once by the protected constructor. It observes no fields and declares no
 * variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

abstract public class ListWithHeaderBinding extends ViewDataBinding {

    protected ListWithHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentDialogBaseBinding2 headerLayout
        , LayoutNoDataFoundItemBinding noDataLayout
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public final FragmentDialogBaseBinding2 headerLayout;
    @NonNull
    public final LayoutNoDataFoundItemBinding noDataLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
