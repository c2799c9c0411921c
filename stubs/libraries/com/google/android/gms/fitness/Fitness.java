/*
 * Stand-in for com.google.android.gms.fitness.Fitness (Google Fit, play-services-fitness), which
 * no registry reachable here serves. Hands out the history client the app reads steps from.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
