/*
 * Abstract binding for a login screen. It exposes a login button, a country-code input binding, a
 * password input binding and two labels as public final fields. The two nested bindings are only
 * stored here; LoginBinding is the class that registers them as contained.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final CountryCodeInputBinding countryPicker;

  @NonNull
  public final InputFieldBinding passwordInput;

  @NonNull
  public final TextView forgotPasswordLabel;

  @NonNull
  public final TextView signUpLabel;

  protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton loginButton, CountryCodeInputBinding countryPicker,
      InputFieldBinding passwordInput, TextView forgotPasswordLabel,
      TextView signUpLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.countryPicker = countryPicker;
    this.passwordInput = passwordInput;
    this.forgotPasswordLabel = forgotPasswordLabel;
    this.signUpLabel = signUpLabel;
  }

    /**
     * No change in an observed field ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable id is reported as accepted, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
