/*
 * Abstract binding that holds an included dialog-content binding and a title text view as public
 * final fields. The constructor also receives a bottom-sheet frame, but only the two named fields
 * are kept. It observes no fields, and setVariable returns true for any id.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final FragmentDialogBaseBinding2 dialogContent;

  @NonNull
  public final AppCompatTextView titleText;

  protected FragmentDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentDialogBaseBinding2 dialogContent, FrameLayout bottomSheetFrame,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogContent = dialogContent;
    this.titleText = titleText;
  }

    /**
     * No change in an observed field ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
