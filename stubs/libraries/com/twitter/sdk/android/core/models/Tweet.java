/*
 * Stand-in for com.twitter.sdk.android.core.models.Tweet (Twitter Kit, twitter-core), which no
 * registry reachable here serves. A posted tweet; the app reads nothing from it.
 */
package com.twitter.sdk.android.core.models;

public class Tweet {
    Tweet() {
    }
}
