/*
 * Holds typed references to a conversation row's views: the avatar, name, last message, time,
 * unread count and the pin and mute icons. An adapter fills these in. The protected constructor
 * stores each view a subclass passes in a final field, fixed for the binding's life.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A conversation row (item_conversation): avatar, name, last message, time, unread counter and the
 * pin and mute icons. Fields are named after the view ids.
 */
public abstract class ContactRowBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imageProfile;
    @NonNull
    public final android.widget.ImageView ivMuteChat;
    @NonNull
    public final android.widget.ImageView ivPinChat;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvChatLastMessage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvChatName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvChatTime;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvChatUnreadCounter;

    /**
     * Four AppCompatTextView parameters sit side by side. A subclass must keep this exact order,
     * or the texts land in the wrong fields without any compile error.
     */
    protected ContactRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            de.hdodenhof.circleimageview.CircleImageView imageProfile,
            android.widget.ImageView ivMuteChat,
            android.widget.ImageView ivPinChat,
            androidx.appcompat.widget.AppCompatTextView tvChatLastMessage,
            androidx.appcompat.widget.AppCompatTextView tvChatName,
            androidx.appcompat.widget.AppCompatTextView tvChatTime,
            androidx.appcompat.widget.AppCompatTextView tvChatUnreadCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProfile = imageProfile;
        this.ivMuteChat = ivMuteChat;
        this.ivPinChat = ivPinChat;
        this.tvChatLastMessage = tvChatLastMessage;
        this.tvChatName = tvChatName;
        this.tvChatTime = tvChatTime;
        this.tvChatUnreadCounter = tvChatUnreadCounter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: nothing in this row is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and discarded.
        return true;
    }
}
