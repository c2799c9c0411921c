/*
 * Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit, twitter-core), which no
 * registry reachable here serves. getInstance() after Twitter.initialize; its session manager
 * holds no session (sign-in cannot succeed without the service).
 */
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>() {
        @Override
        public TwitterSession getActiveSession() {
            return null;
        }
    };

    private TwitterCore() {
    }

    public static synchronized TwitterCore getInstance() {
        Twitter.requireConfig();
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
