/*
 * Wraps a list of UserInfo contacts, which may be null, as a value object. equals, hashCode and
 * toString depend only on that list. The three-argument constructor follows the default-argument
 * pattern, and the no-argument constructor uses it to build an event with no list.
 */
package com.selvarel.notes.model;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ParticipantEvent {

    private ArrayList<UserInfo> contacts;

    public ParticipantEvent() {
        // Passes mask 1, so the first argument is ignored and contacts ends up null.
        this(null, 1, null);
    }

    public ParticipantEvent(ArrayList<UserInfo> contacts) {
        // Stores the caller's list itself, so later changes to that list show through getContacts.
        this.contacts = contacts;
    }

    // Default-argument constructor: bit 0 of the mask means no contacts were given
    public ParticipantEvent(ArrayList contacts, int mask, DefaultConstructorMarker marker) {
        // For example, mask 1 or 3 gives null, while mask 0 keeps the given list; bits other than
        // bit 0 have no effect.
        this((mask & 1) != 0 ? null : contacts);
    }

    public final ArrayList<UserInfo> getContacts() {
        return contacts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ParticipantEvent) {
            ParticipantEvent participantEvent = (ParticipantEvent) o;
            return Objects.equals(this.contacts, participantEvent.contacts);
        }
        return false;
    }

    @Override
    public int hashCode() {
        ArrayList<UserInfo> arrayList = this.contacts;
        return arrayList != null ? arrayList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ParticipantEvent(" +
                "contact=" + contacts +
                ')';
    }
}
