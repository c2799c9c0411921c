/*
 * Holds references to the views of a message-posting screen. These are an edit text with its input
 * layout, two image views, an add-user icon, a button, a loading indicator and an included header
 * binding. PostMessageBindingImpl maps the layout and passes the views by position to the
 * protected constructor, which keeps some of them as public final fields. Nothing is data-bound:
 * onFieldChange never requests a rebind and setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class PostMessageBinding extends ViewDataBinding {
  /**
   * Filled from the view with id avprogressbar (slot 8 in the Impl), so the field name and the
   * layout id differ.
   */
  public final AVLoadingIndicatorView progressBar;

  public final AppCompatButton btnVerify;

  public final AppCompatEditText etPostMessage;

  /**
   * Binding of the header_layout_top0 include, not a view; its own fields give the header's views.
   */
  public final HeaderLayoutBaseBinding headerLayoutTop0;

  public final ImageView ivAddUserToGroup;

  public final AppCompatImageView ivImage;

  public final AppCompatImageView ivImagePicker;

  public final MyTextInputLayout tilPostMessage;

  protected PostMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView progressBar, Barrier barrierAttachment, AppCompatButton btnVerify,
      AppCompatEditText etPostMessage, Guideline guidelineEnd, Guideline guidelineStart,
      HeaderLayoutBaseBinding headerLayoutTop0, ImageView ivAddUserToGroup,
      AppCompatImageView ivImage, AppCompatImageView ivImagePicker, ConstraintLayout motionLayout,
      NestedScrollView nestedScrollView, MyTextInputLayout tilPostMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.btnVerify = btnVerify;
    this.etPostMessage = etPostMessage;
    this.headerLayoutTop0 = headerLayoutTop0;
    this.ivAddUserToGroup = ivAddUserToGroup;
    this.ivImage = ivImage;
    this.ivImagePicker = ivImagePicker;
    this.tilPostMessage = tilPostMessage;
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
