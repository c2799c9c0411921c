/*
 * Abstract holder for an empty-state item: its LinearLayout root, a title, a description and an
 * action text. These are public final fields assigned once in the constructor. The home and
 * refreshable-list bindings include it as a child and call its invalidate, pending and execute
 * methods.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutNoDataFoundItemBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final TextView descriptionText;
    public final AppCompatTextView actionText;

    protected LayoutNoDataFoundItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayout rootLayout, TextView titleText,
                                           TextView descriptionText, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }

    /**
     * No observed fields, so no field change leads to a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every id without storing it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
