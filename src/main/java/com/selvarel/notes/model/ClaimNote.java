/*
 * Models a claim note that Gson fills from JSON and that Android components can pass as a
 * Parcelable. The Parcel form carries fifteen string fields in one fixed order, shared by the
 * Parcel constructor and writeToParcel. passcode, passcodeSet, noteCount, scanCount, scansLeft and
 * isSelected are not written, so after a round trip they come back null or false. decryptPasscode
 * turns the stored passcode into text through CipherFactory, and isExpired reads the status text.
 */
package com.selvarel.notes.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvarel.notes.util.CipherFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimNote implements Parcelable {
    /**
     * Android rebuilds instances through this field; createFromParcel hands the parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<ClaimNote> CREATOR = new Parcelable.Creator<ClaimNote>() {
        @Override
        public ClaimNote createFromParcel(Parcel parcel) {
            return new ClaimNote(parcel);
        }

        @Override
        public ClaimNote[] newArray(int size) {
            return new ClaimNote[size];
        }
    };
    @Expose
    @SerializedName("added_date")
    private String addedDate;
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("claim_note_id")
    private String claimNoteId;
    @Expose
    @SerializedName("claimed_address")
    private String claimedAddress;
    @Expose
    @SerializedName("claimed_by")
    private String claimedBy;
    @Expose
    @SerializedName("claimed_date")
    private String claimedDate;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("est_txn_fee")
    private String estTxnFee;
    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;
    @Expose
    @SerializedName("image")
    private String image;
    @SerializedName("note_count")
    public String noteCount;
    @SerializedName("note_created_status")
    public String noteCreatedStatus;
    @SerializedName("passcode")
    public String passcode;
    @SerializedName("set_passcode")
    public String passcodeSet;
    @Expose
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("scan_count")
    public String scanCount;
    @SerializedName("scan_left")
    public String scansLeft;
    @Expose
    @SerializedName("status")
    private String status;
    public boolean isSelected;
    /**
     * Filled from either print_image or claim_img_url in JSON; print_image is the name used when
     * writing.
     */
    @Expose
    @SerializedName(alternate = {"claim_img_url"}, value = "print_image")
    private String printImage;
    @Expose
    @SerializedName("unique_ref")
    private String uniqueRef;

    /**
     * Reads must stay in the exact order writeToParcel writes, because a Parcel has no field
     * names; a new field has to go at the same position in both.
     */
    protected ClaimNote(Parcel parcel) {
        this.claimedBy = parcel.readString();
        this.claimNoteId = parcel.readString();
        this.image = parcel.readString();
        this.amount = parcel.readString();
        this.estTxnFee = parcel.readString();
        this.comment = parcel.readString();
        this.uniqueRef = parcel.readString();
        this.qrCode = parcel.readString();
        this.printImage = parcel.readString();
        this.expiryDate = parcel.readString();
        this.addedDate = parcel.readString();
        this.claimedDate = parcel.readString();
        this.claimedAddress = parcel.readString();
        this.status = parcel.readString();
        this.noteCreatedStatus = parcel.readString();
    }

    public String getAddedDate() {
        return this.addedDate;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getClaimNoteId() {
        return this.claimNoteId;
    }

    // Tries the primary cipher, then the fallback one; returns the raw passcode if both fail.
    public String decryptPasscode() {
        try {
            return CipherFactory.createPrimaryCipher().decrypt(this.passcode);
        } catch (Exception e) {
            // The primary cipher's failure is printed, then the same passcode goes to the fallback
            // cipher.
            e.printStackTrace();
            try {
                return CipherFactory.createFallbackCipher().decrypt(this.passcode);
            } catch (Exception fallbackError) {
                fallbackError.printStackTrace();
                // When both fail, the stored text is returned as is, so a caller always gets a
                // string and cannot tell a decrypted value from the raw one.
                return this.passcode;
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpiryDate() {
        return this.expiryDate;
    }

    public String getPasscode() {
        return this.passcode;
    }

    public String getPrintImage() {
        return this.printImage;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUniqueRef() {
        return this.uniqueRef;
    }

    /**
     * The check ignores case, so Expired and EXPIRED both give true; a null or empty status gives
     * false before equalsIgnoreCase is reached.
     */
    public boolean isExpired() {
        return !TextUtils.isEmpty(getStatus()) && getStatus().equalsIgnoreCase("Expired");
    }

    public void setPrintImage(String printImage) {
        this.printImage = printImage;
    }

    /**
     * The write order mirrors the Parcel constructor, and flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.claimedBy);
        parcel.writeString(this.claimNoteId);
        parcel.writeString(this.image);
        parcel.writeString(this.amount);
        parcel.writeString(this.estTxnFee);
        parcel.writeString(this.comment);
        parcel.writeString(this.uniqueRef);
        parcel.writeString(this.qrCode);
        parcel.writeString(this.printImage);
        parcel.writeString(this.expiryDate);
        parcel.writeString(this.addedDate);
        parcel.writeString(this.claimedDate);
        parcel.writeString(this.claimedAddress);
        parcel.writeString(this.status);
        parcel.writeString(this.noteCreatedStatus);
    }
}
