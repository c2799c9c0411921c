/*
 * Abstract data-binding base for a user profile header with a round profile image, an edit icon, a
 * title and a subtitle, all kept as public final fields that callers fill directly. onFieldChange
 * never reports a change and setVariable stores nothing, so no binding expression updates these
 * views.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserProfileBinding extends ViewDataBinding {
    public final CircleImageView imageProfile;
    public final ImageView imageEdit;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvSubtitle;
    
    /**
     * Each argument is stored under the field of the same name, in the same order.
     */
    protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   CircleImageView imageProfile, ImageView imageEdit, AppCompatTextView tvTitle,
                                   AppCompatTextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProfile = imageProfile;
        this.imageEdit = imageEdit;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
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
