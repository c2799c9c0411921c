/*
 * Stand-in for com.twitter.sdk.android.core.TwitterException (Twitter Kit, twitter-core), which no
 * registry reachable here serves. The failure handed to Callback.failure.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TwitterException(String detailMessage) {
        super(detailMessage);
    }

    public TwitterException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
