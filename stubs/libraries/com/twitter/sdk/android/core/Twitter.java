/*
 * Stand-in for com.twitter.sdk.android.core.Twitter (Twitter Kit, twitter-core), which no registry
 * reachable here serves. Twitter.initialize(config) records the config so TwitterCore and
 * TwitterAuthClient can be used afterwards; nothing is contacted.
 */
package com.twitter.sdk.android.core;

public class Twitter {
    private static volatile TwitterConfig config;

    private Twitter() {
    }

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        if (twitterConfig == null) {
            throw new IllegalArgumentException("TwitterConfig must not be null");
        }
        config = twitterConfig;
        if (twitterConfig.logger != null) {
            twitterConfig.logger.d("Twitter", "initialized (stand-in: no Twitter service here)");
        }
    }

    static TwitterConfig requireConfig() {
        TwitterConfig current = config;
        if (current == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return current;
    }
}
