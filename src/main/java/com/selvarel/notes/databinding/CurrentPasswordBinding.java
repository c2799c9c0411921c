/*
 * Holds a password text field and the custom input layout around it as public finals, so callers
 * can read the entered text and style the field. It declares no variables or observed fields, so
 * binding never updates these views by itself.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class CurrentPasswordBinding extends ViewDataBinding {
  public final TextInputEditText textInput;

  public final MyTextInputLayout textInputLayout;

  /**
   * Both views arrive by position, and the subclass resolves them before this call.
   */
  protected CurrentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText textInput, MyTextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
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
