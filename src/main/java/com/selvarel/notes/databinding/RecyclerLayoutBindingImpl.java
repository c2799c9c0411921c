/*
 * Binds a ConstraintLayout root that holds one RecyclerView found by id, with no included layouts,
 * and extends RecyclerViewBinding. Two slots are mapped, the root at 0 and the list at 1. Pending
 * state lives only in this binding's flags.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;

public class RecyclerLayoutBindingImpl extends RecyclerViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    private final ConstraintLayout rootLayout;

    public RecyclerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots cover index 0 for the root and index 1 for recyclerView from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views take data, so a rebind only clears the flag.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 marks the binding pending until executeBindings resets it to 0.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // non-zero while bindings are pending
    private long dirtyFlags = 0xffffffffffffffffL;
}
