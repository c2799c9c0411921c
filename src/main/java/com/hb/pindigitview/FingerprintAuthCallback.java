/*
 * Turns FingerprintManager authentication callbacks into a single message-and-flag result for an
 * AuthResultListener, and can open the system security settings screen. Each callback builds a
 * fixed message, appending the platform's error or help text where one is given. Only success
 * reports true, and notifyResult drops every result while no listener is held.
 */
package com.hb.pindigitview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    private AuthResultListener listener;

    public FingerprintAuthCallback(Context context) {
    }

    /**
     * Starts the security settings activity.
     *
     * @param activity    the calling activity
     * @param requestCode the request code for startActivityForResult
     */
    public void startSecuritySettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        // The outcome comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public void notifyResult(String data, Boolean success) {
        if (listener != null) {
            listener.onResult(data, success);
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        notifyResult("Fingerprint Authentication error\n" + errString, false);
    }

    @Override
    public void onAuthenticationFailed() {
        notifyResult("Fingerprint Authentication failed.", false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help hints are reported with false, so a listener cannot tell them from a failure by the
        // flag alone.
        notifyResult("Fingerprint Authentication help\n" + helpString, false);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        notifyResult("Fingerprint Authentication succeeded.", true);
    }

    /**
     * Receives the message text and whether authentication succeeded.
     */
    public interface AuthResultListener {
        void onResult(String message, boolean success);
    }
}
