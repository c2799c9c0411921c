/*
 * Concrete binding for a phone number input made of a country code picker, a custom text input
 * layout and its edit field, extending CountryCodeInputBinding. The constructor maps the three
 * views by id, stores the root LinearLayout, registers itself on the root and requests a first
 * rebind. After that, the dirty flag only marks whether a pass is queued, since executeBindings
 * touches no view.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public class PhoneInputBinding extends CountryCodeInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.country_picker, 1);
    sViewsWithIds.put(R.id.input_mobile, 2);
    sViewsWithIds.put(R.id.edit_mobile, 3);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public PhoneInputBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and ids 1 to 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PhoneInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes the picker, then the edit field from slot 3, then the input layout from slot 2.
    super(bindingComponent, root, 0, (CountryCodePicker) bindings[1]
        , (TextInputEditText) bindings[3]
        , (MyTextInputLayout) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
