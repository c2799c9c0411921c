/*
 * Carries five relationship counters for a user (contacts, sent, received, followers and
 * following) as strings read by Gson from the keys on its fields. It has no setters, and equals,
 * hashCode and toString cover all five fields. The no-argument constructor goes through the masked
 * constructor, so every counter starts as "0" rather than null.
 */
package com.selvarel.notes.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactCount {
    @SerializedName("contact_count")
    private String contactCount;
    @SerializedName("sent_count")
    private String sentCount;
    @SerializedName("received_count")
    private String receivedCount;
    @SerializedName("follower_count")
    private String followerCount;
    @SerializedName("following_count")
    private String followingCount;

    public ContactCount(String contactCount, String sentCount, String receivedCount, String followerCount, String followingCount) {
        this.contactCount = contactCount;
        this.sentCount = sentCount;
        this.receivedCount = receivedCount;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
    }

    public final String getContactCount() {
        return this.contactCount;
    }

    public final String getFollowerCount() {
        return this.followerCount;
    }

    public final String getFollowingCount() {
        return this.followingCount;
    }

    public final String getReceivedCount() {
        return this.receivedCount;
    }

    public final String getSentCount() {
        return this.sentCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactCount) {
                ContactCount other = (ContactCount) obj;
                // Fields are compared in declaration order with the null-safe Intrinsics.areEqual;
                // the first difference returns false, and an argument of any other type is
                // unequal.
                if (!Intrinsics.areEqual(this.contactCount, other.contactCount) || !Intrinsics.areEqual(this.sentCount, other.sentCount) || !Intrinsics.areEqual(this.receivedCount, other.receivedCount) || !Intrinsics.areEqual(this.followerCount, other.followerCount) || !Intrinsics.areEqual(this.followingCount, other.followingCount)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String contacts = this.contactCount;
        int followingHash = 0;
        // Folds all five in order as ((((h1 * 31 + h2) * 31 + h3) * 31 + h4) * 31 + h5), a null
        // counter adding 0, matching the fields that equals compares.
        int contactsHash = (contacts != null ? contacts.hashCode() : 0) * 31;
        String sent = this.sentCount;
        int sentHash = (contactsHash + (sent != null ? sent.hashCode() : 0)) * 31;
        String received = this.receivedCount;
        int receivedHash = (sentHash + (received != null ? received.hashCode() : 0)) * 31;
        String followers = this.followerCount;
        int followersHash = (receivedHash + (followers != null ? followers.hashCode() : 0)) * 31;
        String following = this.followingCount;
        if (following != null) {
            followingHash = following.hashCode();
        }
        return followersHash + followingHash;
    }

    @Override
    public String toString() {
        return "ContactCount(contactCount=" + this.contactCount + ", sentCount=" + this.sentCount + ", receivedCount=" + this.receivedCount + ", followerCount=" + this.followerCount + ", followingCount=" + this.followingCount + ")";
    }

    public ContactCount() {
        // Mask 31 is 1|2|4|8|16, so all five counters become "0"; Gson uses a no-argument
        // constructor when one exists, so keys missing from the JSON stay "0".
        this(null, null, null, null, null, 31, null);
    }

    // Each bit set in mask replaces the matching argument with "0"
    public ContactCount(String contactCount, String sentCount, String receivedCount, String followerCount, String followingCount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (2|4) sets sentCount and receivedCount to "0" and passes the other
        // three through.
        this((mask & 1) != 0 ? "0" : contactCount, (mask & 2) != 0 ? "0" : sentCount, (mask & 4) != 0 ? "0" : receivedCount, (mask & 8) != 0 ? "0" : followerCount, (mask & 16) != 0 ? "0" : followingCount);
    }
}
