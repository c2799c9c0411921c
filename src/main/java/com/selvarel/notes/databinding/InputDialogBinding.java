/*
 * Base binding for an input dialog layout with add and cancel buttons, a comment field and its
 * input layout. It binds no data and tracks no observable fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {

    protected InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonAdd
        , android.widget.Button buttonCancel
        , com.google.android.material.textfield.TextInputEditText inputComment
        , com.selvarel.notes.widget.MyTextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and discards the value.
        return true;
    }
}
