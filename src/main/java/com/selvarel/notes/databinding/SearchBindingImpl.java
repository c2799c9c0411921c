/*
 * Concrete binding for a search screen: a header include, a search container with a SearchView,
 * and a fragment container under a root ConstraintLayout. mapBindings fills five slots, and the
 * include is registered as a child. invalidateAll marks this binding and the header dirty before
 * scheduling a rebind. executeBindings clears the local flag and runs the header.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class SearchBindingImpl extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // included layouts and the binding index of each view with an id
    static {
        // There are five slots: 0 is the root, 1 the header include, and 2 to 4 the views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0,
                new String[]{"header_layout_top0"},
                new int[]{1},
                new int[]{R.layout.header_layout_top0});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchContainer, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the include. bindings[4] (fragment_container) comes first because
        // the base constructor asks for it first.
        super(
                bindingComponent, root, 1,
                (FrameLayout) bindings[4],
                (HeaderLayoutBaseBinding) bindings[1],
                (FrameLayout) bindings[2],
                (SearchView) bindings[3]

        );
        // Registered before invalidateAll below calls into it.
        setContainedBinding(includedHeader);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the header's pending bindings directly, after this binding's flag is already zero.
        ViewDataBinding.executeBindingsOn(includedHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked only when this binding's own flag is clear.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is 1L << 1, the bit above the one local field.
            mDirtyFlags = 2L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }

}
