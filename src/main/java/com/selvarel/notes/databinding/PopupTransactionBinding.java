/*
 * Abstract binding for a popup with copy and add-to-contact text views, with static inflate
 * helpers for R.layout.popup_transaction. Callers without a component use the three-argument
 * inflate, which supplies DataBindingUtil's default component and delegates to the four-argument
 * form. That form inflates the layout through inflateInternal and returns the binding it builds.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class PopupTransactionBinding extends ViewDataBinding {

  public final AppCompatTextView copyText;

  public final AppCompatTextView addToContactText;

  protected PopupTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView copyText, AppCompatTextView addToContactText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyText = copyText;
    this.addToContactText = addToContactText;
  }

  @NonNull
  @Deprecated
  public static PopupTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, the view is inflated without layout params from a parent.
    return ViewDataBinding.<PopupTransactionBinding>inflateInternal(inflater, R.layout.popup_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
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
