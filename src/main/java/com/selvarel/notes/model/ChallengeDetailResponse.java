/*
 * Holds a challenge-detail reply as two lists, the challenge records and their participants, each
 * read by Gson under the keys on its fields. Instances compare, hash and print by those two lists,
 * so two replies with equal contents count as equal. The no-argument constructor goes through the
 * masked one, so both lists start empty rather than null.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeDetailResponse {
    /**
     * Gson reads this list from either get_challenge_detail or challenge_detail and writes it back
     * under get_challenge_detail.
     */
    @Expose
    @SerializedName(alternate = {"challenge_detail"}, value = "get_challenge_detail")
    private ArrayList<ChallengeData> challengeDetail;
    @Expose
    @SerializedName("participants")
    private ArrayList<ChallengeParticipantsData> participants;

    public ChallengeDetailResponse(ArrayList<ChallengeData> challengeDetail, ArrayList<ChallengeParticipantsData> participants) {
        this.challengeDetail = challengeDetail;
        this.participants = participants;
    }

    // Each bit set in mask replaces the matching argument with an empty list
    public ChallengeDetailResponse(ArrayList challengeDetail, ArrayList participants, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the given challengeDetail but swaps participants for a fresh
        // list, while mask 0 passes both arguments through unchanged.
        this((mask & 1) != 0 ? new ArrayList() : challengeDetail, (mask & 2) != 0 ? new ArrayList() : participants);
    }

    public final ArrayList<ChallengeData> getChallengeDetail() {
        return this.challengeDetail;
    }

    public final ArrayList<ChallengeParticipantsData> getParticipants() {
        return this.participants;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChallengeDetailResponse) {
                ChallengeDetailResponse challengeDetailResponse = (ChallengeDetailResponse) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise defers to
                // ArrayList.equals, which compares elements in order.
                if (Intrinsics.areEqual(this.challengeDetail, challengeDetailResponse.challengeDetail) && Intrinsics.areEqual(this.participants, challengeDetailResponse.participants)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<ChallengeData> details = this.challengeDetail;
        int participantsHash = 0;
        // Combines as 31 * hash(challengeDetail) + hash(participants), with a null list counting
        // as 0, so two null lists give 0.
        int hashCode = (details != null ? details.hashCode() : 0) * 31;
        ArrayList<ChallengeParticipantsData> participantList = this.participants;
        if (participantList != null) {
            participantsHash = participantList.hashCode();
        }
        return hashCode + participantsHash;
    }

    @Override
    public String toString() {
        return "ChallengeDetailResponse(challengeDetail=" + this.challengeDetail + ", participants=" + this.participants + ")";
    }

    public ChallengeDetailResponse() {
        // Mask 3 sets bits 1 and 2, so both lists become new empty lists; Gson uses a no-argument
        // constructor when one exists, so absent keys leave empty lists.
        this(null, null, 3, null);
    }
}
