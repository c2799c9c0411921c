/*
 * Abstract binding for a scan screen that exposes an action button, an included header binding and
 * two input-field bindings as public final fields. The constructor also takes an ImageView, which
 * is not given a field here. It observes no fields, and setVariable returns true for any id.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ScanFragmentBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final HeaderLayoutBinding scanHeader;

  /**
   * scanBody and passwordSection share the InputFieldBinding type, so a subclass must pass them in
   * the right order or they are swapped without any cast error.
   */
  @NonNull
  public final InputFieldBinding scanBody;

  @NonNull
  public final InputFieldBinding passwordSection;

  protected ScanFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, HeaderLayoutBinding scanHeader, InputFieldBinding scanBody,
      InputFieldBinding passwordSection, ImageView imgScanImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.scanHeader = scanHeader;
    this.scanBody = scanBody;
    this.passwordSection = passwordSection;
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
