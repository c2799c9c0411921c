/*
 * Exposes the views of an image viewer layout as public final fields, filled once by a subclass
 * constructor. It binds no data: onFieldChange watches nothing and setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageViewerBinding2 extends ViewDataBinding {

	// views
	@NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
	@NonNull
    public final com.wang.avi.AVLoadingIndicatorView loadingIndicator;
	@NonNull
    public final com.selvarel.notes.widget.SelectorImageView imageSelector;
	@NonNull
    public final com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView imageView;
	@NonNull
    public final android.widget.LinearLayout container;
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
	@NonNull
    public final com.selvarel.notes.databinding.ItemTitleBarBinding progressOverlay;


    /**
     * Each argument is stored in the field of the same name. progressOverlay is a nested binding
     * object rather than a view, so its own views are reached through it.
     */
    protected ImageViewerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView imageView
        , com.selvarel.notes.databinding.ItemTitleBarBinding progressOverlay
        , android.widget.LinearLayout container
        , com.wang.avi.AVLoadingIndicatorView loadingIndicator
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , com.selvarel.notes.widget.SelectorImageView imageSelector
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressOverlay = progressOverlay;
        this.container = container;
        this.loadingIndicator = loadingIndicator;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.imageSelector = imageSelector;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change reported for an observed field never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set, and the value is discarded.
        return true;
    }
}
