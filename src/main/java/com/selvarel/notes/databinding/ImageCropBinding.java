/*
 * Concrete binding for an image crop screen. mapBindings fills a four-slot array with the included
 * header_layout binding in slot 1, the done icon in slot 2 and the crop view in slot 3, and the
 * constructor hands these to CropImageBaseBinding. The inherited toolbarBinding is registered as a
 * contained binding. Each binding operation here handles this binding's own dirty flag and then
 * forwards to toolbarBinding.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.steelkiwi.cropiwa.CropIwaView;

public class ImageCropBinding extends CropImageBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The header include sits inside the root view in slot 0, and its binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, new String[]{"header_layout"}, new int[]{1}, new int[]{R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivDone, 2);
        sViewsWithIds.put(R.id.crop_view, 3);
    }

    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public ImageCropBinding(DataBindingComponent bindingComponent,View root) {
        this(bindingComponent,root, ViewDataBinding.mapBindings(bindingComponent,root,4, sIncludes, sViewsWithIds));
    }
    private ImageCropBinding(DataBindingComponent bindingComponent,View root, Object[] bindings) {
        // The base receives the crop view from slot 3, the header binding from slot 1 and the done
        // icon from slot 2, in that order.
        super(bindingComponent,root, 1
            , (CropIwaView) bindings[3]
            , (ItemTitleBarBinding) bindings[1]
            , (ImageView) bindings[2]
            );
        // Relies on the super call having set toolbarBinding, because that field is not assigned
        // in this class.
        this.setContainedBinding(toolbarBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the header binding alone is enough for this binding to report true.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2 is 1 shifted left by the single local field passed to super.
            mDirtyFlags = 2;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }
}
