/*
 * Base binding for a single text input: a subclass supplies the edit text and its surrounding
 * MyTextInputLayout, and both are kept as public final fields. No data or observable fields are
 * bound.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputFieldBinding extends ViewDataBinding {

	// views
	@NonNull
    public final com.google.android.material.textfield.TextInputEditText inputField;
	@NonNull
    public final com.selvarel.notes.widget.MyTextInputLayout inputLayout;


    protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText inputField
        , com.selvarel.notes.widget.MyTextInputLayout inputLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // ProfileFormBinding holds two instances of this type as its countryField and cityField,
        // so these two fields are reached through them there.
        this.inputField = inputField;
        this.inputLayout = inputLayout;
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
