/*
 * Binds a layout with a ConstraintLayout root, an icon and a text view by mapping view ids to
 * array slots. The icon and text go to ProfileMoreOptionBinding, and the root stays in a private
 * field. There are no expressions to apply, so the binding cycle only moves a dirty flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class BlockedItemBinding extends ProfileMoreOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is reserved for the
        // root view.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivIcon, 1);
        viewIds.put(R.id.tvBlock, 2);
    }
    /**
     * Starts at -1L with all bits set, but the constructor's closing invalidateAll replaces it
     * with 1L before returning.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public BlockedItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the slot count: the root at 0, ivIcon at 1 and tvBlock at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private BlockedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag once the view is held in a field; setRootTag then stores this
        // binding on the root view so it can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        // dirtyFlags is read and written under this same lock in hasPendingBindings and
        // invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 1L is 1L shifted left by the local field count of 0 that was passed to the base
            // constructor.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
