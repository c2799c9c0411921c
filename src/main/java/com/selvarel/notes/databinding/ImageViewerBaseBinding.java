/*
 * Holds typed references to the full-screen image viewer's views for its activity. A subclass maps
 * the inflated layout and passes each view to the protected constructor. The constructor stores
 * each one in a final field for the binding's life.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The full-screen image viewer (activity_full_image): the normal and zoomable image views, the close
 * and download buttons, the progress bar and the claim-note text.
 */
public abstract class ImageViewerBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeImage;
    @NonNull
    public final android.widget.ImageView ivDownload;
    @NonNull
    public final android.widget.ImageView ivNormalImageView;
    @NonNull
    public final android.widget.ImageView ivTouchImageView;
    @NonNull
    public final android.widget.ProgressBar progressbar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvClaimNote;

    /**
     * The first four parameters are all ImageViews. ImageViewerBinding passes slots 3, 4, 1 and 2
     * to them, so the parameter order here, not the layout order, decides each field.
     */
    protected ImageViewerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView closeImage,
            android.widget.ImageView ivDownload,
            android.widget.ImageView ivNormalImageView,
            android.widget.ImageView ivTouchImageView,
            android.widget.ProgressBar progressbar,
            androidx.appcompat.widget.AppCompatTextView tvClaimNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.ivDownload = ivDownload;
        this.ivNormalImageView = ivNormalImageView;
        this.ivTouchImageView = ivTouchImageView;
        this.progressbar = progressbar;
        this.tvClaimNote = tvClaimNote;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
