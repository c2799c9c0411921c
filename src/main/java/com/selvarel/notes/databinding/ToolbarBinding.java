/*
 * Binds a toolbar with a RelativeLayout root, a back button, a title and a right-hand image,
 * passing them to ItemTitleBarBinding and then tagging the root with this binding. No expressions
 * are bound. invalidateAll only sets a dirty flag and requests a rebind, executeBindings clears
 * the flag, and hasPendingBindings reports whether it is nonzero.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ToolbarBinding extends ItemTitleBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // The three ids take slots 1 to 3 and the root takes slot 0, which gives the 4 passed to
        // mapBindings.
        viewIds.put(R.id.btn_back, 1);
        viewIds.put(R.id.header_title, 2);
        viewIds.put(R.id.btn_right, 3);
    }
    private long dirtyFlags = -1L;

    public ToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private ToolbarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the ItemTitleBarBinding constructor, not slot order. Slot 3 (btn_right)
        // comes before slot 2 (header_title).
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[0]
        );
        // rlToolbar's tag is cleared before setRootTag stores this binding on the root view.
        this.rlToolbar.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1L, replacing the initial -1L, and schedules the first pass.
        invalidateAll();

    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1L = 1L << 0, for a local field count of 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
