/*
 * Gson wrapper whose only field takes the user_recent_transaction JSON array as a list of
 * TransactionData.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecentTransactions {

    @SerializedName("user_recent_transaction")
    public ArrayList<TransactionData> transactions;
}
