/*
 * Abstract binding for the dialog_feed_success layout, exposing its title, message and OK text
 * views, with static inflate methods that create the concrete binding for that layout.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class FeedSuccessDialogBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final AppCompatTextView messageText;

    public final AppCompatTextView okText;

    protected FeedSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, AppCompatTextView messageText, AppCompatTextView okText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.okText = okText;
    }

    public static FeedSuccessDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedSuccessDialogBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The result is the binding for dialog_feed_success; root may be null when attachToRoot is
        // false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_feed_success, root, attachToRoot, component);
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
