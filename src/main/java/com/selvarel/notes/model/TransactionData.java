/*
 * Represents one Gson-mapped transaction, with every value kept as a String, including counts and
 * amounts. An instance can be written to and rebuilt from an Android Parcel. For that to work, the
 * field order in writeToParcel and in the Parcel constructor must stay identical. getConfirmCount
 * parses the confirmation count, and getStatusText maps two status codes to localized text. The
 * static formatSignedAmount builds signed display text for an amount, either through UserProfile
 * balance formatting or as plain text with the app currency suffix.
 */
package com.selvarel.notes.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.selvarel.notes.R;
import com.selvarel.notes.ui.core.MyApp;
import com.selvarel.notes.util.AppUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

/**
 * An object which contains information about a single transaction.
 */
public class TransactionData implements Parcelable {

    @Expose
    @SerializedName("user_name")
    private String userName;

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("unique_ref")
    private String uniqueRef;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("bc_txt_id")
    private String bcTxtId;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("transaction_type")
    private String transactionType;

    /**
     * Kept as text; getConfirmCount turns it into an int.
     */
    @Expose
    @SerializedName("bc_confirm_count")
    private String bcConfirmCount;

    /**
     * Raw status code; getStatusText localizes two of its values.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("user_profile_image")
    private String userProfileImage;

    @Expose
    @SerializedName("transaction_date")
    private String transactionDate;

    @Expose
    @SerializedName("completed_date")
    private String completedDate;

    @Expose
    @SerializedName("comment")
    private String comment;

    /**
     * The note's expiry URL.
     */
    @Expose
    @SerializedName("note_exp_url")
    private String noteExpUrl;

    @Expose
    @SerializedName("process_type")
    private String processType;


    @Expose
    @SerializedName("txn_fees")
    private String txnFees;

    @Expose
    @SerializedName("current_balance")
    private String currentBalance;
    public String getAmount() {
        return amount;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }



    public String getComment() {
        return comment;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    @Override
    public int describeContents() { return 0; }

    public int getConfirmCount() {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text. So "3" gives 3, while null, "" or "3.0" give 0.
            return Integer.parseInt(bcConfirmCount);
        } catch (NumberFormatException e) {
            // The stack trace goes to standard error and 0 is returned, so a missing or bad count
            // reads the same as zero confirmations.
            e.printStackTrace();
            return 0;
        }
    }

    public String getTxnFees() {
        return txnFees;
    }

    public String getNoteExpUrl() {
        return noteExpUrl;
    }

    public String getProcessType() {
        return processType;
    }

    public String getStatusText(Context context) {
        if (context != null) {
            // Matching ignores case, so "INPROCESS" and "inprocess" both map to the in_process
            // string.
            if ("Inprocess".equalsIgnoreCase(status)) {
                return context.getResources().getString(R.string.in_process);
            } else if ("pending".equalsIgnoreCase(status)) {
                return context.getResources().getString(R.string.pending);
            }
        }
        // Any other status comes back unchanged, and so does every status when context is null. A
        // null status returns null.
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }


    public String getUserName() {
        return userName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // These eighteen writes must run in the same order as the reads in
        // TransactionData(Parcel), because Parcel strings are matched by position. A new field has
        // to be added at the same place on both sides.
        parcel.writeString(userName);
        parcel.writeString(transactionId);
        parcel.writeString(uniqueRef);
        parcel.writeString(address);
        parcel.writeString(bcTxtId);
        parcel.writeString(amount);
        parcel.writeString(transactionType);
        parcel.writeString(bcConfirmCount);
        parcel.writeString(status);
        parcel.writeString(userId);
        parcel.writeString(userProfileImage);
        parcel.writeString(transactionDate);
        parcel.writeString(completedDate);
        parcel.writeString(comment);
        parcel.writeString(noteExpUrl);
        parcel.writeString(processType);
        parcel.writeString(txnFees);
        parcel.writeString(currentBalance);
    }

    /**
     * Leaves every field null until it is set.
     */
    public TransactionData(){

    }

    /**
     * Being protected, this constructor can be called by subclasses, which then read any fields of
     * their own.
     */
    protected TransactionData(Parcel in) {
        userName = in.readString();
        transactionId = in.readString();
        uniqueRef = in.readString();
        address = in.readString();
        bcTxtId = in.readString();
        amount = in.readString();
        transactionType = in.readString();
        bcConfirmCount = in.readString();
        status = in.readString();
        userId = in.readString();
        userProfileImage = in.readString();
        transactionDate = in.readString();
        completedDate = in.readString();
        comment = in.readString();
        noteExpUrl = in.readString();
        processType = in.readString();
        txnFees = in.readString();
        currentBalance = in.readString();
    }

    static {
        new Random(18000L);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances through the
     * Parcel constructor.
     */
    public static final Creator<TransactionData> CREATOR = new Creator<TransactionData>() {
        @Override
        public TransactionData createFromParcel(Parcel in) {
            return new TransactionData(in);
        }

        @Override
        public TransactionData[] newArray(int size) {
            return new TransactionData[size];
        }
    };

    /**
     * Formats an amount with a leading "+ " or "- " sign followed by the currency suffix.
     *
     * @param amount The amount to format
     * @param isPositive  Whether to prefix the amount with "+ " rather than "- ".
     * @param asHtml Whether to build the text through {@link UserProfile} balance formatting instead of plain text.
     * @return The signed amount as a string suitable for display.
     */
    public static SpannableString formatSignedAmount(String amount, boolean isPositive, boolean asHtml) {
        // Puts the signed, formatted amount into a new UserProfile's balance and returns that
        // profile's formatting with both options false. No currency suffix is added in this
        // branch.
        if (asHtml) {
            UserProfile up = new UserProfile();
            up.setBalance((isPositive ? "+ " : "- ") +
                    AppUtils.formatAmount(amount));
            return up.formatBalanceWithOptions(false,false);
        }
        else {
            // For example, amount "5" with isPositive false gives "- ", then
            // AppUtils.formatAmount("5"), then MyApp.getCurrencySuffix().
            return new SpannableString((isPositive ? "+ " : "- ") +
                    AppUtils.formatAmount(amount) +
                    MyApp.getCurrencySuffix());
        }
    }
}
