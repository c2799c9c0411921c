/*
 * Binds a single confirm-password field: the root, a MyTextInputLayout, fills slot 0 and the edit
 * text with id edit_confirm_password fills slot 1, and both go to InputFieldBinding. Only a dirty
 * flag is kept, cleared by executeBindings and set by invalidateAll.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class ConfirmPasswordBinding extends InputFieldBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.edit_confirm_password, 1);
    }

    private long dirtyFlags = -1L;

    public ConfirmPasswordBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                INCLUDES, VIEWS_BY_ID));
    }

    private ConfirmPasswordBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextInputEditText) bindings[1],
                (MyTextInputLayout) bindings[0]);
        // Clears the layout tag mapBindings used to find this view, leaving the tag free for other
        // use.
        this.inputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations collapse into one pass.
        requestRebind();
    }
}
