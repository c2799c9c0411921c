/*
 * Abstract base for an image-plus-text form layout: a subclass passes its views in, and the image,
 * text input, top frame and scroll view are kept as public fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFormBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final AppCompatEditText textInput;

    public final FrameLayout frameTop;

    public final NestedScrollView scrollView;

    protected ImageFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, AppCompatEditText editInput, FrameLayout imageLayout,
            FrameLayout imageFrame, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textInput = editInput;
        // frameTop comes from imageLayout, the first of the two FrameLayout parameters.
        this.frameTop = imageLayout;
        this.scrollView = scrollView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
