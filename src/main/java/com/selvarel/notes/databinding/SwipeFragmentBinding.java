/*
 * Binds a screen whose ConstraintLayout root holds an included header_layout_top0, a swipe-refresh
 * layout, a fragment container, two guidelines and a verify button. The header binding is
 * registered as contained. invalidateAll marks it dirty before requesting a rebind,
 * executeBindings runs it after clearing this binding's flag, and hasPendingBindings asks it when
 * this binding is clean.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvarel.notes.R;

public class SwipeFragmentBinding extends SwipeFragmentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits in the root at slot 0, and its binding fills slot 1; plain views take
        // slots 2 to 6, so mapBindings receives 7.
        includes.setIncludes(0, new String[] {"header_layout_top0"}, new int[] {1},
                new int[] {R.layout.header_layout_top0});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.swipeRefreshLayout, 2);
        viewIds.put(R.id.fragment_container, 3);
        viewIds.put(R.id.guideline_vertical_start, 4);
        viewIds.put(R.id.guideline_vertical_end, 5);
        viewIds.put(R.id.btnVerify, 6);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public SwipeFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private SwipeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 puts the invalidateAll bit at 2L. Arguments follow
        // SwipeFragmentBaseBinding's order: btnVerify (6), fragment_container (3),
        // guideline_vertical_end (5), guideline_vertical_start (4), the header (1), then
        // swipeRefreshLayout (2).
        super(bindingComponent, root, 1
                , (AppCompatButton) bindings[6]
                , (FrameLayout) bindings[3]
                , (Guideline) bindings[5]
                , (Guideline) bindings[4]
                , (HeaderLayoutBaseBinding) bindings[1]
                , (SwipeRefreshLayout) bindings[2]
        );
        // Registered before invalidateAll, so the header's rebind requests go through this
        // binding.
        setContainedBinding(headerBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The header runs after this binding's flag is cleared.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding has nothing pending.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L = 1L << 1, from the local field count of 1.
            dirtyFlags = 2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

}
