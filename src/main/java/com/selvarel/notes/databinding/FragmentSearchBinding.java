/*
 * Declares the binding for the search fragment layout and exposes the included header binding, the
 * SearchView and the SwipeRefreshLayout. The constructor also receives the two FrameLayout
 * containers in id order and assigns those three fields. The class observes no fields and stores
 * no variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    @Nullable
    public final HeaderLayoutBaseBinding includeHeader;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parameters run in alphabetical order of id. The subclass fills them from slots 5, 1, 2, 3
     * and 4, in that order.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fragmentContainer
        , HeaderLayoutBaseBinding includeHeader
        , FrameLayout searchContainer
        , SearchView searchView
        , SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHeader = includeHeader;
        this.searchView = searchView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this reports no change for any id.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
