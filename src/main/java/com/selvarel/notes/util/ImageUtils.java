/*
 * Loads images into views through Glide, a direct file URI or a background download, and saves
 * bitmaps as PNG. loadUrl calls loadUrlWithPlaceholder, which calls loadUrlWithErrorImage, passing
 * zero for each drawable not given; file loads follow the same option rules. A null view makes the
 * display methods do nothing, and the Glide loaders print any exception.
 */
package com.selvarel.notes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.download.ImageDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Starts an ImageDownloadTask that fetches imageUrl into imageFile, with no callback.
     */
    public static void loadImage(ImageView imageView, String imageUrl, File imageFile) {
        loadImageAsync(imageView, imageUrl, imageFile, null);
    }

    public static File getCacheDirectory(Context context) {
        return MyApp.getTempDirectory(context);
    }

    /**
     * A null or empty name yields an empty string; otherwise MimeTypeMap takes the text after the
     * last dot, so notes/photo.png gives png.
     */
    public static String getFileExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            return MimeTypeMap.getFileExtensionFromUrl(fileName);
        }
        return "";
    }

    /**
     * An existing file is set directly as a URI. A null file shows the placeholder. A file that
     * does not exist goes through Glide and ends on the placeholder as the error image, when the
     * placeholder is nonzero.
     */
    public static void loadFileImage(ImageView imageView, File imageFile, @DrawableRes int placeholder) {
        if (imageView != null && imageFile != null && imageFile.exists()) {
            imageView.setImageURI(Uri.fromFile(imageFile));
        } else {
            loadFileWithGlide(imageView, imageFile, placeholder, 0);
        }
    }

    public static void loadFileWithGlide(ImageView imageView, File imageFile, @DrawableRes int placeholder, @DrawableRes int errorImage) {
        if (imageView != null) {
            try {
                if (imageFile != null) {
                    RequestOptions requestOptions = new RequestOptions();
                    // Without a placeholder no error image is set either; otherwise a zero
                    // errorImage falls back to the placeholder.
                    if (placeholder != 0) {
                        requestOptions =
                                requestOptions.placeholder(placeholder).error(errorImage != 0 ? errorImage : placeholder);
                    }
                    // Decoding is sized to the view's current width and height.
                    requestOptions = requestOptions.override(imageView.getWidth(), imageView.getHeight());

                    Glide.with(imageView.getContext()).load(imageFile).apply(requestOptions).into(imageView);
                } else if (placeholder != 0) {
                    imageView.setImageResource(placeholder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadUrl(ImageView imageView, String imageUrl) {
        loadUrlWithPlaceholder(imageView, imageUrl, 0);
    }

    public static void loadUrlWithPlaceholder(ImageView imageView, String imageUrl, @DrawableRes int placeholder) {
        loadUrlWithErrorImage(imageView, imageUrl, placeholder, 0);
    }

    public static void loadUrlWithErrorImage(ImageView imageView, String imageUrl, @DrawableRes int placeholder, @DrawableRes int errorImage) {
        if (imageView != null) {
            try {
                if (!TextUtils.isEmpty(imageUrl)) {
                    RequestOptions requestOptions = new RequestOptions();
                    if (placeholder != 0) {
                        requestOptions =
                                requestOptions.placeholder(placeholder).error(errorImage != 0 ? errorImage : placeholder);
                    }
                    requestOptions = requestOptions.override(imageView.getWidth(), imageView.getHeight());

                    Glide.with(imageView.getContext()).load(imageUrl).apply(requestOptions).into(imageView);
                } else if (placeholder != 0) {
                    imageView.setImageResource(placeholder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadImageAsync(ImageView imageView, String imageUrl, File imageFile, ImageSaveCallback callback) {
        new ImageDownloadTask(imageFile, callback).execute(imageUrl);
    }

    /**
     * Replaces outFile with the bitmap as PNG and returns compress's result, or false if any step
     * throws. The quality of 100 has no effect because PNG is lossless. The stream is closed in
     * finally on both paths.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, File outFile) {
        FileOutputStream fOut = null;
        try {
            if (outFile.exists()) {
                boolean isDeleted = outFile.delete();
                if (isDeleted) {
                    outFile.createNewFile();
                }
            }
            // Opening the stream truncates any old content, so the write still replaces the file
            // even when delete fails.
            fOut = new FileOutputStream(outFile);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Outcome callback that loadImageAsync hands to ImageDownloadTask.
     */
    public interface ImageSaveCallback {
        void onBitmapSaved(Bitmap bitmap, File imageFile);

        void onSaveFailed(String error);
    }
}
