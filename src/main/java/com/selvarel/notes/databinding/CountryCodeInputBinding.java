/*
 * Abstract base holding the country code picker, the phone edit text and its input layout of an
 * included phone input; subclasses supply the views through the constructor.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public abstract class CountryCodeInputBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the ccp argument.
     */
    public final CountryCodePicker countryCodePicker;

    public final TextInputEditText phoneInput;

    public final MyTextInputLayout phoneLayout;

    protected CountryCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CountryCodePicker ccp, TextInputEditText etMobile, MyTextInputLayout mobileLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countryCodePicker = ccp;
        this.phoneInput = etMobile;
        this.phoneLayout = mobileLayout;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
