/*
 * Declares the binding for a profile item layout. It receives the FrameLayout, the profile image,
 * the edit icon and the text views in alphabetical order of id, and exposes flProfile as a public
 * final field. The class tracks no observable fields or variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemProfileBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flProfile;

    protected ItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flProfile
        , CircleImageView ivProfile
        , ImageView ivProfileEdit
        , AppCompatTextView tvAdmin
        , AppCompatTextView tvInviteFriends
        , AppCompatTextView tvMoreOptions
        , AppCompatTextView tvName
    ) {
        // The local field count from the caller goes to ViewDataBinding before the frame layout is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.flProfile = flProfile;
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
