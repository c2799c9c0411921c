/*
 * Receives the permission result for pickProfileImage and carries its fragment, remove-button
 * flag, remove listener and image size onward. When granted it shows an ImagePickerDialog in the
 * fragment's child fragment manager, with the remove listener and an ImageSourceChoiceListener
 * attached.
 */
package com.selvarel.notes.ui.core;

import com.selvarel.notes.R;
import com.selvarel.notes.util.ImagePickerDialog;

import permission.PermissionRequest;

final class ImageSourcePermissionCallback implements PermissionRequest.PermissionCallback {
  final BindingFragment fragment;

  final boolean showRemoveButton;

  final ImagePickerDialog.RemoveListener removeListener;

  final int imageSize;

  ImageSourcePermissionCallback(BindingFragment fragment,
      boolean showRemoveButton, ImagePickerDialog.RemoveListener removeListener,
      int imageSize) {
    this.fragment = fragment;
    this.showRemoveButton = showRemoveButton;
    this.removeListener = removeListener;
    this.imageSize = imageSize;
  }

  @Override
  public final void onResult(String permission, boolean isGranted,
      String[] deniedWithRationale, String[] denied, String[] permanentlyDenied) {

    // True when nothing was denied with rationale; only then does a denial show the message, so a
    // denial with rationale does nothing.
    boolean isDenied = deniedWithRationale == null || deniedWithRationale.length == 0;


    // Check if permission has been granted.
    if (isGranted) {
      ImagePickerDialog dialog = new ImagePickerDialog(showRemoveButton);
      // The listeners are attached after show, under the tag "test", and ImageSourceChoiceListener
      // later reads this callback's fragment and size to launch the picker.
      dialog.show(fragment.getChildFragmentManager(), "test");
      dialog.setRemoveListener(removeListener);
      dialog.setActionListener(new ImageSourceChoiceListener(this, dialog));

    } else {  // Permission has been denied: tell the user why it is needed.

      if (isDenied) {
        BaseActivity baseActivity = fragment.activity;
        String title = fragment.getString(R.string.permission_required);
        String message = fragment.getString(R.string.permission_message);
        baseActivity.getController().requestWithMessage(title, message,
            new ImagePermissionDeniedDialog());
      }
    }
  }
}
