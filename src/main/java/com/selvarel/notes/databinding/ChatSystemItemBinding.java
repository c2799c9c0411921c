/*
 * Holds the single text view of the item_chat_system layout and turns that layout into a typed
 * binding. The three-argument inflate passes the default binding component on to the four-argument
 * one, which has ViewDataBinding.inflateInternal build the view tree and casts the result to this
 * type. Since it declares no observable fields and no variables, the binding never reacts to data
 * changes on its own.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class ChatSystemItemBinding extends ViewDataBinding {
  public final AppCompatTextView messageText;

  protected ChatSystemItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout messageContainer, AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  public static ChatSystemItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatSystemItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent,
      Object component) {
    // The cast holds only when the binding made for R.layout.item_chat_system is of this type,
    // because inflateInternal picks the concrete binding class from the layout id.
    return (ChatSystemItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_chat_system, parent, attachToParent, component);
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells ViewDataBinding that no observed field change needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and the value is not stored.
        return true;
    }
}
