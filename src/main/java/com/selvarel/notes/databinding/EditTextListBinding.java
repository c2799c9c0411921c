/*
 * Abstract binding that holds three views of a layout with a text input, a list and an empty-state
 * text as public final fields, set once by a subclass constructor; it tracks no observable fields
 * and takes no variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EditTextListBinding extends ViewDataBinding {

    public final EditText cryptoPhoneInput;

    public final RecyclerView cryptoSendRecyclerView;

    public final TextView tvNoRecord;

    protected EditTextListBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText cryptoPhoneInput, RecyclerView cryptoSendRecyclerView, TextView tvNoRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cryptoPhoneInput = cryptoPhoneInput;
        this.cryptoSendRecyclerView = cryptoSendRecyclerView;
        this.tvNoRecord = tvNoRecord;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing anything, so no variable changes what
        // is shown.
        return true;
    }
}
