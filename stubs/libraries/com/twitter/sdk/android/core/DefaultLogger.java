/*
 * Stand-in for com.twitter.sdk.android.core.DefaultLogger (Twitter Kit, twitter-core), which no
 * registry reachable here serves. Writes to android.util.Log at or above the given level
 * (android.util.Log priorities; the app passes 3 = DEBUG).
 */
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }

    @Override
    public void e(String tag, String text, Throwable throwable) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, text, throwable);
        }
    }
}
