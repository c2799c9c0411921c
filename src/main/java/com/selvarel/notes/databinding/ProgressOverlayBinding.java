/*
 * Holds references to an overlay layout's root frame, icon, title, message and action text views,
 * which a subclass passes into the protected constructor to be kept as public final fields.
 * Nothing is data-bound: onFieldChange never requests a rebind and setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressOverlayBinding extends ViewDataBinding {
  public final FrameLayout flRoot;

  public final ImageView ivIcon;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvMessage;

  public final AppCompatTextView tvAction;

  /**
   * Views arrive by position, so the subclass must pass them in this parameter order.
   */
  protected ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRoot, ImageView ivIcon, ProgressBar progressBar, AppCompatTextView tvTitle,
      AppCompatTextView tvMessage, AppCompatTextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvAction = tvAction;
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
