/*
 * Metadata block of API responses, read by Gson. It holds a success flag, message, count, paging
 * fields, an access token, and app-update and maintenance fields, all kept as strings. Two helpers
 * turn the string flags into booleans.
 */
package com.selvarel.notes.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseMeta {
    /**
     * These defaults stay in place when the matching key is missing from the JSON.
     */
    @SerializedName("count")
    private String count = "0";
    @SerializedName("success")
    private String success = "0";
    @SerializedName("message")
    private String message = "";
    @SerializedName("curr_page")
    private String currPage = "0";
    @SerializedName("prev_page")
    private String prevPage = "0";
    @SerializedName("next_page")
    private String nextPage = "0";
    @SerializedName("access_token")
    private String accessToken = "";
    @SerializedName("app_update_code")
    private String appUpdateCode = "";
    @SerializedName("app_update_message")
    private String appUpdateMessage = "";
    @SerializedName("maintenance_mode")
    private String maintenanceMode = "";

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getAppUpdateCode() {
        return appUpdateCode;
    }

    public final String getCount() {
        return count;
    }

    public final String getCurrPage() {
        return currPage;
    }

    public final String getMessage() {
        return message;
    }

    public final String getNextPage() {
        return nextPage;
    }

    public final String getMaintenanceMode() {
        return maintenanceMode;
    }

    public final String getSuccess() {
        return success;
    }

    /**
     * Exact, case-sensitive match: "1" gives true, while "01", " 1" or null give false.
     */
    public final boolean hasNextPage() {
        return Intrinsics.areEqual(nextPage, "1");
    }

    /**
     * Case-insensitive comparison, which for the digit "1" behaves like an exact match; null gives
     * false.
     */
    public final boolean isSuccess() {
        return StringsKt.equals(success, "1", true);
    }
}
