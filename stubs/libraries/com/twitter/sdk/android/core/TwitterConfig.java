/*
 * Stand-in for com.twitter.sdk.android.core.TwitterConfig (Twitter Kit, twitter-core), which no
 * registry reachable here serves. The settings Twitter.initialize takes, built as the app builds
 * them (context, auth config, logger, debug flag).
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * In these stubs, Twitter.initialize reads only the logger. Context, auth config and debug are
 * stored but never used, whereas the real SDK sets up its services from them.
 */
public class TwitterConfig {
    final Context context;
    final TwitterAuthConfig twitterAuthConfig;
    final Logger logger;
    final boolean debug;

    private TwitterConfig(Builder builder) {
        context = builder.context;
        twitterAuthConfig = builder.twitterAuthConfig;
        logger = builder.logger;
        debug = builder.debug;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig twitterAuthConfig;
        private Logger logger;
        private boolean debug;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.twitterAuthConfig = authConfig;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
