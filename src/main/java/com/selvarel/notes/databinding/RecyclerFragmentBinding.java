/*
 * Binds a screen whose ConstraintLayout root holds an included header_layout_top0 layout and a
 * RecyclerView. The header's binding is registered as contained. invalidateAll marks it dirty,
 * executeBindings runs it after clearing this binding's flag, and hasPendingBindings consults it
 * when this binding is clean.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.R;

public class RecyclerFragmentBinding extends RecyclerFragmentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits directly in the root at slot 0, and its binding fills slot 1;
        // recyclerView takes slot 2, which makes 3 slots.
        includes.setIncludes(0, new String[] {"header_layout_top0"}, new int[] {1},
                new int[] {R.layout.header_layout_top0});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.recyclerView, 2);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public RecyclerFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private RecyclerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 places the invalidateAll bit at 1L << 1 = 2L.
        super(bindingComponent, root, 1
                , (HeaderLayoutBaseBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        // Registered before invalidateAll runs, so the header's own rebind requests go through
        // this binding.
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
        // The header's bindings run after this binding's flag is cleared.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, and reached only when this binding has nothing pending.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        // The header is marked dirty first, so the scheduled pass finds it pending.
        headerBinding.invalidateAll();
        requestRebind();
    }

}
