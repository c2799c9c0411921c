/*
 * Abstract data-binding base for a profile avatar layout. It takes an edit icon and a round
 * profile image but stores neither, so callers reach those views through the root. Nothing here
 * rebinds on data changes.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileAvatarBinding extends ViewDataBinding {

    protected ProfileAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView imageEdit, CircleImageView imageProfile) {
        super(_bindingComponent, _root, _localFieldCount);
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
