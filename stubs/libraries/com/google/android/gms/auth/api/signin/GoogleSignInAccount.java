/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In,
 * play-services-auth), which no registry reachable here serves. The signed-in Google account
 * (GoogleSignIn.getLastSignedInAccount).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}
