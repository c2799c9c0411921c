/*
 * Typed holder and inflater for the item_unclaimed_note layout. The layout has a card with an icon
 * image, several texts, leading and trailing icons, three label texts and a content group. The
 * three-argument inflate supplies the default binding component, and the four-argument one has
 * ViewDataBinding.inflateInternal build the tree and casts the result to this type. No variables
 * or observed fields are declared, so callers set every view's content themselves.
 */
package com.selvarel.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

public abstract class UnclaimedNoteItemBinding extends ViewDataBinding {
  public final CardView cardView;

  /**
   * This is a ConstraintLayout Group, and a visibility set on it applies to every view it
   * references.
   */
  public final Group contentGroup;

  public final ImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView dateText;

  public final AppCompatTextView statusText;

  public final AppCompatTextView amountText;

  public final AppCompatImageView leadingIcon;

  public final AppCompatImageView trailingIcon;

  public final AppCompatTextView label1Text;

  public final AppCompatTextView label2Text;

  public final AppCompatTextView label3Text;

  /**
   * Views are matched by position, and nine AppCompatTextView parameters appear among them, so a
   * reordered call compiles but swaps texts between fields.
   */
  protected UnclaimedNoteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier leftBarrier, CardView cardView, Group contentGroup, ImageView iconImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView dateText,
      AppCompatTextView statusText, AppCompatTextView amountText, AppCompatImageView leadingIcon,
      AppCompatImageView trailingIcon, AppCompatTextView label1Text, AppCompatTextView label2Text,
      AppCompatTextView label3Text, AppCompatTextView valueText, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.contentGroup = contentGroup;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.label3Text = label3Text;
  }

  public static UnclaimedNoteItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // This passes DataBindingUtil's default component unchanged to the overload below.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnclaimedNoteItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent,
      Object component) {
    // The cast holds only when the binding made for R.layout.item_unclaimed_note is of this type,
    // because inflateInternal picks the concrete class from the layout id.
    return (UnclaimedNoteItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_unclaimed_note, parent, attachToParent, component);
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and the value is not kept.
        return true;
    }
}
