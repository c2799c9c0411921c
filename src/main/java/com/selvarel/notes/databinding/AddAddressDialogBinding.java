/*
 * Binds an add-address dialog layout: the constructor maps the inflated view tree into five slots,
 * hands the two buttons, the edit text and its input layout to InputDialogBinding, then marks
 * itself dirty. The layout declares no variables or includes, so executeBindings only clears the
 * dirty flag, and invalidateAll, hasPendingBindings and executeBindings share that flag under the
 * binding's own lock.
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

public class AddAddressDialogBinding extends InputDialogBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        // Slot 0 is the root view and these ids fill slots 1 to 4, which is why mapBindings is
        // asked for 5 slots.
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.input_dialog_add_address, 1);
        VIEWS_BY_ID.put(R.id.edit_dialog_add_address, 2);
        VIEWS_BY_ID.put(R.id.bt_cancel, 3);
        VIEWS_BY_ID.put(R.id.bt_send, 4);
    }

    private final CardView cardView;
    private long dirtyFlags = -1L;

    public AddAddressDialogBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                INCLUDES, VIEWS_BY_ID));
    }

    private AddAddressDialogBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3],
                (Button) bindings[4], (TextInputEditText) bindings[2],
                (MyTextInputLayout) bindings[1]);
        // Slot 0 holds the root, cast to CardView; a root of any other type fails here with
        // ClassCastException.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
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
        requestRebind();
    }
}
