/*
 * Pairs an event string with the ChallengeData it concerns; it has no setters and compares, hashes
 * and prints by both fields.
 */
package com.selvarel.notes.model;

import kotlin.jvm.internal.Intrinsics;

public final class ChallengeEvent {
    private ChallengeData challengeData;
    private String event;

    public ChallengeEvent(String event, ChallengeData challengeData) {
        this.event = event;
        this.challengeData = challengeData;
    }

    public final ChallengeData getChallengeData() {
        return this.challengeData;
    }

    public final String getEvent() {
        return this.event;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChallengeEvent) {
                ChallengeEvent challengeEvent = (ChallengeEvent) obj;
                // Either field differing makes the events unequal, with nulls compared null-safely
                // by Intrinsics.areEqual; an argument of any other type is unequal too.
                if (!Intrinsics.areEqual(this.event, challengeEvent.event) || !Intrinsics.areEqual(this.challengeData, challengeEvent.challengeData)) {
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
        String eventName = this.event;
        int dataHash = 0;
        // Hash is 31 * hash(event) + hash(challengeData), a null field adding 0, which keeps it
        // consistent with equals.
        int hashCode = (eventName != null ? eventName.hashCode() : 0) * 31;
        ChallengeData data = this.challengeData;
        if (data != null) {
            dataHash = data.hashCode();
        }
        return hashCode + dataHash;
    }

    @Override
    public String toString() {
        return "ChallengeEvent(event=" + this.event + ", challengeData=" + this.challengeData + ")";
    }
}
