/*
 * Concrete binding for a screen with a header include, a label and a continue button. A 4-slot
 * mapBindings array feeds the button (slot 3) and the label (slot 2) to SimpleButtonBinding. Slot
 * 0, the root LinearLayout, and slot 1, the header's ItemTitleBarBinding, stay in private fields.
 * The header binding is contained, so each dirty-flag method also forwards to it.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ContinueBindingImpl extends SimpleButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"header_layout"},
                new int[]{1},
                new int[]{R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_label, 2);
        sViewsWithIds.put(R.id.btnContinue, 3);
    }

    private final LinearLayout mboundView0;
    /**
     * Kept here rather than passed to super, so this class alone drives the header's invalidation
     * and binding passes.
     */
    private final ItemTitleBarBinding mboundView01;
    private long mDirtyFlags = -1L;

    public ContinueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContinueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ItemTitleBarBinding) bindings[1];
        // Must come after the assignment above and before invalidateAll, which dereferences
        // mboundView01.
        setContainedBinding(this.mboundView01);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 equals 1 << 0, matching the local field count of 0 passed to super.
            mDirtyFlags = 1;
        }
        // Invalidating the header too makes the next pass rebind it as well.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the header keeps this binding pending.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pass as part of this one.
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView01);
    }
}
