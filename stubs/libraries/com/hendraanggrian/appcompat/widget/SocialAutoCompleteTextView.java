/*
 * Stand-in for com.hendraanggrian.appcompat.widget.SocialAutoCompleteTextView (library
 * com.hendraanggrian.appcompat:socialview), which no registry reachable here serves. Plain
 * replacement written from the app's use: the app only subclasses it (constructor (Context,
 * AttributeSet), onCreateInputConnection inherited from TextView). It is an editable text field
 * (AppCompatMultiAutoCompleteTextView) that colours the #hashtag and @mention words as they are
 * typed, which is the widget's visible job.
 */
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    private static final Pattern SOCIAL_WORD = Pattern.compile("(?<![\\p{L}\\p{N}_#@])[#@][\\p{L}\\p{N}_]+");

    public SocialAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                colourSocialWords(s);
            }
        });
    }

    private void colourSocialWords(Editable text) {
        for (SocialSpan span : text.getSpans(0, text.length(), SocialSpan.class)) {
            text.removeSpan(span);
        }
        int colour = getLinkTextColors() != null ? getLinkTextColors().getDefaultColor() : 0xFF1E88E5;
        Matcher matcher = SOCIAL_WORD.matcher(text);
        while (matcher.find()) {
            text.setSpan(new SocialSpan(colour), matcher.start(), matcher.end(),
                    Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Marks the spans this view adds, so they can be replaced on every edit. */
    private static final class SocialSpan extends ForegroundColorSpan {
        SocialSpan(int colour) {
            super(colour);
        }
    }
}
