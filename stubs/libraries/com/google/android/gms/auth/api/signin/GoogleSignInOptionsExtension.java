/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension (Google
 * Sign-In, play-services-auth), which no registry reachable here serves. The type of the extra
 * permissions (FitnessOptions) GoogleSignIn.hasPermissions/requestPermissions take.
 */
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {
}
