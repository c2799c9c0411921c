/*
 * Base of API responses. Gson fills settings from the JSON key settings and leaves it null when
 * that key is absent.
 */
package com.selvarel.notes.model.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("settings")
    private ResponseMeta settings;

    public final ResponseMeta getSettings() {
        return settings;
    }
}
