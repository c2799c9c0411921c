/*
 * Stand-in for com.jaychang.st.SimpleText (library com.jaychang:simpletext), which no registry
 * reachable here serves. Plain replacement written from the app's calls: a SpannableString
 * builder. first()/last() select a substring; the style calls that follow (bold, textColor, size,
 * tag, onClick) apply real spans to the current selection. onClick puts a ClickableSpan on the
 * selection and a LinkMovementMethod on the TextView; a tap calls the listener with the clicked
 * text, its Range and the tag set for it.
 */
package com.jaychang.st;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleText extends SpannableString {
    /** The ranges the next style call applies to. */
    private final List<Range> selection = new ArrayList<>();
    /** Tag for the current selection, handed to click listeners. */
    private Object currentTag;

    protected SimpleText(CharSequence text) {
        super(text == null ? "" : text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /** Selects the first occurrence of {@code target} (nothing when it does not occur). */
    public SimpleText first(String target) {
        selection.clear();
        currentTag = null;
        if (target != null && !target.isEmpty()) {
            int start = toString().indexOf(target);
            if (start >= 0) {
                selection.add(new Range(start, start + target.length()));
            }
        }
        return this;
    }

    /** Selects the last occurrence of {@code target} (nothing when it does not occur). */
    public SimpleText last(String target) {
        selection.clear();
        currentTag = null;
        if (target != null && !target.isEmpty()) {
            int start = toString().lastIndexOf(target);
            if (start >= 0) {
                selection.add(new Range(start, start + target.length()));
            }
        }
        return this;
    }

    public SimpleText bold() {
        for (Range range : selection) {
            setSpan(new StyleSpan(Typeface.BOLD), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Colours the selection with the colour resource {@code colorRes}. */
    public SimpleText textColor(int colorRes) {
        Context context = applicationContext();
        if (context == null) {
            return this;
        }
        int colour = context.getResources().getColor(colorRes, context.getTheme());
        for (Range range : selection) {
            setSpan(new ForegroundColorSpan(colour), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Text size of the selection, in dp. */
    public SimpleText size(int dp) {
        for (Range range : selection) {
            setSpan(new AbsoluteSizeSpan(dp, true), range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** Object handed to the click listener for a tap on the current selection. */
    public SimpleText tag(Object tag) {
        currentTag = tag;
        return this;
    }

    public SimpleText onClick(TextView textView, final OnTextClickListener listener) {
        for (final Range range : selection) {
            final Object tag = currentTag;
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClicked(subSequence(range.from, range.to), range, tag);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keep the colour and style the other spans give; no link underline.
                }
            }, range.from, range.to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            rememberContext(textView.getContext());
        }
        return this;
    }

    private static Context knownContext;

    private static void rememberContext(Context context) {
        if (context != null && knownContext == null) {
            knownContext = context.getApplicationContext();
        }
    }

    /**
     * from(text) takes no Context, so colour resources are resolved through the running
     * application (or a context seen earlier through onClick).
     */
    private static Context applicationContext() {
        if (knownContext != null) {
            return knownContext;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Context) {
                knownContext = (Context) app;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no application running: colours are skipped
        }
        return knownContext;
    }
}
