/*
 * Abstract binding for a text input form. The protected constructor stores the views it keeps in
 * public final fields, under names that differ from its parameters, after calling the superclass
 * constructor. No observable fields or variables are used.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a text input form. Of the eleven views passed in, six are kept as final fields,
 * including the included header binding: submitButton (btnDone), inputField (etTextInput),
 * inputLayout (mainLayout), checkBox (tvClosePosition) and titleView (tvSubTitleEnterPosition).
 */
abstract public class TextInputFormBinding extends ViewDataBinding {

    /**
     * Subclasses must pass views in this exact order. tvCreatePosition and tvSubTitleEnterPosition
     * are both AppCompatTextView, so swapping them compiles but puts the wrong view in titleView.
     */
    protected TextInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnDone
        , com.google.android.material.textfield.TextInputEditText etTextInput
        , androidx.constraintlayout.widget.Guideline guidelineVerticalEndSpace
        , androidx.constraintlayout.widget.Guideline guidelineVerticalStartSpace
        , HeaderLayoutBinding header
        , com.selvarel.notes.widget.MyTextInputLayout mainLayout
        , android.widget.ImageView photo
        , androidx.appcompat.widget.AppCompatCheckBox tvClosePosition
        , androidx.appcompat.widget.AppCompatTextView tvCreatePosition
        , androidx.appcompat.widget.AppCompatTextView tvSubTitleEnterPosition
        , android.view.View viewTopBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = btnDone;
        this.inputField = etTextInput;
        this.header = header;
        this.inputLayout = mainLayout;
        this.checkBox = tvClosePosition;
        this.titleView = tvSubTitleEnterPosition;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton submitButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputField;
    /**
     * This is a nested binding rather than a view; its views are reached through its own fields.
     */
    @NonNull
    public final HeaderLayoutBinding header;
    @NonNull
    public final com.selvarel.notes.widget.MyTextInputLayout inputLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for any variable id without storing it.
        return true;
    }
}
