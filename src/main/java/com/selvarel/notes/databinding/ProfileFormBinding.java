/*
 * Base binding for a profile form. A subclass passes the save button, agree check box, text
 * inputs, their input layouts and titles, and the constructor keeps them in public final fields.
 * Three entries are nested bindings, two InputFieldBinding for country and city and a
 * CountryCodeInputBinding for state, so their views are reached through those objects. Nothing is
 * bound from data.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileFormBinding extends ViewDataBinding {

	// views
	@NonNull
    public final com.selvarel.notes.databinding.InputFieldBinding cityField;
	@NonNull
    public final android.widget.CheckBox agreeCheckBox;
	@NonNull
    public final com.selvarel.notes.databinding.InputFieldBinding countryField;
	@NonNull
    public final android.widget.TextView subtitleText;
	@NonNull
    public final com.selvarel.notes.databinding.CountryCodeInputBinding stateField;
	@NonNull
    public final com.google.android.material.textfield.TextInputEditText firstNameInput;
	@NonNull
    public final com.google.android.material.textfield.TextInputEditText usernameInput;
	@NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
	@NonNull
    public final com.google.android.material.textfield.TextInputEditText lastNameInput;
	@NonNull
    public final android.widget.TextView titleText;
	@NonNull
    public final androidx.appcompat.widget.AppCompatButton saveButton;
	@NonNull
    public final com.google.android.material.textfield.TextInputEditText bioInput;


    /**
     * The parameter order is fixed for subclasses and differs from the field order. Views passed
     * in the wrong position still compile whenever their types match, for example swapping
     * firstNameInput and lastNameInput.
     */
    protected ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton saveButton
        , android.widget.CheckBox agreeCheckBox
        , com.google.android.material.textfield.TextInputEditText firstNameInput
        , com.google.android.material.textfield.TextInputEditText lastNameInput
        , com.google.android.material.textfield.TextInputEditText usernameInput
        , com.google.android.material.textfield.TextInputEditText emailInput
        , com.google.android.material.textfield.TextInputEditText bioInput
        , com.selvarel.notes.databinding.InputFieldBinding countryField
        , com.selvarel.notes.databinding.CountryCodeInputBinding stateField
        , com.selvarel.notes.databinding.InputFieldBinding cityField
        , com.selvarel.notes.widget.MyTextInputLayout nameLayout
        , com.selvarel.notes.widget.MyTextInputLayout emailLayout
        , com.selvarel.notes.widget.MyTextInputLayout passwordLayout
        , com.selvarel.notes.widget.MyTextInputLayout otherLayout
        , com.selvarel.notes.widget.MyTextInputLayout bioLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.agreeCheckBox = agreeCheckBox;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.usernameInput = usernameInput;
        this.emailInput = emailInput;
        this.bioInput = bioInput;
        // These three are bindings of included layouts; countryField.inputField, for example, is
        // the edit text inside the country include.
        this.countryField = countryField;
        this.stateField = stateField;
        this.cityField = cityField;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = passwordLayout;
        this.bioLayout = bioLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
	/**
	 * These final fields are declared after the constructor, and Java still requires each to be
	 * assigned exactly once there.
	 */
	@NonNull
	public final com.selvarel.notes.widget.MyTextInputLayout nameLayout;
	@NonNull
	public final com.selvarel.notes.widget.MyTextInputLayout emailLayout;
	@NonNull
	public final com.selvarel.notes.widget.MyTextInputLayout phoneLayout;
	@NonNull
	public final com.selvarel.notes.widget.MyTextInputLayout bioLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and the value is dropped.
        return true;
    }
}
