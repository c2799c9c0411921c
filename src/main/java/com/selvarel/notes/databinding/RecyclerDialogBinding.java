/*
 * Binds the feed screen. mapBindings fills four slots, and slots 1 and 2 hold the bindings of two
 * included layouts. The private constructor passes the slots to the superclass with a local field
 * count of 2, makes both included bindings contained children, and calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings each handle this binding's own flags
 * first, then headerLayout, then noDataLayout, so all three are invalidated, checked and bound in
 * one sequence.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * Binding of fragment_feed. Slots: 0 root, 1 include layout_no_data_found_item (noDataLayout),
 * 2 include layout_fragment_dialog (headerLayout), 3 recyclerView.
 */
public class RecyclerDialogBinding extends ListWithHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The three arrays are parallel: layout_no_data_found_item goes to slot 1 and
        // layout_fragment_dialog to slot 2, both included directly under the root.
        sIncludes.setIncludes(0, new String[] {"layout_no_data_found_item", "layout_fragment_dialog"}, new int[] {1, 2}, new int[] {R.layout.layout_no_data_found_item, R.layout.layout_fragment_dialog});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 3);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1;

    public RecyclerDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RecyclerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes before slot 1 because the first parameter takes FragmentDialogBaseBinding2.
        // The two types differ, so swapping these arguments would fail to compile rather than put
        // a binding in the wrong field.
        super(bindingComponent, root, 2
                , (com.selvarel.notes.databinding.FragmentDialogBaseBinding2) bindings[2]
                , (com.selvarel.notes.databinding.LayoutNoDataFoundItemBinding) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Both fields are assigned by super(), so registration must follow it. invalidateAll below
        // then reaches two bindings that already have this one as parent.
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.noDataLayout);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is 1 << 2, one place past the local field count of 2. hasPendingBindings only
            // checks zero versus nonzero.
            mDirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        noDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true at the first source of pending work: own flags, then the header, then the
        // no-data layout.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerLayout);
        executeBindingsOn(noDataLayout);
    }
}
