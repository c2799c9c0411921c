/*
 * Declares the binding for the profile more-option layout and exposes its icon and title as public
 * final fields. Callers create one through inflate, which supplies DataBindingUtil's default
 * component to inflateWithComponent. That method has inflateInternal build the binding for
 * R.layout.layout_profile_more_option. No observable fields or variables are handled.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class ProfileMoreOptionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvTitle;

    protected ProfileMoreOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , AppCompatTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Deprecated
    public static ProfileMoreOptionBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
        // Inflates the layout against root, attaching it only when attachToRoot is true, and
        // returns the binding typed to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_profile_more_option, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ProfileMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component, so callers need not hold one. root may be null
        // when the view is added later.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
