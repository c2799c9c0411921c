/*
 * Binds a dialog whose root FrameLayout holds one included layout, layout_custom_dialog, bound as
 * a LoadingIndicatorBinding. This binding has no variables of its own. It keeps a dirty flag, and
 * on execution it only forwards the pass to the included binding. hasPendingBindings and
 * invalidateAll also take the child into account.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class CustomDialogBinding extends FragmentDialogBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LoadingIndicatorBinding mLayoutCustomDialog;
    private final FrameLayout mRoot;
    private long mDirtyFlags;

    static {
        // Two bound views in all: the root at index 0 includes layout_custom_dialog, whose binding
        // fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"layout_custom_dialog"}, new int[]{1},
                new int[]{R.layout.layout_custom_dialog});
        sViewsWithIds = null;
    }

    public CustomDialogBinding(DataBindingComponent aBindingComponent, View root) {
        // mapBindings returns a two-slot array: bindings[0] is the root FrameLayout and
        // bindings[1] is the included layout's binding.
        this(aBindingComponent, root, ViewDataBinding.mapBindings(aBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CustomDialogBinding(DataBindingComponent aBindingComponent, View root, Object[] bindings) {
        super(aBindingComponent, root, 0);
        // All bits are set until invalidateAll below resets the flag and requests the first
        // rebind.
        this.mDirtyFlags = -1L;
        this.mLayoutCustomDialog = (LoadingIndicatorBinding) bindings[1];
        // Registering the child lets this binding's lifecycle and pending checks reach the
        // included layout.
        this.setContainedBinding(this.mLayoutCustomDialog);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll uses to set it. The child
            // then runs its own pending bindings.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.mLayoutCustomDialog);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending when this binding is dirty or when the included binding still has work of
            // its own.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mLayoutCustomDialog.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks this binding dirty, invalidates the child too, and then schedules a rebind.
            this.mDirtyFlags = 1L;
        }
        this.mLayoutCustomDialog.invalidateAll();
        this.requestRebind();
    }
}
