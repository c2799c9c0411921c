/*
 * Abstract binding holding a frame, a circular profile image and two text views, which a subclass
 * sets once through the constructor. It observes no fields and treats every variable as set
 * without keeping it.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CircleProfileBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final CircleImageView profileImage;
    public final AppCompatTextView nameText;
    public final AppCompatTextView statusText;

    protected CircleProfileBinding(Object bindingComponent, View root, int localFieldCount,
                                   FrameLayout frameLayout,
                                   CircleImageView profileImage,
                                   AppCompatTextView nameText,
                                   AppCompatTextView statusText) {
        // localFieldCount goes to the data binding base unchanged.
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.statusText = statusText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, and the value is dropped.
        return true;
    }
}
