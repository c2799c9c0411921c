/*
 * Abstract holder for a profile header. It exposes a FrameLayout container, a circular avatar
 * image from the CircleImageView library, and title and subtitle texts, all assigned once by the
 * constructor. It watches no observable fields and reports any variable id as set without keeping
 * the value.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final CircleImageView avatarImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout container, CircleImageView avatarImage,
                                   AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns false, so field changes never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
