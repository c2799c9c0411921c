/*
 * Concrete binding for a header bar with a back button, a title and a right-hand image.
 * mapBindings fills a four-slot array from the view ids in sViewsWithIds, and the constructor
 * passes slots 1 to 3 to HeaderLayoutBaseBinding. The class itself owns only the root layout and
 * one dirty flag. executeBindings clears that flag, hasPendingBindings reports it, and
 * invalidateAll sets it and schedules a rebind.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public class HeaderBarBinding extends HeaderLayoutBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Null because this layout includes no other layouts, so no slot holds a child binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.header_title, 2);
        sViewsWithIds.put(R.id.btn_right, 3);
    }

    private long mDirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public HeaderBarBinding(DataBindingComponent bindingComponent,View root) {
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,4, sIncludes, sViewsWithIds));
    }
    private HeaderBarBinding(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: the back button from
        // slot 1, the right image from slot 3, then the title from slot 2.
        super(bindingComponent,root, 0
            , (ImageButton) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the tag is free afterwards.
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
            // 1 is the lowest bit, because this binding passes zero local fields to super.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
