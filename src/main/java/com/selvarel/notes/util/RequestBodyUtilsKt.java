/*
 * Turns plain text into an OkHttp RequestBody by delegating to MultipartBodyHelper.createTextBody.
 */
package com.selvarel.notes.util;

import okhttp3.RequestBody;

public final class RequestBodyUtilsKt {
    public static final RequestBody toStringRequestBody(String text) {
        RequestBody stringBody = MultipartBodyHelper.createTextBody(text);
        return stringBody;
    }
}
