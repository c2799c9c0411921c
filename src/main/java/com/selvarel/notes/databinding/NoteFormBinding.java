/*
 * Typed holder for the views of a form with several parts. The form has amount, description,
 * expiry date and password inputs, two spinners, a password checkbox, a fee summary block, a
 * progress bar, a verify button, and three nested bindings for header, money and image-upload
 * includes. Subclasses resolve the views and pass them to the protected constructor, which stores
 * them as public finals for screen code to read and configure. No variables or observed fields are
 * declared, so these views change only when callers change them.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

public abstract class NoteFormBinding extends ViewDataBinding {
  public final AppCompatTextView amountToBeSendText;

  public final AppCompatButton btnVerify;

  public final TextInputEditText editAmount;

  public final TextInputEditText editDesc;

  public final EditText editExpiredDate;

  /**
   * This is an AppCompatSpinner, and so is editNooftimescan. Their values come from the selected
   * item, not from typed text.
   */
  public final AppCompatSpinner editNoofnotesprint;

  public final AppCompatSpinner editNooftimescan;

  public final TextInputEditText editPassword;

  public final AppCompatTextView estimatedFees;

  public final LinearLayout feesContainer;

  public final AppCompatTextView finalTotalAmount;

  public final AppCompatTextView finalTotalAmountLabel;

  /**
   * This is a nested binding for an included header layout, and its views are reached through this
   * object.
   */
  public final HeaderLayoutBinding headerLayout;

  /**
   * moneyLayout and the field below are also nested bindings of included layouts, each typed by
   * its own binding class.
   */
  public final AutofitTextBinding moneyLayout;

  public final AvatarBaseBinding uploadImageLayout;

  public final MyTextInputLayout inputAmount;

  public final MyTextInputLayout inputPassword;

  /**
   * This is a container LinearLayout rather than an input, so showing or hiding it affects the
   * whole block around the scan-count spinner.
   */
  public final LinearLayout llNoOfTimeAllowScan;

  public final ProgressBar progressbar;

  public final AppCompatCheckBox switchPassword;

  public final AppCompatTextView totalAmount;

  /**
   * Parameters bind by position, and many neighbours share a type: three TextInputEditText, two
   * AppCompatSpinner and several MyTextInputLayout. A reordered subclass call therefore compiles
   * but attaches the wrong views to the fields.
   */
  protected NoteFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView amountToBeSendText, LinearLayout bottomButton, AppCompatButton btnVerify,
      TextInputEditText editAmount, TextInputEditText editDesc, EditText editExpiredDate,
      AppCompatSpinner editNoofnotesprint, AppCompatSpinner editNooftimescan,
      TextInputEditText editPassword, AppCompatTextView estimatedFees, LinearLayout feesContainer,
      AppCompatTextView finalTotalAmount, AppCompatTextView finalTotalAmountLabel,
      HeaderLayoutBinding headerLayout, AutofitTextBinding moneyLayout,
      AvatarBaseBinding uploadImageLayout, MyTextInputLayout inputAmount, MyTextInputLayout inputDesc,
      MyTextInputLayout inputExpiryDate, AppCompatTextView inputNoofnotesprint,
      AppCompatTextView inputNooftimescan, MyTextInputLayout inputPassword,
      LinearLayout llNoOfTimeAllowScan, ProgressBar progressbar, AppCompatCheckBox switchPassword,
      AppCompatTextView totalAmount) {
    // The local field count sizes ViewDataBinding's observer slots, and NoteFormBindingImpl passes
    // 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.amountToBeSendText = amountToBeSendText;
    this.btnVerify = btnVerify;
    this.editAmount = editAmount;
    this.editDesc = editDesc;
    this.editExpiredDate = editExpiredDate;
    this.editNoofnotesprint = editNoofnotesprint;
    this.editNooftimescan = editNooftimescan;
    this.editPassword = editPassword;
    this.estimatedFees = estimatedFees;
    this.feesContainer = feesContainer;
    this.finalTotalAmount = finalTotalAmount;
    this.finalTotalAmountLabel = finalTotalAmountLabel;
    this.headerLayout = headerLayout;
    this.moneyLayout = moneyLayout;
    this.uploadImageLayout = uploadImageLayout;
    this.inputAmount = inputAmount;
    this.inputPassword = inputPassword;
    this.llNoOfTimeAllowScan = llNoOfTimeAllowScan;
    this.progressbar = progressbar;
    this.switchPassword = switchPassword;
    this.totalAmount = totalAmount;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and nothing is stored.
        return true;
    }
}
