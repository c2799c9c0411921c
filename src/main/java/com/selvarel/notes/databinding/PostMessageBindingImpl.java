/*
 * Connects the post-message layout to PostMessageBinding by mapping the view tree into a 15-slot
 * array. Slot 0 is a LinearLayout, slot 1 the FrameLayout holding the included header, slot 2 that
 * header's binding, and slots 3 to 14 the views with ids. The private constructor passes these up
 * by position and keeps the two outer containers as private fields. invalidateAll, executeBindings
 * and hasPendingBindings manage one dirty flag and forward to the header binding, since no values
 * are bound.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;
import com.selvarel.notes.widget.MyTextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class PostMessageBindingImpl extends PostMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The header layout goes inside slot 1, and its binding is stored in slot 2, which is cast
        // to HeaderLayoutBaseBinding.
        sIncludes.setIncludes(1, new String[]{"header_layout_top0"}, new int[]{2}, new int[]{R.layout.header_layout_top0});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivAddUserToGroup, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.motionLayout, 5);
        sViewsWithIds.put(R.id.ivImage, 6);
        sViewsWithIds.put(R.id.barrierAttachment, 7);
        // Id avprogressbar fills slot 8, which becomes the base class's progressBar field.
        sViewsWithIds.put(R.id.avprogressbar, 8);
        sViewsWithIds.put(R.id.ivImagePicker, 9);
        sViewsWithIds.put(R.id.guideline_vertical_start, 10);
        sViewsWithIds.put(R.id.guideline_vertical_end, 11);
        sViewsWithIds.put(R.id.tilPostMessage, 12);
        sViewsWithIds.put(R.id.etPostMessage, 13);
        sViewsWithIds.put(R.id.btnVerify, 14);
    }
    /**
     * Held privately because the base class declares no field for these two containers.
     */
    private final LinearLayout linearContainer;
    private final FrameLayout frameContainer;
    // Non-zero while bindings are pending
    private long mDirtyFlags = -1L;

    public PostMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PostMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AVLoadingIndicatorView) bindings[8], (androidx.constraintlayout.widget.Barrier) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[14], (androidx.appcompat.widget.AppCompatEditText) bindings[13], (androidx.constraintlayout.widget.Guideline) bindings[11], (androidx.constraintlayout.widget.Guideline) bindings[10], (HeaderLayoutBaseBinding) bindings[2], (android.widget.ImageView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.core.widget.NestedScrollView) bindings[4], (MyTextInputLayout) bindings[12]);
        // Registers the header binding as contained by this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(headerLayoutTop0);
        // Slot 0 is the view whose tag was used to find it; the tag is cleared here, and
        // setRootTag below attaches this binding to root.
        this.linearContainer = (LinearLayout) bindings[0];
        this.linearContainer.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so an invalidation during the header's run sets the flag again.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(headerLayoutTop0);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With the own flag at 0, a pending change in the header still makes this return true.
        if (headerLayoutTop0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending. After this line hasPendingBindings returns
            // true until executeBindings sets the flag to 0.
            mDirtyFlags = 2L;
        }
        headerLayoutTop0.invalidateAll();
        requestRebind();
    }
}
