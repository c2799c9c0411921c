/*
 * Declares the view fields that a concrete binding fills in through the constructor: one button
 * and four included layouts, each held as its own binding. It keeps no dirty state and observes no
 * fields, so subclasses decide when views are rebound.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {

  public final AppCompatButton actionButton;

  public final HeaderLayoutBinding actionPanel;

  public final InputFieldBinding actionSwitch;

  public final CurrentPasswordBinding actionTitle;

  public final InputFieldBinding actionFooter;

  protected ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, HeaderLayoutBinding actionPanel, InputFieldBinding actionSwitch,
      CurrentPasswordBinding actionTitle, InputFieldBinding actionFooter, ImageView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionPanel = actionPanel;
    this.actionSwitch = actionSwitch;
    this.actionTitle = actionTitle;
    this.actionFooter = actionFooter;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change to an observed field never triggers a rebind here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id without storing the value.
        return true;
    }
}
