/*
 * Stores one FrameLayout supplied by a subclass and reacts to no variables or observable fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout built around one FrameLayout (the fragment container), exposed as
 * containerView.
 */
public abstract class FrameLayoutBinding extends ViewDataBinding {
    public final FrameLayout containerView;

    protected FrameLayoutBinding(Object containingComponent, View view, int bindingID,
            FrameLayout cardHeaderContainer) {
        // bindingID is passed to ViewDataBinding as its local field count, not as a view id.
        super(containingComponent, view, bindingID);
        this.containerView = cardHeaderContainer;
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
