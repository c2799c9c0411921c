/*
 * Holds references to the text and checked-text views of an options list layout, passed by
 * position into the protected constructor and kept as public final fields. Plain TextView and
 * AppCompatTextView types are mixed. The two AppCompatCheckedTextView fields carry a checked state
 * that a caller can read or toggle. Nothing is data-bound: onFieldChange never requests a rebind
 * and setVariable stores nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class OptionsListBinding extends ViewDataBinding {
  public final TextView tvTitle;

  public final AppCompatTextView tvSubtitle;

  public final AppCompatTextView tvDescription;

  /**
   * The checked state lives on the view itself, through setChecked and isChecked, because no
   * variable backs it.
   */
  public final AppCompatCheckedTextView cbOption;

  public final AppCompatTextView tvOption1;

  public final AppCompatTextView tvOption2;

  public final AppCompatTextView tvOption3;

  public final TextView tvValue;

  public final AppCompatTextView tvLabel;

  public final TextView tvHint;

  public final AppCompatTextView tvAction;

  public final AppCompatCheckedTextView cbSelected;

  /**
   * The order of the twelve view parameters must match the order in which the subclass passes
   * them.
   */
  protected OptionsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, AppCompatTextView tvSubtitle, AppCompatTextView tvDescription,
      AppCompatCheckedTextView cbOption, AppCompatTextView tvOption1, AppCompatTextView tvOption2,
      AppCompatTextView tvOption3, TextView tvValue, AppCompatTextView tvLabel, TextView tvHint,
      AppCompatTextView tvAction, AppCompatCheckedTextView cbSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDescription = tvDescription;
    this.cbOption = cbOption;
    this.tvOption1 = tvOption1;
    this.tvOption2 = tvOption2;
    this.tvOption3 = tvOption3;
    this.tvValue = tvValue;
    this.tvLabel = tvLabel;
    this.tvHint = tvHint;
    this.tvAction = tvAction;
    this.cbSelected = cbSelected;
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
