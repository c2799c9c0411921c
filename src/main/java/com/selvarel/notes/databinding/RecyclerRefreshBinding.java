/*
 * Binds a pull-to-refresh list screen: a ConstraintLayout root includes a header and an
 * empty-state layout, and holds a SwipeRefreshLayout with a RecyclerView. The constructor maps
 * five slots, gives them to ListRefreshBinding and registers both includes as children.
 * invalidateAll, executeBindings and hasPendingBindings each act on this binding's flag and then
 * on toolbar and emptyState, in that order.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

public class RecyclerRefreshBinding extends ListRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_BY_ID;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit in the root at slot 0: header_layout_top0 fills slot 1 and
        // layout_no_data_found_item fills slot 2, leaving slots 3 and 4 for the ids below.
        INCLUDES.setIncludes(0, new String[] {"header_layout_top0", "layout_no_data_found_item"}, new int[] {1, 2}, new int[] {R.layout.header_layout_top0,
                R.layout.layout_no_data_found_item});
        VIEWS_BY_ID = new SparseIntArray();
        VIEWS_BY_ID.put(R.id.swipeRefreshLayout, 3);
        VIEWS_BY_ID.put(R.id.recyclerView, 4);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public RecyclerRefreshBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                INCLUDES, VIEWS_BY_ID));
    }

    private RecyclerRefreshBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 2, (LayoutNoDataFoundItemBinding) bindings[2],
                (HeaderLayoutBaseBinding) bindings[1], (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3]);
        setContainedBinding(this.emptyState);
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
        ViewDataBinding.executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first pending binding, so emptyState is only asked when the toolbar
        // has nothing pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L is 1L << 2, the bit just above the two local field slots passed to super.
            dirtyFlags = 4L;
        }
        toolbar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }
}
