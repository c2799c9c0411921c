/*
 * Abstract binding for the image picker dialog layout. Static inflate factories build the concrete
 * subclass through ViewDataBinding.inflateInternal. The protected constructor copies views into
 * public final fields once, after the superclass constructor. With no observable fields or
 * variables, instances carry no binding state beyond those view references.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

/**
 * Binding for the image picker dialog. It exposes the two side layouts, the title and the remove
 * button (tvRemoveImage, the button argument).
 */
abstract public class ImagePickerDialogBinding extends ViewDataBinding {

    /**
     * Subclasses must pass views in this parameter order; button, cancel and title share a type,
     * so swapping them compiles but stores the wrong view.
     */
    protected ImagePickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView button
        , androidx.appcompat.widget.AppCompatTextView cancel
        , android.widget.LinearLayout leftLayout
        , android.widget.LinearLayout rightLayout
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRemoveImage = button;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.title = title;
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRemoveImage;
    @NonNull
    public final android.widget.LinearLayout leftLayout;
    @NonNull
    public final android.widget.LinearLayout rightLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    @NonNull
    public static ImagePickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component; the overload above delegates to it.
     */
    @Deprecated
    @NonNull
    public static ImagePickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; root may be null when not
        // attaching.
        return (ImagePickerDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_image_picker, root, attachToRoot, component);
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
