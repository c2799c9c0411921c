/*
 * Binds a coordinator-layout root that wraps one included content layout and nothing else
 * addressed by id. The constructor maps two slots, registers the included binding as a child, and
 * invalidates. Each later rebind simply runs that child, and pending state is this binding's flags
 * or the child's.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class CoordinatorHomeBindingImpl extends CoordinatorHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and slot 1 receives the content_home include's binding, which the
        // constructor reads as a FrameLayoutBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
                , new String[]{"content_home"}
                , new int[]{1}
                , new int[]{R.layout.content_home});
        // No views are looked up by id, so mapBindings receives null for the id table.
        sViewsWithIds = null;
    }

    private final CoordinatorLayout rootLayout;

    private final FrameLayoutBinding contentHomeBinding;

    public CoordinatorHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CoordinatorHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because there are no observable fields to track.
        super(bindingComponent, root, 0);
        this.contentHomeBinding = (FrameLayoutBinding) bindings[1];
        setContainedBinding(this.contentHomeBinding);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(contentHomeBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentHomeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x1 before invalidating the child, then asks for a rebind.
            dirtyFlags = 0x1L;
        }
        contentHomeBinding.invalidateAll();

        requestRebind();
    }

    // non-zero while bindings are pending
    private long dirtyFlags = 0xffffffffffffffffL;
}
