/*
 * Empty marker class carried on the event bus to ask feeds to refresh.
 */
package com.selvarel.notes.feed;

public class FeedRefreshEvent {
}
