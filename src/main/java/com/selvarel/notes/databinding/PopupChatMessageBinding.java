/*
 * Abstract binding for the popup_chat_message layout holding a title and three action text views,
 * with static inflate methods that create the binding through the data binding runtime. The
 * shorter inflate supplies the default component to the longer one. The binding observes nothing
 * and accepts any variable without storing it.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class PopupChatMessageBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final AppCompatTextView muteText;
    public final AppCompatTextView clearText;
    public final AppCompatTextView pinText;

    /**
     * All four views are AppCompatTextView, so argument order alone decides which field gets which
     * view.
     */
    protected PopupChatMessageBinding(Object bindingComponent, View root, int localFieldCount,
                                      AppCompatTextView titleText,
                                      AppCompatTextView muteText,
                                      AppCompatTextView clearText,
                                      AppCompatTextView pinText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.muteText = muteText;
        this.clearText = clearText;
        this.pinText = pinText;
    }

    public static PopupChatMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttached) {
        // Callers that pass no component get DataBindingUtil's default one.
        return inflate(inflater, root, isAttached, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupChatMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean isAttached, Object bindingComponent) {
        // The cast holds only if the binding created for popup_chat_message extends this class.
        return (PopupChatMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_chat_message, root, isAttached, bindingComponent);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
