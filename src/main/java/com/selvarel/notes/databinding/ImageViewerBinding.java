/*
 * Builds the image viewer's binding from an inflated activity_full_image view. mapBindings fills a
 * seven-slot array by view id. The private constructor passes slots 1 to 6 to
 * ImageViewerBaseBinding in that class's parameter order and keeps the FrameLayout root from slot
 * 0. Nothing is bound from data, so the flag methods only record a pending rebind and clear it.
 */
package com.selvarel.notes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.selvarel.notes.R;

/**
 * Binding of activity_full_image. Slots: 0 root, 1 ivNormalImageView, 2 ivTouchImageView, 3 closeImage,
 * 4 ivDownload, 5 progressbar, 6 tvClaimNote.
 */
public class ImageViewerBinding extends ImageViewerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivNormalImageView, 1);
        sViewsWithIds.put(R.id.ivTouchImageView, 2);
        sViewsWithIds.put(R.id.closeImage, 3);
        sViewsWithIds.put(R.id.ivDownload, 4);
        sViewsWithIds.put(R.id.progressbar, 5);
        sViewsWithIds.put(R.id.tvClaimNote, 6);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * All bits are set at the start, so the binding reads as pending until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    public ImageViewerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at slot 0 and the six ids mapped to slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ImageViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ProgressBar) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There are no local fields, so the full-rebind flag is bit 0, 0x1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        // Clearing the flags is the whole pass; hasPendingBindings then reports false until the
        // next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
