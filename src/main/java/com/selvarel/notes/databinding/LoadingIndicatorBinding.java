/*
 * Keeps a single reference to the loading overlay's indicator view, set once by the protected
 * constructor, with no variables or observed fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The loading overlay (layout_custom_dialog): one AVLoadingIndicatorView, exposed as avi.
 */
public abstract class LoadingIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final com.wang.avi.AVLoadingIndicatorView avi;

    protected LoadingIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.wang.avi.AVLoadingIndicatorView avi) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avi = avi;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports every variable id as accepted while storing nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
