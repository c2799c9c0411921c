/*
 * Handles the choice made in the image picker dialog: the primary action opens the picker on the
 * camera and the secondary on the gallery, each with the image size stored in the permission
 * callback. Both set BaseApplication.isActive to true before launching and then dismiss the
 * dialog.
 */
package com.selvarel.notes.ui.core;

import androidx.fragment.app.DialogFragment;

import com.selvarel.notes.util.ImagePickerDialog;
import com.selvarel.notes.util.mediapicker.Image.ImagePicker;

public final class ImageSourceChoiceListener implements ImagePickerDialog.PickerActionListener {
  final ImageSourcePermissionCallback callback;

  final ImagePickerDialog dialog;

  ImageSourceChoiceListener(ImageSourcePermissionCallback callback, ImagePickerDialog dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override
  public void onPrimaryAction(DialogFragment dialogFragment) {
    BaseApplication.isActive = true;
    BindingFragment.launchImagePicker(callback.fragment, ImagePicker.ImageSource2.CAMERA,
        callback.imageSize);
    dialog.dismiss();
  }

  @Override
  public void onSecondaryAction(DialogFragment dialogFragment) {
    BaseApplication.isActive = true;
    BindingFragment.launchImagePicker(callback.fragment, ImagePicker.ImageSource2.GALLERY,
        callback.imageSize);
    dialog.dismiss();
  }
}
