/*
 * Pairs an event string with the Feed it concerns, and compares, hashes and prints by both fields.
 */
package com.selvarel.notes.model;

import kotlin.jvm.internal.Intrinsics;

public final class FeedEvent {
    private Feed feed;
    private String event;

    public FeedEvent(String event, Feed feed) {
        this.event = event;
        this.feed = feed;
    }

    public final String getEvent() {
        return this.event;
    }

    public final Feed getFeed() {
        return this.feed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeedEvent) {
                FeedEvent feedEvent = (FeedEvent) obj;
                // Feed has no equals override, so the feeds match only when they are the same
                // instance or both null.
                if (!Intrinsics.areEqual(this.event, feedEvent.event) || !Intrinsics.areEqual(this.feed, feedEvent.feed)) {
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
        int feedHash = 0;
        // Result is 31 * hash(event) + hash(feed); Feed's hash is its identity hash, so equal
        // events get equal hashes.
        int hashCode = (eventName != null ? eventName.hashCode() : 0) * 31;
        Feed post = this.feed;
        if (post != null) {
            feedHash = post.hashCode();
        }
        return hashCode + feedHash;
    }

    @Override
    public String toString() {
        return "FeedEvent(event=" + this.event + ", feed=" + this.feed + ")";
    }
}
