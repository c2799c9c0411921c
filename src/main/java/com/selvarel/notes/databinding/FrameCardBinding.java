/*
 * Holds typed references to the home balance card's views for the screen that shows the card,
 * including a nested binding for the amount include. The protected constructor fills the five
 * final fields from the views a subclass passes in.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The home balance card (top_header_home): profile image, edit image, the included amount
 * (include_money, amountHeader) and the send and receive buttons. Fields are named after the view ids.
 */
public abstract class FrameCardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout btnReceiver;
    @NonNull
    public final android.widget.FrameLayout btnSend;
    @NonNull
    public final android.widget.ImageView imageEdit;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imageProfile;
    /**
     * A nested binding, not a view; the included layout's views are reached through it.
     */
    @NonNull
    public final com.selvarel.notes.databinding.AutofitTextBinding amountHeader;

    /**
     * btnReceiver and btnSend share a type, so only their order here decides which field gets
     * which button.
     */
    protected FrameCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout btnReceiver,
            android.widget.FrameLayout btnSend,
            android.view.View dummyView,
            android.widget.ImageView imageEdit,
            de.hdodenhof.circleimageview.CircleImageView imageProfile,
            com.selvarel.notes.databinding.AutofitTextBinding amountHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReceiver = btnReceiver;
        this.btnSend = btnSend;
        this.imageEdit = imageEdit;
        this.imageProfile = imageProfile;
        this.amountHeader = amountHeader;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observed fields, so nothing triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
