/*
 * Models a login response that Gson fills with three lists: the user list, recent transactions and
 * unclaimed notes. The user list is read from either "user_data" or "data". Only the user list and
 * the transactions have getters. equals, hashCode and toString cover all three lists and treat two
 * null lists as equal.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class LoginData {


    /**
     * The user data. Provides details about the current user.
     */
    @SerializedName(alternate = {"data"}, value = "user_data")
    @Expose
    private List<LoginUser> userData;

    /**
     * A list of the user's recent transactions.
     */
    @SerializedName("user_recent_transaction")
    @Expose
    private List<? extends TransactionData> userRecentTransactions;

    /**
     * A list of unclaimed note data for the user.
     */
    @SerializedName("user_claim_list")
    @Expose
    private List<? extends ClaimNote> unclaimedNotes;

    public final List<LoginUser> getUserData() {
        return userData;
    }

    public final List<TransactionData> getUserRecentTransactions() {
        // The cast is unchecked and only relabels the wildcard type. Elements read through it are
        // TransactionData or a subclass, as the field's bound requires.
        return (List<TransactionData>) userRecentTransactions;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof LoginData) {
            LoginData that = (LoginData) other;
            return Objects.equals(userData, that.userData)
                    && Objects.equals(userRecentTransactions, that.userRecentTransactions)
                    && Objects.equals(unclaimedNotes, that.unclaimedNotes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the three list hashes with multiplier 31, with a null list counting as 0, so
        // objects that are equal under equals get equal hashes.
        int hash = userData != null ? userData.hashCode() : 0;
        hash = hash * 31 + (userRecentTransactions != null ? userRecentTransactions.hashCode() : 0);
        hash = hash * 31 + (unclaimedNotes != null ? unclaimedNotes.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "LoginData(" +
                "userData=" + userData +
                ", userRecentTransaction=" + userRecentTransactions +
                ", unclaimedNoteList=" + unclaimedNotes +
                ')';
    }
}
