/*
 * Wires a list screen whose LinearLayout root contains the header include and a RelativeLayout,
 * which in turn contains the empty-state include. The swipe container and the list are found by
 * id. Six slots are mapped and both included bindings become children. Invalidation, pending
 * checks and execution all touch the header first and then the empty-state layout.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

public class RefreshableListBindingImpl extends RefreshableListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root LinearLayout, 1 the inner RelativeLayout, 2 the header binding, 3
        // the empty-state binding, 4 the swipe container, and 5 the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"header_layout"}
            , new int[] {2}
            , new int[] {R.layout.header_layout});
        sIncludes.setIncludes(1
                , new String[] {"layout_no_data_found_item"}
                , new int[] {3}
                , new int[] {R.layout.layout_no_data_found_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    private final LinearLayout linearLayout;
    private final RelativeLayout relativeLayout;

    public RefreshableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RefreshableListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is header, empty state, list, swipe, so slot 5 is passed before slot 4.
        super(bindingComponent, root, 2
            , (ItemTitleBarBinding) bindings[2]
            , (LayoutNoDataFoundItemBinding) bindings[3]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[4]
            );
        setContainedBinding(this.headerLayout);
        setContainedBinding(this.noDataLayout);
        // The root view in slot 0 and the inner layout in slot 1 both get their mapping tags
        // cleared.
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[1];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
        // Runs the header and then the empty-state layout, after this binding's flags are cleared.
        ViewDataBinding.executeBindingsOn(headerLayout);
        ViewDataBinding.executeBindingsOn(noDataLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is a single non-zero bit and therefore reads as pending. Both children are
            // invalidated before one rebind request covers them all.
            dirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        noDataLayout.invalidateAll();

        requestRebind();
    }

    // non-zero while bindings are pending
    private long dirtyFlags = 0xffffffffffffffffL;
}
