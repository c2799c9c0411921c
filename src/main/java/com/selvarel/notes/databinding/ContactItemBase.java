/*
 * Gives a contact row's adapter typed access to the avatar, the name, the participant check box
 * and five action icons. A subclass maps the inflated row and hands each view to the protected
 * constructor, which fixes them in final fields for the binding's life.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A contact row (item_contact): avatar, name, the add-participant check box and the action icons
 * (accept and reject request, send note, unblock, message).
 */
public abstract class ContactItemBase extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView ivProfile;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    public final android.widget.CheckBox cbAddParticipant;
    @NonNull
    public final android.widget.ImageView ivAcceptContactRequest;
    @NonNull
    public final android.widget.ImageView ivRejectContactRequest;
    @NonNull
    public final android.widget.ImageView ivSendNote;
    @NonNull
    public final android.widget.ImageView ivUnblockContact;
    @NonNull
    public final android.widget.ImageView ivMessage;

    /**
     * The five ImageView parameters come one after another, so only the caller's argument order
     * decides which icon lands in which field. ContactItemBinding passes slots 4 to 8 in this
     * order.
     */
    protected ContactItemBase(Object _bindingComponent, View _root, int _localFieldCount,
            de.hdodenhof.circleimageview.CircleImageView ivProfile,
            androidx.appcompat.widget.AppCompatTextView tvName,
            android.widget.CheckBox cbAddParticipant,
            android.widget.ImageView ivAcceptContactRequest,
            android.widget.ImageView ivRejectContactRequest,
            android.widget.ImageView ivSendNote,
            android.widget.ImageView ivUnblockContact,
            android.widget.ImageView ivMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.cbAddParticipant = cbAddParticipant;
        this.ivAcceptContactRequest = ivAcceptContactRequest;
        this.ivRejectContactRequest = ivRejectContactRequest;
        this.ivSendNote = ivSendNote;
        this.ivUnblockContact = ivUnblockContact;
        this.ivMessage = ivMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the row has no observed fields whose change should schedule a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
