/*
 * Abstract holder for a wallet verification form. It exposes a verify button, first-name,
 * last-name and wallet-address inputs, a QR scan icon, an inner ConstraintLayout, and two included
 * bindings for a header and an image upload. Every public field is final and set once, so a screen
 * reads them after inflation and never replaces them.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class WalletVerificationBinding extends ViewDataBinding {
    public final AppCompatButton btnVerify;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextInputEditText walletAddressInput;
    public final HeaderLayoutBinding headerLayout;
    public final AvatarBaseBinding uploadImageLayout;
    public final ImageView qrScanIcon;
    public final ConstraintLayout rootLayout;

    /**
     * Parameter order matters because the subclass passes mapped slots by position. Reordering
     * these parameters would silently swap views of the same type, such as the three
     * TextInputEditText inputs; today firstNameInput receives slot 12 and lastNameInput slot 14.
     * The guideline, input-layout, spacer and top-background parameters arrive in between and must
     * stay in step as well.
     */
    protected WalletVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        AppCompatButton btnVerify, TextInputEditText firstNameInput,
                                        TextInputEditText lastNameInput, TextInputEditText walletAddressInput,
                                        Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart,
                                        HeaderLayoutBinding headerLayout, AvatarBaseBinding uploadImageLayout,
                                        MyTextInputLayout firstNameInputLayout,
                                        MyTextInputLayout lastNameInputLayout,
                                        MyTextInputLayout walletAddressInputLayout, ImageView qrScanIcon,
                                        ConstraintLayout rootLayout, Space negativeSpace,
                                        View viewTopBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVerify = btnVerify;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.walletAddressInput = walletAddressInput;
        this.headerLayout = headerLayout;
        this.uploadImageLayout = uploadImageLayout;
        this.qrScanIcon = qrScanIcon;
        this.rootLayout = rootLayout;
    }

    /**
     * No observable fields are registered, so no change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is reported as set, and no value is kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
