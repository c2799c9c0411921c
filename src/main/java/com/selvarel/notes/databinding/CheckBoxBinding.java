/*
 * Exposes the single check box of its layout as cbCheck, which a subclass sets once through the
 * protected constructor. Nothing is data-bound: onFieldChange never requests a rebind and
 * setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {
  public final AppCompatCheckBox cbCheck;

  protected CheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheck = cbCheck;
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
