/*
 * Stand-in for com.twitter.sdk.android.core.SessionManager (Twitter Kit, twitter-core), which no
 * registry reachable here serves. The app only asks for the active session.
 */
package com.twitter.sdk.android.core;

public interface SessionManager<T> {
    /** The signed-in session, or null when nobody is signed in. */
    T getActiveSession();
}
