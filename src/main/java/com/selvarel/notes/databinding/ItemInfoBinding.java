/*
 * Declares the binding for an info item layout. The constructor receives an icon, a title, a value
 * and one more text view, and exposes tvValue as a public final field. No observable fields or
 * variables are handled.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvValue;

    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , AppCompatTextView tvTitle
        , AppCompatTextView tvValue
        , AppCompatTextView tvVanish
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvValue = tvValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
