/*
 * Carries balance and send-amount figures that Gson fills from JSON keys. Every value stays a
 * String, so callers must parse the numbers before doing arithmetic.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

public class BalanceInfo {
    @SerializedName("exist_balance")
    public String existBalance;
    @SerializedName("remaining_bal")
    public String remainingBalance;
    @SerializedName("amount_to_send")
    public String amountToSend;
    @SerializedName("txn_fee")
    public String txnFee;
    @SerializedName("total_amount")
    public String totalAmount;
    @SerializedName("max_amount_to_send")
    public String maxAmountToSend;
}
