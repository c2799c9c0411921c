/*
 * Abstract binding that exposes a header binding, a label, an icon and a PIN animation view as
 * public final fields, set once by a subclass constructor. It observes no fields and holds no
 * dirty state.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hb.pindigitview.PinAnimationView;

public abstract class PinEntryBinding2 extends ViewDataBinding {

  public final HeaderLayoutBinding actionPanel;

  public final TextView label;

  public final ImageView icon;

  public final PinAnimationView pinView;

  /**
   * The image argument is stored as icon, and pinEntry is stored as pinView.
   */
  protected PinEntryBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderLayoutBinding actionPanel, View divider, TextView label, ImageView image,
      PinAnimationView pinEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPanel = actionPanel;
    this.label = label;
    this.icon = image;
    this.pinView = pinEntry;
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
