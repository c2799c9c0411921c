/*
 * Abstract holder of final references to the screen's views, filled once through the protected
 * constructor by a subclass that maps the inflated layout. It binds no variables, so field changes
 * never trigger a rebind. setVariable returns true for any id without storing the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The forgot-password screen (fragment_forgot_password): transparent header, lock image, mobile label,
 * the included country picker and mobile input (inclCountryPicker) and the verify button.
 */
public abstract class ActionButtonsBinding2 extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnVerify;
    @NonNull
    public final com.selvarel.notes.databinding.HeaderLayoutBinding headerBinding;
    @NonNull
    public final com.selvarel.notes.databinding.CountryCodeInputBinding inclCountryPicker;
    @NonNull
    public final android.widget.TextView lableMobile;
    @NonNull
    public final android.widget.ImageView lockImage;

    protected ActionButtonsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatButton btnVerify,
            com.selvarel.notes.databinding.HeaderLayoutBinding headerBinding,
            com.selvarel.notes.databinding.CountryCodeInputBinding inclCountryPicker,
            android.widget.TextView lableMobile,
            android.widget.ImageView lockImage) {
        // _localFieldCount is the number of observed fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVerify = btnVerify;
        this.headerBinding = headerBinding;
        this.inclCountryPicker = inclCountryPicker;
        this.lableMobile = lableMobile;
        this.lockImage = lockImage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever reported and nothing is rebound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
