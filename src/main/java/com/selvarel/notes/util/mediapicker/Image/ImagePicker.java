package com.selvarel.notes.util.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Picks an image from the camera or the gallery, scales and re-encodes it into a file of the app,
 * optionally crops it, and delivers the file path to the calling activity's onActivityResult with
 * request code 42141 and RESULT_OK; the paths are the String ArrayList extra "EXTRA_IMAGE_PATH".
 * A cancelled or failed pick gives RESULT_CANCELED. The work runs in ImagePickerActivity.
 */
public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    /** Where the picture comes from. */
    public enum ImageSource2 {
        CAMERA, GALLERY
    }

    /**
     * Encoding quality and the longest side a picture keeps when no setSize bound is given.
     */
    public enum ImageSize {
        MEDIUM(75, 1280);

        final int quality;
        final int maxSide;

        ImageSize(int quality, int maxSide) {
            this.quality = quality;
            this.maxSide = maxSide;
        }
    }

    /**
     * The crop screen used when cropping is enabled. DEFAULT is the app's free-form crop screen,
     * which takes and returns the file path under the extra "image".
     */
    public enum CropMode {
        DEFAULT("com.selvarel.notes.ui.setting.profile.CropImageActivity");

        /** Named, not referenced, so that this package does not depend on the screens. */
        final String screenClassName;

        CropMode(String screenClassName) {
            this.screenClassName = screenClassName;
        }
    }

    /** Format of the file written. */
    public enum ImageFormat {
        JPG(Bitmap.CompressFormat.JPEG, "jpg");

        final Bitmap.CompressFormat compressFormat;
        final String extension;

        ImageFormat(Bitmap.CompressFormat compressFormat, String extension) {
            this.compressFormat = compressFormat;
            this.extension = extension;
        }
    }

    /**
     * Collects the options, then show() opens the picker. Defaults: gallery, MEDIUM, JPG, no size
     * bound, no crop, both sources enabled, one image, compression on, no progress dialog. A null
     * enum argument keeps the current value.
     */
    public static class PickerBuilder {
        private final Activity activity;
        private ImageSource2 imageSource = ImageSource2.GALLERY;
        private ImageSize imageSize = ImageSize.MEDIUM;
        private CropMode cropMode = CropMode.DEFAULT;
        private ImageFormat imageFormat = ImageFormat.JPG;
        private int width;
        private int height;
        private boolean cropEnabled;
        private boolean galleryEnabled = true;
        private boolean cameraEnabled = true;
        private boolean allowMultiple;
        private boolean compressEnabled = true;
        private boolean showProgress;

        public PickerBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The source opened first. When it is disabled, or the device has no app for it, the other
         * enabled source is opened instead.
         */
        public PickerBuilder setImageSource(ImageSource2 imageSource) {
            if (imageSource != null) {
                this.imageSource = imageSource;
            }
            return this;
        }

        public PickerBuilder setImageSize(ImageSize imageSize) {
            if (imageSize != null) {
                this.imageSize = imageSize;
            }
            return this;
        }

        public PickerBuilder setCropMode(CropMode cropMode) {
            if (cropMode != null) {
                this.cropMode = cropMode;
            }
            return this;
        }

        public PickerBuilder setImageFormat(ImageFormat imageFormat) {
            if (imageFormat != null) {
                this.imageFormat = imageFormat;
            }
            return this;
        }

        /**
         * Largest width and height in pixels; the picture is scaled down to fit inside, keeping
         * its aspect ratio (never scaled up). 0 leaves that side to the ImageSize bound.
         */
        public PickerBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Sends a single picked picture through the CropMode's crop screen before returning.
         */
        public PickerBuilder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public PickerBuilder setGalleryEnabled(boolean galleryEnabled) {
            this.galleryEnabled = galleryEnabled;
            return this;
        }

        public PickerBuilder setCameraEnabled(boolean cameraEnabled) {
            this.cameraEnabled = cameraEnabled;
            return this;
        }

        /**
         * Lets the gallery return several pictures; each becomes one path of the result.
         */
        public PickerBuilder setAllowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        /**
         * With false the picked file is copied as it is (no scaling, no re-encoding).
         */
        public PickerBuilder setCompressEnabled(boolean compressEnabled) {
            this.compressEnabled = compressEnabled;
            return this;
        }

        /**
         * Shows the progress dialog while the picture is being processed.
         */
        public PickerBuilder setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        /**
         * Starts the picker for result 42141 from the builder's activity.
         */
        public void show() {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(ImagePickerActivity.EXTRA_SOURCE, imageSource.name());
            intent.putExtra(ImagePickerActivity.EXTRA_SIZE, imageSize.name());
            intent.putExtra(ImagePickerActivity.EXTRA_CROP_MODE, cropMode.name());
            intent.putExtra(ImagePickerActivity.EXTRA_FORMAT, imageFormat.name());
            intent.putExtra(ImagePickerActivity.EXTRA_WIDTH, width);
            intent.putExtra(ImagePickerActivity.EXTRA_HEIGHT, height);
            intent.putExtra(ImagePickerActivity.EXTRA_CROP, cropEnabled);
            intent.putExtra(ImagePickerActivity.EXTRA_GALLERY, galleryEnabled);
            intent.putExtra(ImagePickerActivity.EXTRA_CAMERA, cameraEnabled);
            intent.putExtra(ImagePickerActivity.EXTRA_MULTIPLE, allowMultiple);
            intent.putExtra(ImagePickerActivity.EXTRA_COMPRESS, compressEnabled);
            intent.putExtra(ImagePickerActivity.EXTRA_PROGRESS, showProgress);
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
