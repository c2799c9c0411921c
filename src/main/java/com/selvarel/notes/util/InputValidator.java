package com.selvarel.notes.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.selvarel.notes.R;

import java.util.regex.Pattern;

/**
 * Checks form fields and shows the error on the field. The last argument of validateField is
 * either a field type ("email", "mobile", "password", "amount") or, for any other field, the
 * message shown when it is empty.
 */
public class InputValidator {

    private static final String TYPE_EMAIL = "email";
    private static final String TYPE_MOBILE = "mobile";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_AMOUNT = "amount";
    /** National number without the country code: 6 to 15 digits. */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^\\d{6,15}$");
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * Returns the trimmed text, or null after showing the error. Rules: email must be a valid
     * address, mobile 6 to 15 digits, password at least 6 characters; an amount and every other
     * field only must not be empty. A valid field has its previous error cleared.
     */
    public static String validateField(Context context, TextView textView, TextInputLayout textInputLayout,
                                       String errorOrType) {
        String text = textView != null && textView.getText() != null ? textView.getText().toString().trim() : "";
        String error = null;
        if (TYPE_EMAIL.equalsIgnoreCase(errorOrType)) {
            if (TextUtils.isEmpty(text)) {
                error = context.getString(R.string.empty_email);
            } else if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                error = context.getString(R.string.invalid_email);
            }
        } else if (TYPE_MOBILE.equalsIgnoreCase(errorOrType)) {
            if (TextUtils.isEmpty(text)) {
                error = context.getString(R.string.empty_mobile);
            } else if (!MOBILE_PATTERN.matcher(text).matches()) {
                error = context.getString(R.string.invalid_mobile);
            }
        } else if (TYPE_PASSWORD.equalsIgnoreCase(errorOrType)) {
            if (TextUtils.isEmpty(text)) {
                error = context.getString(R.string.empty_password);
            } else if (text.length() < MIN_PASSWORD_LENGTH) {
                error = context.getString(R.string.invalid_password);
            }
        } else if (TYPE_AMOUNT.equalsIgnoreCase(errorOrType)) {
            if (TextUtils.isEmpty(text)) {
                error = context.getString(R.string.empty_amount);
            }
        } else if (TextUtils.isEmpty(text)) {
            error = errorOrType;
        }

        if (error != null) {
            showValidationError(context, textView, textInputLayout, error);
            return null;
        }
        clearError(textView, textInputLayout);
        return text;
    }

    /**
     * Shows message on the layout (or on the text view when there is no layout) and focuses the
     * field. With neither, for errors that belong to no field, the message is a toast.
     */
    public static void showValidationError(Context context, TextView textView, TextInputLayout textInputLayout,
                                           String message) {
        if (textInputLayout != null) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(message);
        } else if (textView != null) {
            textView.setError(message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (textView != null) {
            textView.requestFocus();
        }
    }

    private static void clearError(TextView textView, TextInputLayout textInputLayout) {
        if (textInputLayout != null) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
        } else if (textView != null) {
            textView.setError(null);
        }
    }
}
