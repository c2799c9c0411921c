/*
 * Concrete binding for a layout with one included header and a frame container under a root
 * LinearLayout. mapBindings fills three slots from the static tables, and the header include is
 * registered as a child. invalidateAll marks this binding and the header dirty before scheduling a
 * rebind. executeBindings clears the local flag and then runs the header.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class FrameFragmentBindingImpl extends CropLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // included layouts and the binding index of each view with an id
    static {
        // There are three slots: 0 is the root, 1 is the header include inside it, and 2 is the
        // frame_fragment view.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
                0,
                new String[]{"header_layout"},
                new int[]{1},
                new int[]{R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_fragment, 2);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public FrameFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FrameFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single include.
        super(
                bindingComponent, root, 1,
                (FrameLayout) bindings[2],
                (ItemTitleBarBinding) bindings[1]

        );
        // Must come before invalidateAll, which calls header.invalidateAll.
        setContainedBinding(header);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs the header's pending bindings directly, after this binding's flag is already zero.
        ViewDataBinding.executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if the header is, even when this binding's own flag is zero.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is 1L << 1, one bit above the single local field.
            dirtyFlags = 2L;
        }
        header.invalidateAll();
        requestRebind();
    }

}
