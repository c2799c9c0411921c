/*
 * Downloads one image on a background thread, decodes it and writes it to the given file, then
 * reports to the callback on the main thread. Each failing step in doInBackground sets the error
 * field and returns null; onPostExecute reads error only when the bitmap is null. As with any
 * AsyncTask, an instance can be executed only once.
 */
package com.selvarel.notes.util.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.selvarel.notes.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at the URL given to execute, decodes it, and saves it to the file as PNG
 * through ImageUtils.saveBitmapToFile. The callback (which may be null) hears the outcome on the
 * main thread: onBitmapSaved with the bitmap and file, or onSaveFailed with the reason.
 */
@SuppressWarnings("deprecation")
public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Thirty seconds, applied separately to connecting and to each read, so a stalled server ends
     * in a SocketTimeoutException that the catch below handles.
     */
    private static final int TIMEOUT_MILLIS = 30_000;

    private final File imageFile;
    private final ImageUtils.ImageSaveCallback callback;
    private String error;

    public ImageDownloadTask(File imageFile, ImageUtils.ImageSaveCallback callback) {
        this.imageFile = imageFile;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first argument given to execute is used; any others are ignored.
        String imageUrl = urls != null && urls.length > 0 ? urls[0] : null;
        if (imageUrl == null || imageUrl.isEmpty()) {
            error = "No image URL";
            return null;
        }
        if (imageFile == null) {
            error = "No file to save the image to";
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 fails before the body is read, e.g. a 404, or a
            // redirect that was not followed.
            if (code < 200 || code >= 300) {
                error = "HTTP " + code + " for " + imageUrl;
                return null;
            }
            Bitmap bitmap;
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null rather than throwing when the bytes are not an image,
                // which the check below turns into an error.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                error = "Not an image: " + imageUrl;
                return null;
            }
            File parent = imageFile.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made,
                // saveBitmapToFile returns false and the task reports that.
                parent.mkdirs();
            }
            if (!ImageUtils.saveBitmapToFile(bitmap, imageFile)) {
                error = "Could not save " + imageFile.getAbsolutePath();
                return null;
            }
            return bitmap;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Exceptions without a message fall back to toString, so the callback still gets a
            // reason such as the exception's class name.
            error = e.getMessage() != null ? e.getMessage() : e.toString();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback == null) {
            return;
        }
        if (bitmap != null) {
            callback.onBitmapSaved(bitmap, imageFile);
        } else {
            callback.onSaveFailed(error);
        }
    }
}
