/*
 * Abstract data-binding base for a password entry layout. It keeps the verify button, both
 * password fields, their input layouts and an included header binding as public final fields, so
 * callers reach them directly. No variables or observed fields cause a rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class PasswordEntryBinding extends ViewDataBinding {
    public final AppCompatButton btnVerify;
    public final TextInputEditText etPassword;
    public final TextInputEditText etConfirmPassword;

    public final HeaderLayoutBinding includedHeader;
    public final MyTextInputLayout tilPassword;
    public final MyTextInputLayout tilConfirmPassword;

    /**
     * passwordContainer and lockImage get no field. Every other argument is stored under the field
     * with the same name.
     */
    protected PasswordEntryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout passwordContainer, AppCompatButton btnVerify,
        TextInputEditText etPassword, TextInputEditText etConfirmPassword,
            HeaderLayoutBinding includedHeader, MyTextInputLayout tilPassword,
        MyTextInputLayout tilConfirmPassword, ImageView lockImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVerify = btnVerify;
        this.etPassword = etPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.includedHeader = includedHeader;
        this.tilPassword = tilPassword;
        this.tilConfirmPassword = tilConfirmPassword;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so changes to observable fields never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and keeps nothing, since there are no variables to set.
        return true;
    }
}
