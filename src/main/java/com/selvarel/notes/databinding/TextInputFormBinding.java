package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a text input form. Of the eleven views passed in, six are kept as final fields,
 * including the included header binding.
 */
abstract public class TextInputFormBinding extends ViewDataBinding {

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
        this.btnDone = btnDone;
        this.etTextInput = etTextInput;
        this.header = header;
        this.mainLayout = mainLayout;
        this.tvClosePosition = tvClosePosition;
        this.tvSubTitleEnterPosition = tvSubTitleEnterPosition;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnDone;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etTextInput;
    @NonNull
    public final HeaderLayoutBinding header;
    @NonNull
    public final com.selvarel.notes.widget.MyTextInputLayout mainLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox tvClosePosition;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSubTitleEnterPosition;

}
