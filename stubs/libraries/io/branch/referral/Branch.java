/*
 * Stand-in for io.branch.referral.Branch (the Branch SDK, io.branch.sdk.android:library), which no
 * registry reachable here serves. Plain replacement written from the app's one call,
 * Branch.getAutoInstance(context) in BaseApplication.onCreate: it hands back one instance per
 * process and contacts no server.
 */
package io.branch.referral;

import android.content.Context;

public class Branch {
    private static Branch instance;

    private Branch() {
    }

    /** The process-wide instance, made on first use; nothing is sent anywhere. */
    public static synchronized Branch getAutoInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }
}
