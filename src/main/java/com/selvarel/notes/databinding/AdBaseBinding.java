/*
 * Abstract view holder for an ad layout: a subclass looks up the views and passes them in, and the
 * constructor keeps the verify button, check box, description text and nested HeaderLayoutBinding
 * as public final fields. It declares no variables and observes no fields, so the two overrides
 * never ask for a rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AdBaseBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatButton verifyButton;
    public final androidx.appcompat.widget.AppCompatCheckedTextView checkBox;
    public final HeaderLayoutBinding headerLayout;
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    protected AdBaseBinding(Object bindingComponent, View root, int localFieldCount,
                            androidx.appcompat.widget.AppCompatButton verifyButtonArg,
                            androidx.appcompat.widget.AppCompatCheckedTextView checkBoxArg,
                            androidx.constraintlayout.widget.Guideline guidelineArg1,
                            androidx.constraintlayout.widget.Guideline guidelineArg2,
                            HeaderLayoutBinding headerLayoutArg,
                            android.widget.ImageView imageViewArg,
                            androidx.appcompat.widget.AppCompatTextView descriptionTextArg,
                            android.view.View viewArg) {
        // localFieldCount is forwarded unchanged and sizes the library's table of observed fields;
        // AdBinding passes 1 here.
        super(bindingComponent, root, localFieldCount);
        this.verifyButton = verifyButtonArg;
        this.checkBox = checkBoxArg;
        this.headerLayout = headerLayoutArg;
        this.descriptionText = descriptionTextArg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library that no observed field change needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without keeping the value, so a caller's setVariable never
        // reports an unknown variable.
        return true;
    }
}
