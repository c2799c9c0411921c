package com.selvarel.notes.ui.core;

import android.app.Activity;
import android.app.Dialog;

import permission.DialogListener;

// Listener for the permission-required message; takes no action on either button
public final class SharePermissionDeniedDialog implements DialogListener {
  /**
   * Package-private, so only classes in this package create it.
   */
  SharePermissionDeniedDialog() {}

  @Override
  public void onConfirm(Activity context, Dialog dialog) {
  }

  @Override
  public void onCancel(Activity context, Dialog dialog) {
  }
}
