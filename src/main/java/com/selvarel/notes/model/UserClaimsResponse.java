/*
 * Wraps the list of ClaimNote entries that Gson reads from user_claim_list.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserClaimsResponse {
    @SerializedName("user_claim_list")
    public ArrayList<ClaimNote> userClaimList;
}
