/*
 * Declares the binding for the invite fragment layout and exposes these as public final fields:
 * the invite button, the invite code text, the copy icon, the terms text, the title and the nested
 * header binding. The constructor takes every mapped view in alphabetical order of id and assigns
 * the exposed ones. No observable fields or variables are handled.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentInviteBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnInvite;
    /**
     * An AppCompatTextView despite the et prefix, so it offers no EditText API.
     */
    @NonNull
    public final AppCompatTextView etInviteCode;
    /**
     * Nested binding of the included header, filled by the subclass from slot 1 of the mapped
     * array.
     */
    @Nullable
    public final HeaderLayoutBaseBinding includeHeader;
    @NonNull
    public final AppCompatImageView ivCopy;
    @NonNull
    public final AppCompatTextView tvTermsAndCondition;
    @NonNull
    public final AppCompatTextView tvTitle;

    protected FragmentInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton btnInvite
        , AppCompatTextView etInviteCode
        , HeaderLayoutBaseBinding includeHeader
        , AppCompatImageView ivCopy
        , ImageView ivIcon
        , AppCompatTextView tvReferalTitle
        , AppCompatTextView tvTermsAndCondition
        , AppCompatTextView tvTitle
        , View view2
    ) {
        // The subclass passes 1 here, which reserves one observer slot alongside the included
        // header.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInvite = btnInvite;
        this.etInviteCode = etInviteCode;
        this.includeHeader = includeHeader;
        this.ivCopy = ivCopy;
        this.tvTermsAndCondition = tvTermsAndCondition;
        this.tvTitle = tvTitle;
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
