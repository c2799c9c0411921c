/*
 * Holds a payment's amount and sender name as strings that Gson reads from amount and sender_name.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

public class PaymentInfo {
    @SerializedName("amount")
    public String amount;
    @SerializedName("sender_name")
    public String senderName;
}
