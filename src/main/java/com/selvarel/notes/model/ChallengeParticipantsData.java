/*
 * Describes one challenge participant: the UserInfo fields it inherits plus three string flags and
 * a count, read by Gson from the keys on its fields. Equality, hashing and toString use only these
 * four strings, not the inherited user fields. The no-argument constructor fills defaults through
 * the masked constructor, and only the challenge count can be changed afterwards.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeParticipantsData extends UserInfo {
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
    @SerializedName("challenge_count")
    private String challengeCount;

    public ChallengeParticipantsData(String isJoined, String isSynced, String isWinner, String challengeCount) {
        this.isJoined = isJoined;
        this.isSynced = isSynced;
        this.isWinner = isWinner;
        this.challengeCount = challengeCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChallengeParticipantsData) {
                ChallengeParticipantsData challengeParticipantsData = (ChallengeParticipantsData) obj;
                // Any one of the four strings differing ends the check with false, with two nulls
                // counting as equal.
                if (!Intrinsics.areEqual(this.isJoined, challengeParticipantsData.isJoined) || !Intrinsics.areEqual(this.isSynced, challengeParticipantsData.isSynced) || !Intrinsics.areEqual(this.isWinner, challengeParticipantsData.isWinner) || !Intrinsics.areEqual(this.challengeCount, challengeParticipantsData.challengeCount)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final String getChallengeCount() {
        return this.challengeCount;
    }

    @Override
    public int hashCode() {
        String joined = this.isJoined;
        int countHash = 0;
        // Folds the four fields left to right, multiplying by 31 between each: ((h(joined) * 31 +
        // h(synced)) * 31 + h(winner)) * 31 + h(count), with null counting as 0.
        int joinedHash = (joined != null ? joined.hashCode() : 0) * 31;
        String synced = this.isSynced;
        int syncedHash = (joinedHash + (synced != null ? synced.hashCode() : 0)) * 31;
        String winner = this.isWinner;
        int winnerHash = (syncedHash + (winner != null ? winner.hashCode() : 0)) * 31;
        String count = this.challengeCount;
        if (count != null) {
            countHash = count.hashCode();
        }
        return winnerHash + countHash;
    }

    public final String isJoined() {
        return this.isJoined;
    }

    public final String isWinner() {
        return this.isWinner;
    }

    /**
     * The only setter here, so challengeCount is the one field callers can change after
     * construction; changing it also changes what equals and hashCode return.
     */
    public final void setChallengeCount(String challengeCount) {
        this.challengeCount = challengeCount;
    }

    @Override
    public String toString() {
        return "ChallengeParticipantsData(isJoined=" + this.isJoined + ", isSynced=" + this.isSynced + ", isWinner=" + this.isWinner + ", challengeCount=" + this.challengeCount + ")";
    }

    public ChallengeParticipantsData() {
        // Mask 15 is 1|2|4|8, so every argument is replaced: the three flags become empty strings
        // and challengeCount becomes "0".
        this(null, null, null, null, 15, null);
    }

    // Each bit set in mask replaces the matching argument with its default value
    public ChallengeParticipantsData(String isJoined, String isSynced, String isWinner, String challengeCount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 8 keeps the three flags as given and sets challengeCount to "0".
        this((mask & 1) != 0 ? "" : isJoined, (mask & 2) != 0 ? "" : isSynced, (mask & 4) != 0 ? "" : isWinner, (mask & 8) != 0 ? "0" : challengeCount);
    }
}
