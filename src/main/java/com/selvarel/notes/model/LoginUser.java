/*
 * Holds the user's tip amount and tip confirmation, three unread counters, the allow_adult_post
 * flag and a referral code on top of UserInfo, all as Gson-mapped Strings. It can be written to a
 * Parcel. writeToParcel emits the seven own fields in a fixed order, and the nested Creator reads
 * them back in that same order into the constructor. equals, hashCode and toString use only these
 * seven fields. getTipAmountAsDouble is the one member that turns a stored string into a number.
 */
package com.selvarel.notes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class LoginUser extends UserInfo implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name when rebuilding a LoginUser from a
     * Parcel, so its name must not change.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("tip_amount")
    private String tipAmount;
    @SerializedName("tip_pop_confirmation")
    private String tipConfirmation;
    @SerializedName("unread_timeline_count")
    private String unreadTimelineCount;
    @SerializedName("unread_noti_count")
    private String unreadNotificationCount;
    @SerializedName("unread_contact_count")
    private String unreadContactCount;
    @SerializedName("allow_adult_post")
    private String allowAdPost;
    @SerializedName("referral_code")
    private String referralCode;

    public LoginUser(String tipAmount, String tipConfirmation, String unreadTimelineCount, String unreadNotificationCount, String unreadContactCount, String allowAdPost, String referralCode) {
        // Only the seven fields below are set from the arguments; no inherited UserInfo state is
        // passed in.
        super();
        this.tipAmount = tipAmount;
        this.tipConfirmation = tipConfirmation;
        this.unreadTimelineCount = unreadTimelineCount;
        this.unreadNotificationCount = unreadNotificationCount;
        this.unreadContactCount = unreadContactCount;
        this.allowAdPost = allowAdPost;
        this.referralCode = referralCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof LoginUser) {
            LoginUser loginUser = (LoginUser) o;
            // Two users are equal when all seven own fields match, with null matching null. Fields
            // inherited from UserInfo take no part.
            return Objects.equals(tipAmount, loginUser.tipAmount) && Objects.equals(tipConfirmation, loginUser.tipConfirmation) && Objects.equals(unreadTimelineCount, loginUser.unreadTimelineCount) && Objects.equals(unreadNotificationCount, loginUser.unreadNotificationCount) && Objects.equals(unreadContactCount, loginUser.unreadContactCount) && Objects.equals(allowAdPost, loginUser.allowAdPost) && Objects.equals(referralCode, loginUser.referralCode);
        }
        return false;
    }


    public final String getUnreadTimelineCount() {
        return unreadTimelineCount;
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields with multiplier 31, with a null field adding 0, which keeps
        // hashCode consistent with equals.
        int result = (tipAmount != null ? tipAmount.hashCode() : 0);
        result = 31 * result + (tipConfirmation != null ? tipConfirmation.hashCode() : 0);
        result = 31 * result + (unreadTimelineCount != null ? unreadTimelineCount.hashCode() : 0);
        result = 31 * result + (unreadNotificationCount != null ? unreadNotificationCount.hashCode() : 0);
        result = 31 * result + (unreadContactCount != null ? unreadContactCount.hashCode() : 0);
        result = 31 * result + (allowAdPost != null ? allowAdPost.hashCode() : 0);
        result = 31 * result + (referralCode != null ? referralCode.hashCode() : 0);
        return result;
    }

    public final String getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public final String getUnreadContactCount() {
        return unreadContactCount;
    }

    public final String getAllowAdPost() {
        return allowAdPost;
    }

    public final String getReferralCode() {
        return referralCode;
    }

    public final String getTipAmount() {
        return tipAmount;
    }

    public final double getTipAmountAsDouble() {
        if (tipAmount != null) {
            Double d = StringsKt.toDoubleOrNull(tipAmount);
            if (d != null) {
                return d;
            }
        }
        // This is reached for a null tipAmount or an unparsable one, so a caller cannot tell a
        // zero tip from a missing value.
        return 0.0;
    }

    public final String getTipConfirmation() {
        return tipConfirmation;
    }

    /**
     * Returns the same field as getUnreadContactCount.
     */
    public final String getContactUnreadCount() {
        return unreadContactCount;
    }

    /**
     * Returns the same field as getUnreadNotificationCount.
     */
    public final String getNotificationUnreadCount() {
        return unreadNotificationCount;
    }

    @Override
    public String toString() {
        return "LoginUser(" +
                "tipAmount=" + tipAmount +
                ", tipConfirmation=" + tipConfirmation +
                ", unreadTimelineCount=" + unreadTimelineCount +
                ", unreadNotificationCount=" + unreadNotificationCount +
                ", unreadContactCount=" + unreadContactCount +
                ", allowAdPost=" + allowAdPost +
                ", referralCode=" + referralCode +
                ')';
    }

    /**
     * Returns the same field as getUnreadTimelineCount.
     */
    public final String getTimelineUnreadCount() {
        return unreadTimelineCount;
    }



    // Parcelable implementation
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the argument order in Creator.createFromParcel, because
        // Parcel strings are read back by position. Reordering either side silently swaps fields.
        dest.writeString(tipAmount);
        dest.writeString(tipConfirmation);
        dest.writeString(unreadTimelineCount);
        dest.writeString(unreadNotificationCount);
        dest.writeString(unreadContactCount);
        dest.writeString(allowAdPost);
        dest.writeString(referralCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads seven strings in the order writeToParcel wrote them and passes them by
            // position to the constructor.
            return new LoginUser(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Gives Android a LoginUser array of the requested size for unparcelling arrays.
            return new LoginUser[size];
        }
    }

}
