/*
 * Abstract binding that exposes a single text view, taken from the constructor's last argument. It
 * observes no fields and accepts variables without storing them.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextOnlyBinding extends ViewDataBinding {

  public final AppCompatTextView textView;

  protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, AppCompatTextView title, AppCompatTextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = date;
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
