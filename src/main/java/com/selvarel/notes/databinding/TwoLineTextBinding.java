/*
 * Abstract binding holding a title and a subtitle text view, set once by the constructor. It
 * observes no fields and returns true from setVariable for any id without keeping the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TwoLineTextBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final AppCompatTextView subTitleText;

    /**
     * Both views share a type, so argument order alone decides which one is the title.
     */
    protected TwoLineTextBinding(Object bindingComponent, View root, int localFieldCount,
                                 AppCompatTextView titleText,
                                 AppCompatTextView subTitleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subTitleText = subTitleText;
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
