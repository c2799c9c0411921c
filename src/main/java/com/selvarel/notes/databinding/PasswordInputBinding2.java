/*
 * Binds a password dialog laid out in a CardView with a text input layout, its edit text and two
 * buttons. mapBindings fills a 5-slot array from the four mapped ids plus the root, and the
 * private constructor passes slots 3, 4, 2 and 1 in that order to the PasswordDialogBinding
 * constructor. dirtyFlags carries only the invalidate bit, 0x1, since no variables or includes are
 * bound.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public class PasswordInputBinding2 extends PasswordDialogBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.input_password, 1);
        viewsWithIds.put(R.id.edit_password, 2);
        viewsWithIds.put(R.id.bt_cancel, 3);
        viewsWithIds.put(R.id.bt_send, 4);
    }

    private final CardView rootLayout;

    private long dirtyFlags = -1L;

    public PasswordInputBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private PasswordInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 are both Buttons, so exchanging them would still compile and run but hand
        // bt_cancel and bt_send to the superclass the wrong way round.
        super(bindingComponent, root, 0, (Button) bindings[3], (Button) bindings[4], (TextInputEditText) bindings[2], (MyTextInputLayout) bindings[1]);
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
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
            dirtyFlags = 0L;
        }
    }
}
