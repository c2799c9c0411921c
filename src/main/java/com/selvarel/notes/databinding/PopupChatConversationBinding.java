/*
 * Abstract data-binding base for the popup_chat_conversation layout that exposes a round profile
 * image and four text views as public final fields. The inflate helpers let the data-binding
 * library create whichever concrete binding it maps to that layout. Since no variables or observed
 * fields exist, callers fill these views themselves rather than through binding expressions.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PopupChatConversationBinding extends ViewDataBinding {
    public final CircleImageView imageProfile;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvStatus;
    public final AppCompatTextView tvTime;
    public final AppCompatTextView tvAction;

    protected PopupChatConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 CircleImageView imageProfile, AppCompatTextView tvName, AppCompatTextView tvStatus,
                                 AppCompatTextView tvTime, AppCompatTextView tvAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageProfile = imageProfile;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvAction = tvAction;
    }

    @Deprecated
    public static PopupChatConversationBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding the library maps to it. The
        // cast assumes that binding extends this class; if it does not, the cast throws
        // ClassCastException.
        return (PopupChatConversationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_chat_conversation,
                root, attachToRoot, component);
    }

    public static PopupChatConversationBinding inflate(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot) {
        // Passes the library's default component, so this overload behaves like the deprecated one
        // with a default argument.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no observable field change marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Answers true for every variable id and stores nothing.
        return true;
    }
}
