/*
 * Base binding for the popup_ntbc layout, exposing its single text view as a public field. The
 * static inflate methods create it through ViewDataBinding.inflateInternal, and the three-argument
 * form uses the default component.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PopupTextBinding extends ViewDataBinding {

	// views
	@NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;


    protected PopupTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
    @NonNull
    public static PopupTextBinding inflate (
            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Delegates with DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, parent, attachToParent,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopupTextBinding inflate (
            @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        // Returns the binding made for popup_ntbc. The cast throws ClassCastException if that
        // binding is not a PopupTextBinding. When attachToParent is true, the inflated view is
        // added to parent.
        return (PopupTextBinding)androidx.databinding.ViewDataBinding
                .inflateInternal(inflater, com.selvarel.notes.R.layout.popup_ntbc, parent,
                attachToParent, bindingComponent);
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
