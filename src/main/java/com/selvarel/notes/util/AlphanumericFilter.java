package com.selvarel.notes.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Input filter that keeps only letters and digits of typed or pasted text; every other character
 * is dropped.
 */
public class AlphanumericFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean allValid = true;
        for (int i = start; i < end; i++) {
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                allValid = false;
                break;
            }
        }
        // null keeps the change as typed.
        if (allValid) {
            return null;
        }
        SpannableStringBuilder kept = new SpannableStringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                kept.append(c);
            }
        }
        return kept;
    }
}
