/*
 * Wires the home layout: a RelativeLayout root holding a LinearLayout and a RelativeLayout, each
 * containing one included layout, plus a swipe container and a list found by id. The constructor
 * maps seven slots, registers both included bindings as children, and invalidates. Invalidation,
 * pending checks and execution each visit the top header first and then the empty-state layout.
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

public class HomeBindingImpl extends HomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 to 2 are the three layout views kept as private fields, 3 and 4 are the
        // included bindings, and 5 and 6 are the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The top header include lives inside the view in slot 1, and its binding fills slot 3.
        // The empty-state include below lives in slot 2 and fills slot 4.
        sIncludes.setIncludes(1
                , new String[]{"top_header_home"}
                , new int[]{3}
                , new int[]{R.layout.top_header_home});
        sIncludes.setIncludes(2
                , new String[]{"layout_no_data_found_item"}
                , new int[]{4}
                , new int[]{R.layout.layout_no_data_found_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_swipe, 5);
        sViewsWithIds.put(R.id.transaction_list, 6);
    }

    private final RelativeLayout rootLayout;
    private final LinearLayout linearLayout;
    private final RelativeLayout relativeLayout;

    public HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (SwipeRefreshLayout) bindings[5]
                , (LayoutNoDataFoundItemBinding) bindings[4]
                , (FrameCardBinding) bindings[3]
                , (RecyclerView) bindings[6]
        );
        setContainedBinding(this.noDataLayout);
        setContainedBinding(this.topHeader);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two inner layouts get their mapping tags cleared, like the root.
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        this.relativeLayout = (RelativeLayout) bindings[2];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
        ViewDataBinding.executeBindingsOn(topHeader);
        ViewDataBinding.executeBindingsOn(noDataLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Short-circuits: the empty-state child is not asked when the header already has pending
        // work.
        if (topHeader.hasPendingBindings()) {
            return true;
        }
        if (noDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        topHeader.invalidateAll();
        noDataLayout.invalidateAll();

        requestRebind();
    }

    // non-zero while bindings are pending
    private long dirtyFlags = 0xffffffffffffffffL;
}
