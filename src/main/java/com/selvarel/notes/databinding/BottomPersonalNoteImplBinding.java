/*
 * Maps the inflated personal-note layout into a five-slot array, passes the typed views to
 * BottomPersonalNoteBinding and keeps the root ConstraintLayout. Binding state is one dirty flag,
 * guarded by synchronizing on the instance. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still nonzero.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;

public class BottomPersonalNoteImplBinding extends BottomPersonalNoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id is given its slot in the bindings array, and slot 0 is the root. Four ids plus
        // the root give the count of 5 passed to mapBindings, and each slot must match the index
        // cast in the private constructor.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tilPersonalNote, 2);
        sViewsWithIds.put(R.id.etPersonalNote, 3);
        sViewsWithIds.put(R.id.btnSaveNote, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout clRoot;

    public BottomPersonalNoteImplBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills slots 0 to 4. sIncludes is null because this
        // layout has no include to bind.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomPersonalNoteImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (AppCompatEditText) bindings[3]
            , (MyTextInputLayout) bindings[2]
            , (AppCompatTextView) bindings[1]
        );
        this.clRoot = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag records this binding on root so
        // it can be looked up from the view.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only a nonzero value matters to hasPendingBindings, and 0x1 is the one bit
                // written here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false once the pass has run,
            // because no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
