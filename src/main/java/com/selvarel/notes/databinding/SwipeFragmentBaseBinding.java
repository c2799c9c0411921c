/*
 * Abstract binding for a screen with a header, a swipe-refresh layout, a fragment container, two
 * vertical guidelines and a verify button. Only the button and the header binding are kept as
 * public fields. It observes no fields and accepts any variable without storing it.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeFragmentBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton verifyButton;

  @NonNull
  public final HeaderLayoutBaseBinding headerBinding;

  /**
   * The Guideline parameters take the end guideline before the start one; SwipeFragmentBinding
   * passes slot 5 and then slot 4 to match.
   */
  protected SwipeFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton verifyButton, FrameLayout fragmentContainer,
      Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart,
      HeaderLayoutBaseBinding headerBinding, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.verifyButton = verifyButton;
    this.headerBinding = headerBinding;
  }

    /**
     * No change in an observed field ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
