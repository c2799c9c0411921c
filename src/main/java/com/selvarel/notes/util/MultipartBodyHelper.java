/*
 * Builds OkHttp request bodies and multipart form parts for uploads. Files become image parts
 * named after the file, and strings become plain-text bodies. A null file yields a null part
 * instead of an exception.
 */
package com.selvarel.notes.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyHelper {
    public static RequestBody createImageBody(File file) {
        return RequestBody.create(file, MediaType.parse("image/*"));
    }

    public static RequestBody createTextBody(String input) {
        return RequestBody.create(input, MediaType.parse("text/plain"));
    }

    public static MultipartBody.Part createImagePart(String parameterName, File file) {
        return file != null ? MultipartBody.Part.createFormData(parameterName, file.getName(), createImageBody(file)) : null;
    }

    public static MultipartBody.Part createGifPart(String parameterName, File file) {
        RequestBody requestFile;
        if (file != null) {
            // Works like createImagePart but declares the explicit image/gif type instead of the
            // wildcard.
            requestFile = RequestBody.create(file, MediaType.parse("image/gif"));
        } else {
            return null;
        }
        return MultipartBody.Part.createFormData(parameterName, file.getName(), requestFile);
    }

    public static MultipartBody.Part createEmptyImagePart(String parameterName) {
        // Sends an empty text body under the given field with the filename "image", so the field
        // is still present in the form when there is no file.
        return MultipartBody.Part.createFormData(parameterName, "image", createTextBody(""));
    }
}
