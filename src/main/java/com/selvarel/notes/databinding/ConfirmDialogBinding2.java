/*
 * Binds a confirm dialog layout with a ConstraintLayout root, one image and two text views.
 * mapBindings fills a 4-slot array, slots 1 to 3 go to the ValueItemBaseBinding constructor, and
 * slot 0 is kept as the root. With no variables bound, dirtyFlags only marks whether a rebind is
 * due: the constructor's invalidateAll sets it and schedules one, and executeBindings clears it.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class ConfirmDialogBinding2 extends ValueItemBaseBinding {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivNormalImageView, 1);
        viewsWithIds.put(R.id.tvCancel, 2);
        viewsWithIds.put(R.id.tvConfirm, 3);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root) {
        // The slot count 4 is the highest slot in viewsWithIds, 3, plus one, because slot 0 holds
        // the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ConfirmDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock means an invalidateAll that runs after this point sets the flag
        // again, so its request is not lost.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
