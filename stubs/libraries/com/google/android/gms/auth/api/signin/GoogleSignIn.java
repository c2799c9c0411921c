/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Google Sign-In,
 * play-services-auth), which no registry reachable here serves. The device here has one Google
 * account, signed in, that has granted the fitness permissions; what it can read is the step
 * history of the Google Fit stand-in (HistoryClient.setStepHistory).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private static final GoogleSignInAccount ACCOUNT = new GoogleSignInAccount();

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return ACCOUNT;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null;
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        // Never needed: the account here has granted them (hasPermissions).
    }
}
