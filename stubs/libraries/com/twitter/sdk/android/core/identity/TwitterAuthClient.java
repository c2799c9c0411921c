/*
 * Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit,
 * twitter-core), which no registry reachable here serves. authorize() answers, on the main
 * thread, with failure(TwitterException): there is no Twitter service to sign in to here.
 * onActivityResult has nothing to finish.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TwitterAuthClient() {
        // Like the real client, this needs Twitter.initialize first.
        TwitterCore.getInstance();
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterException("Twitter sign-in is not available (no Twitter service)"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in activity is ever started, so there is no result to handle.
    }
}
