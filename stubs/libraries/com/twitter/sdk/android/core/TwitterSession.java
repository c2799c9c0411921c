/*
 * Stand-in for com.twitter.sdk.android.core.TwitterSession (Twitter Kit, twitter-core), which no
 * registry reachable here serves. A signed-in user; this stand-in never creates one because
 * sign-in always fails (there is no Twitter service here).
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    TwitterSession() {
    }
}
