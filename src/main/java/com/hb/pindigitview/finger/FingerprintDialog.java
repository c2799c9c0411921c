package com.hb.pindigitview.finger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint prompt with a title, subtitle, description and a negative button. From API 28 it is
 * the system BiometricPrompt; on API 23-27 an AlertDialog with the same texts shows while
 * FingerprintManager listens for a finger.
 */
public class FingerprintDialog {

    public interface AuthCallback {
        void onAuthenticationSucceeded(AuthResult authResult);

        void onAuthenticationError(int errorCode, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpId, CharSequence helpString);
    }

    /**
     * A successful authentication. No crypto object is requested, so it carries none.
     */
    public static final class AuthResult {
    }

    private final Activity activity;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeText;
    private final DialogInterface.OnClickListener negativeListener;

    private FingerprintDialog(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        negativeText = builder.negativeText;
        negativeListener = builder.negativeListener;
    }

    /**
     * Shows the prompt and reports to the callback on the main thread until the signal is
     * cancelled or authentication ends.
     */
    @SuppressLint("MissingPermission")
    public void authenticate(CancellationSignal cancellationSignal, final AuthCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(description)
                    .setNegativeButton(negativeText, activity.getMainExecutor(), negativeListener)
                    .build();
            prompt.authenticate(cancellationSignal, activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    callback.onAuthenticationSucceeded(new AuthResult());
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onAuthenticationHelp(helpCode, helpString);
                }
            });
            return;
        }
        // The negative button also stops the fingerprint reader by cancelling the signal.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(subtitle.isEmpty() ? description : subtitle + "\n" + description)
                .setNegativeButton(negativeText, (dialogInterface, which) -> {
                    cancellationSignal.cancel();
                    negativeListener.onClick(dialogInterface, which);
                })
                .setCancelable(false)
                .create();
        FingerprintManager manager = activity.getSystemService(FingerprintManager.class);
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onAuthenticationSucceeded(new AuthResult());
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dialog.dismiss();
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onAuthenticationHelp(helpCode, helpString);
            }
        }, null);
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private String title = "";
        private String subtitle = "";
        private String description = "";
        private String negativeText = "";
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public FingerprintDialog build() {
            return new FingerprintDialog(this);
        }
    }
}
