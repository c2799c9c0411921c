/*
 * Abstract data-binding base whose one exposed view is an AutofitTextView, held in the final
 * barTitle field; a subclass constructor passes the view in once, after the superclass constructor
 * runs.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class AutofitTextBinding extends ViewDataBinding {

    protected AutofitTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.selvarel.notes.widget.autofit.AutofitTextView barTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barTitle = barTitle;
    }

    @NonNull
    public final com.selvarel.notes.widget.autofit.AutofitTextView barTitle;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
