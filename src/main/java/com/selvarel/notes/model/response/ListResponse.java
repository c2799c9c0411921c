/*
 * Response whose data key holds a JSON array, which Gson turns into a list of T alongside the
 * inherited settings.
 */
package com.selvarel.notes.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ListResponse<T> extends BaseResponse {
    @SerializedName("data")
    private ArrayList<T> data;

    public final ArrayList<T> getData() {
        return data;
    }
}
