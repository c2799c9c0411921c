/*
 * Holds references to the views of the completed-challenge layout, which
 * ChallengeDetailBindingImpl places inside its linearRoot container and invalidates and executes
 * along with itself. A subclass passes the views by position to the protected constructor. The
 * constructor keeps most of them as public final fields: a DecoView, icon and badge images, a
 * card, a list and several text views. Nothing is data-bound here: onFieldChange never asks for a
 * rebind and setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hookedonplay.decoviewlib.DecoView;

public abstract class IncludeChallengeCompletedBinding extends ViewDataBinding {
  public final DecoView decoView;

  public final ImageView ivIcon;

  public final ImageView ivBadge;

  public final CardView cardView;

  /**
   * The binding attaches no adapter, so the list shows nothing until a caller sets one.
   */
  public final RecyclerView rvItems;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvValue;

  public final AppCompatTextView tvUnit;

  public final AppCompatTextView tvLabel;

  public final AppCompatTextView tvSubtitle;

  public final AppCompatTextView tvFooter;

  protected IncludeChallengeCompletedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DecoView decoView, ImageView ivIcon, ImageView ivBadge,
      CardView cardView, RecyclerView rvItems, ConstraintLayout motionContainer,
      AppCompatTextView tvTitle, AppCompatTextView tvValue, AppCompatTextView tvUnit,
      AppCompatTextView tvLabel, AppCompatTextView tvSubtitle, AppCompatTextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decoView = decoView;
    this.ivIcon = ivIcon;
    this.ivBadge = ivBadge;
    this.cardView = cardView;
    this.rvItems = rvItems;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.tvUnit = tvUnit;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvFooter = tvFooter;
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
