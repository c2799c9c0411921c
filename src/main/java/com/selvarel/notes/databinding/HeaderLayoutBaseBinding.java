/*
 * Abstract binding for a header layout. Its constructor takes a back button, a right-hand image
 * and a title but stores none of them, so it exposes no view fields. It observes no fields and
 * reports any variable as set.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutBaseBinding extends ViewDataBinding {
  protected HeaderLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageView btnRight, TextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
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
