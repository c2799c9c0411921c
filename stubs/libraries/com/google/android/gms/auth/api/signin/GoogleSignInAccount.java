/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In,
 * play-services-auth), which no registry reachable here serves. A signed-in Google account; this
 * stand-in never has one (GoogleSignIn.getLastSignedInAccount answers null).
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
