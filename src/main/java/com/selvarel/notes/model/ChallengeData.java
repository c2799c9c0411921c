/*
 * Models one challenge record that Gson reads from JSON, keeping all sixteen values as nullable
 * strings and serializable as a whole. The no-argument constructor goes through the masked
 * constructor with every bit set, so a fresh instance has empty strings where the primary
 * constructor would leave nulls. equals, hashCode and toString cover the same sixteen fields in
 * constructor-parameter order. Two time helpers shift timestamps: formatDateInZone adds a given
 * zone's offset to a parsed date string, and toUtcMillis subtracts the default zone's offset from
 * raw milliseconds. Three status codes are private and are read only through the Companion's
 * getters.
 */
package com.selvarel.notes.model;

import com.selvarel.notes.util.DateUtils2;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeData implements Serializable {
    /**
     * Status codes 1, 2 and 3 are private, so outside code reads them through the Companion
     * getters, which call the access$ bridges below.
     */
    private static final int statusActive = 1;
    private static final int statusUpcoming = 2;
    private static final int statusPast = 3;
    /**
     * The single shared Companion, built through its marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);
    @Expose
    @SerializedName("challenge_added_by")
    private String challengeAddedBy;
    @Expose
    @SerializedName("challenge_added_date")
    private String challengeAddedDate;
    @Expose
    @SerializedName("challenge_category_id")
    private String challengeCategoryId;
    @Expose
    @SerializedName("challenge_count")
    private String challengeCount;
    @Expose
    @SerializedName("challenge_description")
    private String challengeDescription;
    @Expose
    @SerializedName("challenge_end_date")
    private String challengeEndDate;
    @Expose
    @SerializedName("challenge_id")
    private String challengeId;
    @Expose
    @SerializedName("challenge_image")
    private String challengeImage;
    @Expose
    @SerializedName("challenge_modified_date")
    private String challengeModifiedDate;
    @Expose
    @SerializedName("challenge_reward_amount")
    private String challengeRewardAmount;
    @Expose
    @SerializedName("challenge_start_date")
    private String challengeStartDate;
    @Expose
    @SerializedName("challenge_title")
    private String challengeTitle;
    @Expose
    @SerializedName("is_joined")
    private String isJoined;
    @Expose
    @SerializedName("is_synced")
    private String isSynced;
    @Expose
    @SerializedName("is_winner")
    private String isWinner;
    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * 65535 is 0xFFFF, sixteen set bits with one per field, so every field becomes an empty
     * string. Gson uses a no-argument constructor when one exists, so keys missing from the JSON
     * stay empty rather than null.
     */
    public ChallengeData() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535, null);
    }

    /**
     * Stores each argument as given, nulls included. The mask bits, equals, hashCode and toString
     * follow this parameter order, not the field declaration order: challengeId is second here
     * though it is declared seventh.
     */
    public ChallengeData(String challengeAddedBy, String challengeId, String userId, String challengeTitle, String challengeImage, String challengeDescription, String challengeCategoryId, String challengeCount, String challengeStartDate, String challengeEndDate, String challengeRewardAmount, String challengeAddedDate, String challengeModifiedDate, String isJoined, String isSynced, String isWinner) {
        this.challengeAddedBy = challengeAddedBy;
        this.challengeId = challengeId;
        this.userId = userId;
        this.challengeTitle = challengeTitle;
        this.challengeImage = challengeImage;
        this.challengeDescription = challengeDescription;
        this.challengeCategoryId = challengeCategoryId;
        this.challengeCount = challengeCount;
        this.challengeStartDate = challengeStartDate;
        this.challengeEndDate = challengeEndDate;
        this.challengeRewardAmount = challengeRewardAmount;
        this.challengeAddedDate = challengeAddedDate;
        this.challengeModifiedDate = challengeModifiedDate;
        this.isJoined = isJoined;
        this.isSynced = isSynced;
        this.isWinner = isWinner;
    }

    // Every argument whose bit is set in mask is replaced by an empty string.
    public ChallengeData(String challengeAddedBy, String challengeId, String userId, String challengeTitle, String challengeImage, String challengeDescription, String challengeCategoryId, String challengeCount, String challengeStartDate, String challengeEndDate, String challengeRewardAmount, String challengeAddedDate, String challengeModifiedDate, String isJoined, String isSynced, String isWinner, int mask, DefaultConstructorMarker marker) {
        // Bit n maps to parameter n+1 in order, so mask 3 blanks challengeAddedBy and challengeId,
        // and mask 32768 blanks only isWinner; the marker is never read and only keeps this
        // signature apart from the primary one.
        this((mask & 1) != 0 ? "" : challengeAddedBy, (mask & 2) != 0 ? "" : challengeId, (mask & 4) != 0 ? "" : userId, (mask & 8) != 0 ? "" : challengeTitle, (mask & 16) != 0 ? "" : challengeImage, (mask & 32) != 0 ? "" : challengeDescription, (mask & 64) != 0 ? "" : challengeCategoryId, (mask & 128) != 0 ? "" : challengeCount, (mask & 256) != 0 ? "" : challengeStartDate, (mask & 512) != 0 ? "" : challengeEndDate, (mask & 1024) != 0 ? "" : challengeRewardAmount, (mask & 2048) != 0 ? "" : challengeAddedDate, (mask & 4096) != 0 ? "" : challengeModifiedDate, (mask & 8192) != 0 ? "" : isJoined, (mask & 16384) != 0 ? "" : isSynced, (mask & 32768) != 0 ? "" : isWinner);
    }

    /**
     * Static bridges that let the nested Companion read the private status constants.
     */
    public static final int access$getStatusActive$cp() {
        return statusActive;
    }

    public static final int access$getStatusUpcoming$cp() {
        return statusUpcoming;
    }

    public static final int access$getStatusPast$cp() {
        return statusPast;
    }

    /**
     * Only bit 4, the third value argument, is tested: when it is set, timeZone becomes the device
     * default before delegating, while dateFormat and dateString always pass through unchanged.
     * challengeData must not be null, since it receives the call.
     */
    public static String formatDateInZone$default(ChallengeData challengeData, String dateFormat, String dateString, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 4) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return challengeData.formatDateInZone(dateFormat, dateString, timeZone);
    }

    // Shifts the given timestamp by the given time zone's offset.
    public final String formatDateInZone(String dateFormat, String dateString, TimeZone timeZone) {
        // dateString is parsed with the fixed pattern yyyy-MM-dd HH:mm:ss in the default locale,
        // so input in another shape depends on how DateUtils2 handles a parse failure.
        Date date = DateUtils2.parseDateOrNow(dateString, "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long time = date.getTime();
        Calendar calendar = Calendar.getInstance();
        // The offset is taken at the parsed instant, so daylight saving applies per date. With a
        // +5:30 given zone the instant moves forward 19,800,000 ms. The output is always English
        // yyyy-MM-dd HH:mm:ss.
        String formatted = DateUtils2.formatTimestamp(new Date(time + timeZone.getOffset(date.getTime())).getTime(), "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return formatted;
    }

    /**
     * True for the same reference; otherwise the argument must be a ChallengeData, so null gives
     * false, and all sixteen fields must match pairwise, with Intrinsics.areEqual counting two
     * nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChallengeData) {
                ChallengeData challengeData = (ChallengeData) obj;
                if (Intrinsics.areEqual(this.challengeAddedBy, challengeData.challengeAddedBy) && Intrinsics.areEqual(this.challengeId, challengeData.challengeId) && Intrinsics.areEqual(this.userId, challengeData.userId) && Intrinsics.areEqual(this.challengeTitle, challengeData.challengeTitle) && Intrinsics.areEqual(this.challengeImage, challengeData.challengeImage) && Intrinsics.areEqual(this.challengeDescription, challengeData.challengeDescription) && Intrinsics.areEqual(this.challengeCategoryId, challengeData.challengeCategoryId) && Intrinsics.areEqual(this.challengeCount, challengeData.challengeCount) && Intrinsics.areEqual(this.challengeStartDate, challengeData.challengeStartDate) && Intrinsics.areEqual(this.challengeEndDate, challengeData.challengeEndDate) && Intrinsics.areEqual(this.challengeRewardAmount, challengeData.challengeRewardAmount) && Intrinsics.areEqual(this.challengeAddedDate, challengeData.challengeAddedDate) && Intrinsics.areEqual(this.challengeModifiedDate, challengeData.challengeModifiedDate) && Intrinsics.areEqual(this.isJoined, challengeData.isJoined) && Intrinsics.areEqual(this.isSynced, challengeData.isSynced) && Intrinsics.areEqual(this.isWinner, challengeData.isWinner)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getChallengeAddedBy() {
        return this.challengeAddedBy;
    }

    public final String getChallengeCount() {
        return this.challengeCount;
    }

    public final String getChallengeEndDate() {
        return this.challengeEndDate;
    }

    public final String getChallengeId() {
        return this.challengeId;
    }

    public final String getChallengeImage() {
        return this.challengeImage;
    }

    public final String getChallengeRewardAmount() {
        return this.challengeRewardAmount;
    }

    public final String getChallengeStartDate() {
        return this.challengeStartDate;
    }

    public final String getChallengeTitle() {
        return this.challengeTitle;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Folds the sixteen hashes with multiplier 31 in the equals order, and a null field adds 0.
     * Since an empty string also hashes to 0, an all-null instance and a default-constructed
     * all-empty one both hash to 0 while still being unequal.
     */
    @Override
    public int hashCode() {
        int result = this.challengeAddedBy != null ? this.challengeAddedBy.hashCode() : 0;
        result = result * 31 + (this.challengeId != null ? this.challengeId.hashCode() : 0);
        result = result * 31 + (this.userId != null ? this.userId.hashCode() : 0);
        result = result * 31 + (this.challengeTitle != null ? this.challengeTitle.hashCode() : 0);
        result = result * 31 + (this.challengeImage != null ? this.challengeImage.hashCode() : 0);
        result = result * 31 + (this.challengeDescription != null ? this.challengeDescription.hashCode() : 0);
        result = result * 31 + (this.challengeCategoryId != null ? this.challengeCategoryId.hashCode() : 0);
        result = result * 31 + (this.challengeCount != null ? this.challengeCount.hashCode() : 0);
        result = result * 31 + (this.challengeStartDate != null ? this.challengeStartDate.hashCode() : 0);
        result = result * 31 + (this.challengeEndDate != null ? this.challengeEndDate.hashCode() : 0);
        result = result * 31 + (this.challengeRewardAmount != null ? this.challengeRewardAmount.hashCode() : 0);
        result = result * 31 + (this.challengeAddedDate != null ? this.challengeAddedDate.hashCode() : 0);
        result = result * 31 + (this.challengeModifiedDate != null ? this.challengeModifiedDate.hashCode() : 0);
        result = result * 31 + (this.isJoined != null ? this.isJoined.hashCode() : 0);
        result = result * 31 + (this.isSynced != null ? this.isSynced.hashCode() : 0);
        result = result * 31 + (this.isWinner != null ? this.isWinner.hashCode() : 0);
        return result;
    }

    /**
     * Returns the raw is_joined string rather than a parsed boolean, so callers compare its text
     * themselves.
     */
    public final String isJoined() {
        return this.isJoined;
    }

    public final String isWinner() {
        return this.isWinner;
    }

    /**
     * This and setChallengeStartDate change fields that equals and hashCode read, so an instance
     * held as a HashMap key or HashSet element has to be taken out before either is called and put
     * back afterwards.
     */
    public final void setChallengeEndDate(String challengeEndDate) {
        this.challengeEndDate = challengeEndDate;
    }

    public final void setChallengeStartDate(String challengeStartDate) {
        this.challengeStartDate = challengeStartDate;
    }

    // Converts a local timestamp to UTC by removing the default time zone's offset.
    public final long toUtcMillis(long millis) {
        // The Date round trip leaves millis unchanged; it only fixes the instant at which the
        // offset is read.
        Date date = new Date();
        date.setTime(millis);
        long time = date.getTime();
        Calendar calendar = Calendar.getInstance();
        // The offset comes from the default zone at that instant, so daylight saving follows the
        // date. With a default zone of +5:30, 19,800,000 ms is subtracted, the opposite direction
        // to formatDateInZone's shift.
        return new Date(time - calendar.getTimeZone().getOffset(date.getTime())).getTime();
    }

    /**
     * Lists all sixteen fields in constructor-parameter order, printing null fields as the text
     * null.
     */
    @Override
    public String toString() {
        return "ChallengeData(challengeAddedBy=" + this.challengeAddedBy + ", challengeId=" + this.challengeId + ", userId=" + this.userId + ", challengeTitle=" + this.challengeTitle + ", challengeImage=" + this.challengeImage + ", challengeDescription=" + this.challengeDescription + ", challengeCategoryId=" + this.challengeCategoryId + ", challengeCount=" + this.challengeCount + ", challengeStartDate=" + this.challengeStartDate + ", challengeEndDate=" + this.challengeEndDate + ", challengeRewardAmount=" + this.challengeRewardAmount + ", challengeAddedDate=" + this.challengeAddedDate + ", challengeModifiedDate=" + this.challengeModifiedDate + ", isJoined=" + this.isJoined + ", isSynced=" + this.isSynced + ", isWinner=" + this.isWinner + ")";
    }

    /**
     * Holds only getters that forward to the access$ bridges and has no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        public final int getStatusActive() {
            return ChallengeData.access$getStatusActive$cp();
        }

        public final int getStatusUpcoming() {
            return ChallengeData.access$getStatusUpcoming$cp();
        }

        public final int getStatusPast() {
            return ChallengeData.access$getStatusPast$cp();
        }

        /**
         * Overload taking the unread marker, called with null when the static Companion field is
         * set up.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
