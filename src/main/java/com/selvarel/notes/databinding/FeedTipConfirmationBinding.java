/*
 * Abstract binding for the tip confirmation dialog. It holds the title, detail and okay text views
 * and offers static inflate helpers for R.layout.dialog_feed_tip_confirmation. The three-argument
 * inflate fills in the default binding component and delegates to the deprecated four-argument
 * form. That form calls ViewDataBinding.inflateInternal to inflate the layout and build the
 * binding.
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

public abstract class FeedTipConfirmationBinding extends ViewDataBinding {

  public final AppCompatTextView titleText;

  public final AppCompatTextView detailText;

  public final AppCompatTextView okayText;

  protected FeedTipConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatTextView detailText, AppCompatTextView okayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.detailText = detailText;
    this.okayText = okayText;
  }

  @NonNull
  @Deprecated
  public static FeedTipConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds whichever binding class the layout maps to and casts it to this type;
    // the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FeedTipConfirmationBinding>inflateInternal(inflater, R.layout.dialog_feed_tip_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FeedTipConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
