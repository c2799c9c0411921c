/*
 * Binds the popup_group_user layout, exposing its name and role text views, and offers static
 * inflate methods that build the binding straight from that layout. The three-argument inflate
 * fills in DataBindingUtil's default component and delegates to the four-argument one. That one
 * asks ViewDataBinding to inflate the layout and return the typed binding.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class PopupGroupUserBinding extends ViewDataBinding {
  public final AppCompatTextView tvName;

  public final AppCompatTextView tvRole;

  protected PopupGroupUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvName, AppCompatTextView tvRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvRole = tvRole;
  }

  @Deprecated
  public static PopupGroupUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // attachToParent decides whether the inflated root is added to parent at once; with false,
    // parent only supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.popup_group_user, parent, attachToParent, component);
  }

  public static PopupGroupUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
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
