/*
 * Stand-in for com.twitter.sdk.android.core.Logger (Twitter Kit, twitter-core), which no registry
 * reachable here serves. The type TwitterConfig.Builder.logger() takes; DefaultLogger implements it.
 */
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);

    void e(String tag, String text, Throwable throwable);
}
