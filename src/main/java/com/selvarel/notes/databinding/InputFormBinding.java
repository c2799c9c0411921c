/*
 * Abstract binding for a two-input form holding two labels, a button, two edit texts, hint and
 * status texts, a content layout, one MyTextInputLayout, and included header and footer bindings.
 * All fields are final and set only through the constructor, which a subclass calls with views in
 * the listed parameter order. The binding observes no fields and returns true from setVariable for
 * any id without keeping the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class InputFormBinding extends ViewDataBinding {

    public final AppCompatTextView labelFirst;
    public final AppCompatTextView labelSecond;
    public final AppCompatButton actionButton;
    public final TextInputEditText inputFirst;
    public final TextInputEditText inputSecond;
    public final AppCompatTextView hintText;
    public final LinearLayout contentLayout;
    public final ItemTitleBarBinding headerBinding;
    public final AutofitTextBinding footerBinding;
    public final MyTextInputLayout layoutFirst;
    public final AppCompatTextView statusText;

    /**
     * Several parameters share a type: four AppCompatTextView, two LinearLayout, two
     * TextInputEditText and two MyTextInputLayout. Swapped arguments therefore compile but land in
     * the wrong fields.
     */
    protected InputFormBinding(Object bindingComponent, View root, int localFieldCount,
                               AppCompatTextView labelFirst,
                               AppCompatTextView labelSecond,
                               LinearLayout placeholderLayout,
                               AppCompatButton actionButton,
                               TextInputEditText inputFirst,
                               TextInputEditText inputSecond,
                               AppCompatTextView hintText,
                               LinearLayout contentLayout,
                               ItemTitleBarBinding headerBinding,
                               AutofitTextBinding footerBinding,
                               MyTextInputLayout layoutFirst,
                               MyTextInputLayout layoutSecond,
                               AppCompatTextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.actionButton = actionButton;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        // headerBinding and footerBinding are included bindings, not views, and their views are
        // reached through them.
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.layoutFirst = layoutFirst;
        this.statusText = statusText;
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
