/*
 * Abstract base for a layout with an image, a text input and a caption label; a subclass passes
 * the views in, and three of them are kept as public fields.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCommentBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final AppCompatEditText editText;

    public final AppCompatTextView captionText;

    protected ImageCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, AppCompatEditText notesInput, FrameLayout notesLayout,
            FrameLayout notesFrame, NestedScrollView scrollView, AppCompatTextView labelName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        // editText is filled from notesInput and captionText from labelName, so the field names do
        // not match the parameter names.
        this.editText = notesInput;
        this.captionText = labelName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
