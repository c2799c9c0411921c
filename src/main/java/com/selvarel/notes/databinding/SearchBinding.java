/*
 * Abstract data-binding base for a search layout that keeps an included header binding and the
 * SearchView as public final fields. The two FrameLayout arguments are not stored. With no
 * variables or observed fields, nothing here triggers a rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBinding extends ViewDataBinding {

    public final HeaderLayoutBaseBinding includedHeader;

    public final SearchView searchView;

    protected SearchBinding(Object bindingComponent, View root,
                            int localFieldCount,
                            FrameLayout rootLayout,
                            HeaderLayoutBaseBinding includedHeader,
                            FrameLayout filterContainer,
                            SearchView searchView) {

        super(bindingComponent, root, localFieldCount);

        this.includedHeader = includedHeader;

        this.searchView = searchView;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so observable fields never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing anything.
        return true;
    }
}
