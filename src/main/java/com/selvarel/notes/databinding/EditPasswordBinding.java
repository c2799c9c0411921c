/*
 * Concrete binding for a current-password field: a two-slot array holds the root MyTextInputLayout
 * at slot 0 and the edit text at slot 1, and both go to the CurrentPasswordBinding constructor. No
 * root field is kept here; the inherited textInputLayout is used instead.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selvarel.notes.R;

public class EditPasswordBinding extends CurrentPasswordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();

    static {
        // The only id-mapped view, at slot 1; the root at slot 0 is not listed here.
        viewIds.put(R.id.edit_curr_password, 1);
    }

    private long dirtyFlags = -1;

    public EditPasswordBinding(DataBindingComponent bindingComponent,
                               View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }

    private EditPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be a TextInputEditText and slot 0 a MyTextInputLayout, or the casts throw
        // ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.selvarel.notes.widget.MyTextInputLayout) bindings[0]
        );
        // Clears the tag on the inherited textInputLayout view before the root is tagged with this
        // binding.
        this.textInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no bound expressions, a pass only resets the mask to 0.
            dirtyFlags = 0;
        }
    }
}
