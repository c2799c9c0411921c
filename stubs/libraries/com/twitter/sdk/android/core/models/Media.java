/*
 * Stand-in for com.twitter.sdk.android.core.models.Media (Twitter Kit, twitter-core), which no
 * registry reachable here serves. An uploaded media item; the app reads mediaId.
 */
package com.twitter.sdk.android.core.models;

public class Media {
    public final long mediaId;

    Media(long mediaId) {
        this.mediaId = mediaId;
    }
}
