/*
 * Abstract base for a coordinator-layout screen binding with no public view fields. It watches no
 * observable fields and reports any variable id as set without storing it.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorHomeBinding extends ViewDataBinding {

    protected CoordinatorHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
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
