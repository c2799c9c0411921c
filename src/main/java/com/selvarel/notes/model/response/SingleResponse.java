/*
 * Response whose data key holds a single object, which Gson turns into T next to the inherited
 * settings.
 */
package com.selvarel.notes.model.response;

import com.google.gson.annotations.SerializedName;

public final class SingleResponse<T> extends BaseResponse {
    @SerializedName("data")
    private T data;

    public final T getData() {
        return data;
    }
}
