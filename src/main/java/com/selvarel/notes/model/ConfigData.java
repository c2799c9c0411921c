/*
 * Receives configuration values that Gson maps from JSON. These include tip limits, a minimum
 * transaction amount, confirmation counts, referral amounts, and limits on how often notes can be
 * generated and claimed. Every field is a public String with no parsing or default, so a key
 * missing from the JSON leaves its field null.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

public class ConfigData {

    @SerializedName("MINIMUM_TIP_AMOUNT")
    public String minimumTipAmount;

    @SerializedName("MAXIMUM_TIP_AMOUNT")
    public String maximumTipAmount;

    @SerializedName("http_status")
    public String httpStatus;

    @SerializedName("res_enc")
    public String resEnc;

    @SerializedName("min_txn_amount")
    public String minTxnAmount;

    @SerializedName("conf_count")
    public String confCount;

    @SerializedName("mining_conf_count")
    public String miningConfCount;

    @SerializedName("REFERRAL_SIGNEDUP_RECEIVE_AMOUNT")
    public String referralSignedupReceiveAmount;

    @SerializedName("REFERRAL_INVITEE_RECEIVE_AMOUNT")
    public String referralInviteeReceiveAmount;

    @SerializedName("NO_OF_TIMES_NOTES_CAN_BE_GENERATED")
    public String noOfTimesNotesCanBeGenerated;

    @SerializedName("NO_OF_TIMES_NOTES_CAN_BE_CLAIMED")
    public String noOfTimesNotesCanBeClaimed;
}
