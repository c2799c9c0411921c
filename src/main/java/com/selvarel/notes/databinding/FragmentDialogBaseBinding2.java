/*
 * Abstract binding base for a dialog fragment layout with no views of its own to expose, no
 * observed fields and no stored variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentDialogBaseBinding2 extends ViewDataBinding {
  protected FragmentDialogBaseBinding2(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as accepted, but nothing is stored.
        return true;
    }
}
