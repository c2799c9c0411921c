/*
 * Abstract binding for a profile layout that exposes the included header binding as the public
 * final headerLayout, set by the protected constructor after the superclass constructor.
 * Observable fields and variables are not used, so instances keep no binding state.
 */
package com.selvarel.notes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

abstract public class ProfileBaseBinding extends ViewDataBinding {

    protected ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guidelineVerticalEnd
        , androidx.constraintlayout.widget.Guideline guidelineVerticalStart
        , HeaderLayoutBinding headerLayout
        , de.hdodenhof.circleimageview.CircleImageView imageProfile
        , android.widget.ImageView ivContactActionAdd
        , android.widget.Space negativeSpace
        , android.widget.FrameLayout tvFollow
        , android.widget.FrameLayout tvSendNote
        , android.widget.FrameLayout tvUnfollow
        , androidx.appcompat.widget.AppCompatTextView tvVirtualAddress
        , android.view.View viewTopBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
    }
    /**
     * This is a nested binding rather than a view; its views are reached through its own fields.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for any variable id while storing nothing.
        return true;
    }
}
