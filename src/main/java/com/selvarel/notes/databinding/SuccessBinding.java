/*
 * Holds the continue button, the nested money binding and two text views of a success layout as
 * public finals that a subclass sets once. With no variables or observed fields, nothing here
 * updates them.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class SuccessBinding extends ViewDataBinding {
  public final AppCompatButton btnContinue;

  public final AutofitTextBinding moneyLayout;

  public final TextView successDescription;

  public final TextView successFrom;

  /**
   * Views arrive by position, and three TextView parameters sit side by side, so their order must
   * match what subclasses pass.
   */
  protected SuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnContinue, AutofitTextBinding moneyLayout, TextView noDataLabel,
      TextView successDescription, TextView successFrom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.moneyLayout = moneyLayout;
    this.successDescription = successDescription;
    this.successFrom = successFrom;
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
