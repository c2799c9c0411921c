/*
 * Fills six slots from the inflated search layout, casts them into FragmentSearchBinding,
 * registers the header binding from slot 1 as contained and keeps the root ConstraintLayout.
 * Whether a binding pass is pending depends on a lock-guarded dirty flag plus the header's own
 * state. invalidateAll and executeBindings update both.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

public class FragmentSearchImplBinding extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the header include at 1, and four ids at 2 through 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0
            , new String[] {"header_layout_top0"}
            , new int[] {1}
            , new int[] {R.layout.header_layout_top0});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchContainer, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        // fragment_container takes the last slot, 5, yet the constructor passes it first because
        // its parameter sorts first.
        sViewsWithIds.put(R.id.fragment_container, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout clRoot;

    public FragmentSearchImplBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSearchImplBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 is passed for this layout.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[5]
            , (HeaderLayoutBaseBinding) bindings[1]
            , (FrameLayout) bindings[2]
            , (SearchView) bindings[3]
            , (SwipeRefreshLayout) bindings[4]
        );
        // Routes the header's rebind requests through this binding.
        this.setContainedBinding(this.includeHeader);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        setRootTag(root);
        // The initial invalidation makes the first pass bind both this layout and the header.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for this binding.
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Writes 0x2, which hasPendingBindings sees as nonzero until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's bindings within the same pass.
        ViewDataBinding.executeBindingsOn(includeHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
