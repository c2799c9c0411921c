/*
 * Declares the binding for a text item layout. It receives the root ConstraintLayout and two text
 * views and exposes clRoot as a public final field. No observable fields or variables are handled.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clRoot
        , AppCompatTextView tvSubTitle
        , AppCompatTextView tvTitle
    ) {
        // Calls the base constructor first, then keeps the root layout for callers.
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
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
