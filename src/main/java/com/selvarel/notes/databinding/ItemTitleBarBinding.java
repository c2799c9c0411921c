/*
 * Declares the binding for a title bar layout and exposes the close ImageButton, the title
 * TextView and the RelativeLayout toolbar as public final fields. The constructor also receives an
 * icon view. No observable fields or variables are handled.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RelativeLayout rlToolbar;

    /**
     * Parameters are not in alphabetical order here: rlToolbar comes last. A caller must pass
     * views in exactly this sequence.
     */
    protected ItemTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnClose
        , ImageView ivIcon
        , TextView tvTitle
        , RelativeLayout rlToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.tvTitle = tvTitle;
        this.rlToolbar = rlToolbar;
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
