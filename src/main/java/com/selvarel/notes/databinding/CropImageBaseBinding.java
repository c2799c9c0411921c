/*
 * Abstract binding that exposes a crop view, an included title-bar binding and an image view as
 * public final fields, set once through the protected constructor. It observes no fields and keeps
 * no variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.steelkiwi.cropiwa.CropIwaView;

public abstract class CropImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final CropIwaView cropView;

  @NonNull
  public final ItemTitleBarBinding toolbarBinding;

  @NonNull
  public final ImageView imageView;

  protected CropImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropIwaView cropView, ItemTitleBarBinding toolbarBinding, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.toolbarBinding = toolbarBinding;
    this.imageView = imageView;
  }

    /**
     * No change in an observed field ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for every id, so callers always see success even though nothing is kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
