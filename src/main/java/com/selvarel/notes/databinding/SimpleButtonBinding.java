/*
 * Abstract holder that exposes a layout's action button as a public field; a subclass passes the
 * button and a status text, and nothing is bound through variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleButtonBinding extends ViewDataBinding {

    // views
    public final AppCompatButton actionButton;

    protected SimpleButtonBinding(Object bindingComponent, View root, int localFieldCount,
                          AppCompatButton actionButtonArg,
                          TextView statusTextArg) {
        // localFieldCount is forwarded unchanged; nothing here observes fields.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButtonArg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and stores nothing.
        return true;
    }
}
