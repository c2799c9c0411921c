/*
 * Adds data binding to the base fragment: inflateBindingView inflates a layout once and keeps its
 * root, so later calls reuse the same view and binding. Two flows are gated by permissions
 * requested through the activity's startRequest. Picking a profile image goes through
 * ImageSourcePermissionCallback and ImageSourceChoiceListener to startImagePicker. Sharing saves a
 * rendered challenge view as a JPEG and offers it through a share chooser. In both flows a denial
 * with no rationale entries shows a permission-required message.
 */
package com.selvarel.notes.ui.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvarel.notes.ItemIds;
import com.selvarel.notes.R;
import com.selvarel.notes.databinding.ChallengeDetailBinding;
import com.selvarel.notes.util.AppUtils;
import com.selvarel.notes.util.ImagePickerDialog;
import com.selvarel.notes.util.InputValidator;
import com.selvarel.notes.util.mediapicker.Image.ImagePicker;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import permission.PermissionRequest;

public abstract class BindingFragment<T extends ViewDataBinding> extends BaseFragment {
  public T binding;

  /**
   * True when the latest inflateBindingView call inflated a new layout, false when it reused
   * rootView.
   */
  private boolean inflatedNow;

  /**
   * Emptied in onDestroyView.
   */
  private HashMap viewCache;

  /**
   * Static entry point so ImageSourceChoiceListener can reach the private startImagePicker.
   */
  public static final void launchImagePicker(BindingFragment fragment, ImagePicker.ImageSource2 source,
      int imageSize) {
    fragment.startImagePicker(source, imageSize);
  }

  // Calls pickProfileImage, using the default value for each argument whose bit is set in defaultsMask
  public static void pickProfileImageWithDefaults(BindingFragment fragment, boolean showRemoveButton,
      ImagePickerDialog.RemoveListener removeListener, int imageSize, int defaultsMask, Object superCall) {
    // A non-null superCall is rejected; for example defaultsMask 5 (bits 1 and 4) calls
    // pickProfileImage(false, removeListener, 600).
    if (superCall != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pickProfileImage");
    }
    fragment.pickProfileImage((defaultsMask & 1) != 0 ? false : showRemoveButton,
        (defaultsMask & 2) != 0 ? null : removeListener,
        (defaultsMask & 4) != 0 ? 600 : imageSize);
  }

  protected final View inflateBindingView(int layoutId, LayoutInflater inflater,
      ViewGroup container) {
    View view = this.rootView;
    // The first call inflates, publishes binding and root, and runs initViews once; later calls
    // detach the kept root from the given container and return it, since a view cannot have two
    // parents.
    if (view == null) {
      inflatedNow = true;
      this.binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
      this.rootView = this.binding.getRoot();
      initViews(this.rootView);
    } else {
      if (container != null) {
        container.removeView(view);
      }
      inflatedNow = false;
    }
    return this.rootView;
  }

  public final T getBinding() {
    return this.binding;
  }

  public final boolean isInflatedNow() {
    return inflatedNow;
  }

  protected final void pickProfileImage(final boolean showRemoveButton,
      final ImagePickerDialog.RemoveListener removeListener, final int imageSize) {
    // Hides the keyboard, then requests storage and camera permissions together;
    // ImageSourcePermissionCallback receives the result and opens the source chooser.
    AppUtils.hideKeyboard(activity, getView());
    activity.startRequest("WRITE_EXTERNAL_STORAGE,CAMERA", new ImageSourcePermissionCallback(this, showRemoveButton, removeListener, imageSize));
  }

  private void startImagePicker(ImagePicker.ImageSource2 source, int imageSize) {
    // Size class, crop mode and format are fixed; only the source and the square target of
    // imageSize by imageSize vary, with cropping off and both camera and gallery enabled.
    ImagePicker.PickerBuilder builder = new ImagePicker.PickerBuilder(activity);
    builder.setImageSource(source);
    builder.setImageSize(ImagePicker.ImageSize.MEDIUM);
    builder.setCropMode(ImagePicker.CropMode.DEFAULT);
    builder.setImageFormat(ImagePicker.ImageFormat.JPG);
    builder.setSize(imageSize, imageSize);
    builder.setCropEnabled(false);
    builder.setGalleryEnabled(true);
    builder.setCameraEnabled(true);
    builder.show();
  }

  protected final void shareChallengeImage(final ChallengeDetailBinding binding, final String challengeName) {
    AppUtils.hideKeyboard(activity, getView());
    // Only storage permission is requested for sharing.
    activity.startRequest("WRITE_EXTERNAL_STORAGE",
        new PermissionRequest.PermissionCallback() {
          @Override
          public void onResult(String permission, boolean isGranted, String[] deniedWithRationale, String[] denied, String[] permanentlyDenied) {
            if (isGranted) {
              try {
                String imagePath = Environment.getExternalStorageDirectory().toString() + "/" + challengeName + ".jpg";

                File externalStorageDirectory = Environment.getExternalStorageDirectory();

                String absolutePath = externalStorageDirectory.getAbsolutePath();
                String separator = File.separator;

                // Create desired folder
                File myNewFolder = new File(absolutePath + separator + AppUtils.getAppName(activity) + separator);
                // mkdir creates just this one folder directly under external storage.
                if (!myNewFolder.exists()) {
                  myNewFolder.mkdir();
                }

                // Then save it
                String saveImagePath = myNewFolder.toString() + separator + challengeName + ".jpeg";
                // The file is named after the challenge inside the app-name folder, so sharing the
                // same challenge again overwrites it.
                ViewDataBinding root = binding.includeChallengeCompleted;

                // Root view of the challenge status layout
                View mView = root.getRoot();

                // Capture the view through its drawing cache
                mView.setDrawingCacheEnabled(true);

                // Create bitmap from the view
                Bitmap bitmap = Bitmap.createBitmap(mView.getDrawingCache());
                // The drawing cache is turned off right after it is copied into the bitmap.
                mView.setDrawingCacheEnabled(false);

                // create new image file
                final File imageFile = new File(saveImagePath);

                // file output stream for the image file
                FileOutputStream fOur = new FileOutputStream(imageFile);

                // The stream is closed even if compression throws, and the exception still reaches
                // the outer catch.
                try {
                  // compress into specified format and create image file
                  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOur);
                  fOur.flush();
                } finally {
                  fOur.close();
                }

                // Now create share intent
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // The file is shared as a content URI from FileProvider under the
                // com.selvarel.notes.fileprovider authority.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(activity.getApplicationContext(), "com.selvarel.notes.fileprovider", imageFile));

                // rvItems ends up visible and the loading dialog closed whether the chooser opens
                // or no activity can handle the intent.
                binding.includeChallengeCompleted.rvItems.setVisibility(View.VISIBLE);
                try {
                  // Finally share new share intent
                  startActivity(Intent.createChooser(shareIntent, "Share Via"));
                  binding.includeChallengeCompleted.rvItems.setVisibility(View.VISIBLE);
                  hideLoading();
                } catch (ActivityNotFoundException exception) {
                  binding.includeChallengeCompleted.rvItems.setVisibility(View.VISIBLE);
                  hideLoading();
                  exception.printStackTrace();
                }
              } catch (Throwable error) {
                // Any other failure, such as a file write error, makes the list with id
                // ItemIds.itemId visible and closes the loading dialog.
                ViewDataBinding parent = binding.includeChallengeCompleted;
                View view = parent.getRoot();
                RecyclerView rvWinners = view.findViewById(ItemIds.itemId);
                rvWinners.setVisibility(View.VISIBLE);
                hideLoading();
                error.printStackTrace();
              }
            } else if (deniedWithRationale == null || deniedWithRationale.length == 0) {
              // Reached only when permission is denied with no rationale entries; a denial with
              // rationale does nothing.
              activity.getController().requestWithMessage(getString(R.string.permission_required),
                  getString(R.string.permission_message), new SharePermissionDeniedDialog());
            }
          }
        });
  }

  protected final String validateField(TextView textView, TextInputLayout textInputLayout,
      String errorOrType) {
    // Same as BaseFragment.getValidatedText, but takes views already found.
    return InputValidator.validateField(activity, textView, textInputLayout, errorOrType);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // rootView is not cleared here, so the next inflateBindingView call reuses it.
    clearViewCache();
  }

  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }
}
