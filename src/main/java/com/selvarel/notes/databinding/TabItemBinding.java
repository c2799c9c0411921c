/*
 * Binds a tab item by mapping a ConstraintLayout root and two text views, for the tab's text and
 * value, to slots and handing them to ItemTextBinding. With no expressions, the cycle only sets,
 * reports and clears a dirty flag. invalidateAll sets it to 1L and requests a rebind, and
 * executeBindings resets it to 0.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class TabItemBinding extends ItemTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // The root takes slot 0 and the two text ids take slots 1 and 2, which gives the 3 passed
        // to mapBindings.
        viewIds.put(R.id.tvTabText, 1);
        viewIds.put(R.id.tvTabValue, 2);
    }
    private long dirtyFlags = -1L;

    public TabItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private TabItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both text views share a type, so swapping slots 1 and 2 here would swap them silently.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        // Clears clRoot's tag, then setRootTag stores this binding on the root view.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use when they write the
        // flag.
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
            // 1L = 1L << 0, because the local field count is 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
