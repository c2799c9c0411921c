/*
 * Abstract binding for an item layout with a nested header: its constructor takes the full list of
 * views a subclass finds (layouts, guidelines, images and text views) and keeps the
 * HeaderLayoutBinding as its public field. It declares no variables and observes no fields, so the
 * change callbacks never ask for a rebind.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {

    // views and layouts
    public final HeaderLayoutBinding headerLayout;

    /**
     * Subclasses pass arguments positionally; the fifth after localFieldCount must be the header
     * binding, because that position fills headerLayout.
     */
    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                             androidx.constraintlayout.widget.ConstraintLayout constraintLayoutArg,
                             FrameLayout frameLayoutArg1,
                             androidx.constraintlayout.widget.Guideline guidelineArg1,
                             androidx.constraintlayout.widget.Guideline guidelineArg2,
                             HeaderLayoutBinding headerLayoutArg,
                             de.hdodenhof.circleimageview.CircleImageView circleImageViewArg,
                             android.widget.ImageView imageViewArg1,
                             android.widget.ImageView imageViewArg2,
                             android.widget.Space spaceArg,
                             androidx.appcompat.widget.AppCompatTextView textViewArg1,
                             androidx.appcompat.widget.AppCompatTextView textViewArg2,
                             androidx.appcompat.widget.AppCompatTextView textViewArg3,
                             FrameLayout frameLayoutArg2,
                             androidx.appcompat.widget.AppCompatTextView textViewArg4,
                             androidx.appcompat.widget.AppCompatTextView textViewArg5,
                             androidx.appcompat.widget.AppCompatTextView textViewArg6,
                             FrameLayout frameLayoutArg3,
                             FrameLayout frameLayoutArg4,
                             androidx.appcompat.widget.AppCompatTextView textViewArg7,
                             android.view.View viewArg) {
        // localFieldCount is forwarded unchanged to size the library's observed-field slots.
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayoutArg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and nothing is stored, so setVariable never reports an unknown
        // variable.
        return true;
    }
}
