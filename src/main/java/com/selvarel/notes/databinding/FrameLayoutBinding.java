package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes no views of its own; reach the layout through getRoot().
 */
public abstract class FrameLayoutBinding extends ViewDataBinding {

    protected FrameLayoutBinding(Object containingComponent, View view, int bindingID,
            FrameLayout cardHeaderContainer) {
        super(containingComponent, view, bindingID);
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
