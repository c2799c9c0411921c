/*
 * Pairs an event string with the UserInfo contact it concerns, and compares, hashes and prints by
 * both fields.
 */
package com.selvarel.notes.model;

import kotlin.jvm.internal.Intrinsics;

public final class ContactEvent {
    private UserInfo contact;
    private String event;

    public ContactEvent(String event, UserInfo contact) {
        this.event = event;
        this.contact = contact;
    }

    public final UserInfo getContact() {
        return this.contact;
    }

    public final String getEvent() {
        return this.event;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactEvent) {
                ContactEvent contactEvent = (ContactEvent) obj;
                // Both fields must match under Intrinsics.areEqual, which treats two nulls as
                // equal; an argument of any other type is unequal.
                if (!Intrinsics.areEqual(this.event, contactEvent.event) || !Intrinsics.areEqual(this.contact, contactEvent.contact)) {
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
        int contactHash = 0;
        // Result is 31 * hash(event) + hash(contact), with a null field counting as 0.
        int hashCode = (eventName != null ? eventName.hashCode() : 0) * 31;
        UserInfo userInfo = this.contact;
        if (userInfo != null) {
            contactHash = userInfo.hashCode();
        }
        return hashCode + contactHash;
    }

    @Override
    public String toString() {
        return "ContactEvent(event=" + this.event + ", contact=" + this.contact + ")";
    }
}
