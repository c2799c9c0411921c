/*
 * Holds references to the views of a profile-editing form. These are text fields for the profile
 * details, some of their input layouts, cover and profile images with their edit icons, a save
 * button and an included header binding. A subclass supplies the views by position to the
 * protected constructor, which keeps most of them as public final fields for callers to read and
 * update. Nothing is data-bound: onFieldChange never asks for a rebind and setVariable stores
 * nothing.
 */
package com.selvarel.notes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.widget.MyTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class EditProfileBinding extends ViewDataBinding {
  public final AppCompatButton btnSave;

  public final TextInputEditText etName;

  public final TextInputEditText etEmail;

  public final TextInputEditText etPhone;

  public final TextInputEditText etBio;

  public final TextInputEditText etWebsite;

  public final TextInputEditText etLocation;

  public final TextInputEditText etBirthday;

  public final TextInputEditText etUsername;

  public final TextInputEditText etPassword;

  public final FrameLayout frameContainer;

  /**
   * Binding of an included header layout, not a view; the header's views are reached through its
   * own fields.
   */
  public final HeaderLayoutBinding headerLayout;

  public final ImageView ivCover;

  public final CircleImageView civProfile;

  /**
   * Only the name, email and phone input layouts are kept as fields; the other edit texts are
   * reached directly through their own fields.
   */
  public final MyTextInputLayout tilName;

  public final MyTextInputLayout tilEmail;

  public final MyTextInputLayout tilPhone;

  public final ImageView ivCoverEdit;

  public final ImageView ivProfileEdit;

  /**
   * Parameter order is the contract with the subclass, which passes views by position, so any
   * reordering here must be mirrored there.
   */
  protected EditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSave, TextInputEditText etName, TextInputEditText etEmail,
      TextInputEditText etPhone, TextInputEditText etBio, TextInputEditText etWebsite,
      TextInputEditText etLocation, TextInputEditText etBirthday, TextInputEditText etUsername,
      TextInputEditText etPassword, FrameLayout frameContainer, Guideline guidelineEnd,
      HeaderLayoutBinding headerLayout, ImageView ivCover, CircleImageView civProfile,
      MyTextInputLayout tilBio, MyTextInputLayout tilWebsite, MyTextInputLayout tilLocation,
      MyTextInputLayout tilBirthday, MyTextInputLayout tilName, MyTextInputLayout tilEmail,
      MyTextInputLayout tilUsername, MyTextInputLayout tilPassword, MyTextInputLayout tilPhone,
      ImageView ivCoverEdit, ImageView ivProfileEdit, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etName = etName;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.etBio = etBio;
    this.etWebsite = etWebsite;
    this.etLocation = etLocation;
    this.etBirthday = etBirthday;
    this.etUsername = etUsername;
    this.etPassword = etPassword;
    this.frameContainer = frameContainer;
    this.headerLayout = headerLayout;
    this.ivCover = ivCover;
    this.civProfile = civProfile;
    this.tilName = tilName;
    this.tilEmail = tilEmail;
    this.tilPhone = tilPhone;
    this.ivCoverEdit = ivCoverEdit;
    this.ivProfileEdit = ivProfileEdit;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled and the value is dropped.
        return true;
    }
}
