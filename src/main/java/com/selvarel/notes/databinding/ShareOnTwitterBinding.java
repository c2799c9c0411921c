/*
 * Concrete binding for a share prompt with a Twitter logo, a share text and a not-now text.
 * mapBindings fills four slots from sViewsWithIds, and the constructor passes slots 1 to 3 to
 * IconTextBaseBinding. It keeps only the root layout and a dirty flag. invalidateAll sets that
 * flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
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

public class ShareOnTwitterBinding extends IconTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTwitterLogo, 1);
        sViewsWithIds.put(R.id.tvShareOnTwitter, 2);
        sViewsWithIds.put(R.id.tvNotNow, 3);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public ShareOnTwitterBinding(DataBindingComponent bindingComponent,View root) {
        // Uses four slots: the root in 0 and the logo, share text and not-now text in 1 to 3.
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,4, sIncludes, sViewsWithIds));
    }
    private ShareOnTwitterBinding(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // The order follows the base constructor: the logo from slot 1, then tvNotNow from slot 3
        // before tvShareOnTwitter from slot 2.
        super(bindingComponent,root, 0
            , (ImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used, so the root's tag is free afterwards.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1 is the lowest bit, because no local fields are passed to super.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
