/*
 * A single shared filter that the sign-up screen installs on its username field.
 */
package com.selvarel.notes.signup;

import android.text.InputFilter;
import android.text.Spanned;

// Rejects any inserted text that contains whitespace.
final class UsernameFilter implements InputFilter {
    public static final UsernameFilter instance = new UsernameFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the newly inserted range is scanned; for example, pasting "ab c" inserts nothing,
        // while null keeps the text as typed.
        for (int i = start; i < end; i++) {
            if (Character.isWhitespace(source.charAt(i))) {
                return "";
            }
        }
        return null;
    }
}
