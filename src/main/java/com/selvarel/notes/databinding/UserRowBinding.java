/*
 * Abstract binding for a user row that exposes the round profile image, the name and the time text
 * as final fields, each set once by the protected constructor. Nothing is observed and no
 * variables are kept.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class UserRowBinding extends ViewDataBinding {

    /**
     * ivStatusIcon, tvName and tvTimeAgo share one type, so a subclass that changes the argument
     * order still compiles but stores the wrong views.
     */
    protected UserRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView ciImage
        , androidx.appcompat.widget.AppCompatTextView ivStatusIcon
        , androidx.appcompat.widget.AppCompatTextView tvName
        , androidx.appcompat.widget.AppCompatTextView tvTimeAgo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ciImage = ciImage;
        this.tvName = tvName;
        this.tvTimeAgo = tvTimeAgo;
    }

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ciImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTimeAgo;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
