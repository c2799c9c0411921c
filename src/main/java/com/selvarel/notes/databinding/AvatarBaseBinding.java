/*
 * Abstract binding that exposes an icon view and a circular avatar image as public final fields,
 * set once through the protected constructor. It observes no fields and keeps no variables.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CircleImageView avatarView;

  protected AvatarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, CircleImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.avatarView = avatarView;
  }

    /**
     * Returning false means no change in an observed field ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports every variable id as accepted, but the value is not stored anywhere.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
