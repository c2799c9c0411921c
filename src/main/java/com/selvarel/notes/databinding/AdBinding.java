/*
 * Concrete binding for the ad layout. The public constructor lets mapBindings walk the inflated
 * tree into a nine-slot array, and the private one casts each slot to the type AdBaseBinding
 * expects. The included header's binding is registered as a child, so invalidation, the pending
 * check and execution each act on this binding's own mask first and then cascade to headerLayout.
 * The mask is a long that is read and written under the object's lock.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class AdBinding extends com.selvarel.notes.databinding.AdBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;

    static {
        includes = new IncludedLayouts(9);
        // The include sits directly in the root (slot 0) and its binding is stored in slot 1,
        // which is why bindings[1] is cast to HeaderLayoutBinding below.
        includes.setIncludes(0, new String[] {"header_layout_transparent"}, new int[] {1}, new int[] {R.layout.header_layout_transparent});
        viewIds = new android.util.SparseIntArray();
        // Each id maps to a fixed slot of the bindings array; slots 0 and 1 are the root and the
        // header binding, so ids start at 2.
        viewIds.put(R.id.viewTopBg, 2);
        viewIds.put(R.id.guideline_vertical_start, 3);
        viewIds.put(R.id.guideline_vertical_end, 4);
        viewIds.put(R.id.imageView, 5);
        viewIds.put(R.id.checkAdContent, 6);
        viewIds.put(R.id.tvAdDescription, 7);
        viewIds.put(R.id.btnVerify, 8);
    }

    // root layout
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set (-1); the constructor's invalidateAll narrows it to 2, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public AdBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of 9 entries whose indexes match the slot numbers used in
        // includes and viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private AdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot; each cast must match the view type found at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.selvarel.notes.databinding.HeaderLayoutBinding) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (android.view.View) bindings[2]
        );
        // headerLayout contained binding
        setContainedBinding(this.headerLayout);
        // Slot 0 is the root ConstraintLayout; its tag is cleared so the binding marker that
        // mapBindings matched does not stay on the view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the library can later map the view back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The mask is read under the same lock that invalidateAll and executeBindings write it
        // under; the header is checked after the lock is released.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the bit of value 2 is set, so hasPendingBindings reports true until
            // executeBindings zeroes the mask.
            dirtyFlags = 0x2L;
        }

        // The header is invalidated too, so its own pending check turns true and executeBindingsOn
        // will rebind it in the same pass.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The mask is cleared before this call, so an invalidation arriving during the header's
        // pass leaves it nonzero rather than being lost; the header's pending work then runs at
        // once.
        executeBindingsOn(headerLayout);
    }
}
