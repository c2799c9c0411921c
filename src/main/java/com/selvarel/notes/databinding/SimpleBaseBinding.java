/*
 * Abstract binding with no view fields, no observed fields and no variables; the protected
 * constructor only forwards the component, root view and local field count to ViewDataBinding.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class SimpleBaseBinding extends ViewDataBinding {

    protected SimpleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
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
