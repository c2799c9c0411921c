/*
 * Abstract binding that exposes an included header binding and a RecyclerView as public final
 * fields, set once in the protected constructor. It observes no fields, and setVariable returns
 * true for any id without keeping the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerFragmentBaseBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayoutBaseBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerFragmentBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderLayoutBaseBinding headerBinding, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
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
