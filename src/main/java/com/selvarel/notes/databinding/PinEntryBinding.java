/*
 * Abstract binding for a PIN dialog layout holding two buttons, an included title bar binding,
 * title and message text views, and a Pinview. The constructor is the only writer of the final
 * fields. No fields are observed, and setVariable returns true for any id.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.goodiebag.pinview.Pinview;

public abstract class PinEntryBinding extends ViewDataBinding {

    public final AppCompatButton positiveButton;
    public final AppCompatButton negativeButton;
    public final ItemTitleBarBinding headerBinding;
    public final TextView titleText;
    public final TextView messageText;
    public final Pinview pinView;

    /**
     * The two buttons share a type, as do the two TextViews, so swapped arguments compile but fill
     * the wrong fields.
     */
    protected PinEntryBinding(Object bindingComponent, View root, int localFieldCount,
                              AppCompatButton positiveButton,
                              AppCompatButton negativeButton,
                              ItemTitleBarBinding headerBinding,
                              TextView titleText, TextView messageText,
                              Pinview pinView) {
        super(bindingComponent, root, localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.messageText = messageText;
        this.pinView = pinView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
