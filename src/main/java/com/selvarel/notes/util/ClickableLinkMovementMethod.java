package com.selvarel.notes.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Locale;

/**
 * Movement method that hands taps on the links of a TextView (ClickableSpans, e.g. the URLSpans of
 * HTML &lt;a&gt; tags) to a LinkListener instead of opening them. The listener gets the link's
 * visible text ("Terms of Service") and the kind of its target; a tap outside any link reports the
 * whole text through onTextClicked. Without a listener a link opens in the matching app.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {

    private final LinkListener listener;
    private final Activity activity;

    public ClickableLinkMovementMethod(LinkListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Down and move events go to the base class, which tracks the pressed link.
            return super.onTouchEvent(widget, buffer, event);
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        ClickableSpan[] spans = new ClickableSpan[0];
        boolean besideText = false;
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            besideText = x < layout.getLineLeft(line) || x > layout.getLineRight(line) || y > layout.getLineBottom(line);
            if (!besideText) {
                spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            }
        }
        if (spans.length == 0) {
            if (listener != null) {
                listener.onTextClicked(buffer.toString());
            }
            // A tap beside the text stays here: the base class would snap it to the nearest link.
            return besideText || super.onTouchEvent(widget, buffer, event);
        }
        ClickableSpan span = spans[0];
        String linkText = buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString();
        String target = span instanceof URLSpan ? ((URLSpan) span).getURL() : linkText;
        LinkType type = LinkType.of(target);
        if (listener != null) {
            listener.onLinkClicked(linkText, type);
        } else {
            open(target, type);
        }
        return true;
    }

    private void open(String target, LinkType type) {
        if (activity == null || TextUtils.isEmpty(target) || type == LinkType.TEXT) {
            return;
        }
        String uri = target;
        if (type == LinkType.EMAIL && !uri.startsWith("mailto:")) {
            uri = "mailto:" + uri;
        } else if (type == LinkType.PHONE && !uri.startsWith("tel:")) {
            uri = "tel:" + uri;
        } else if (type == LinkType.WEB_URL && !uri.contains("://")) {
            uri = "http://" + uri;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind of a link's target.
     */
    public enum LinkType {
        WEB_URL, EMAIL, PHONE, TEXT;

        static LinkType of(String target) {
            if (TextUtils.isEmpty(target)) {
                return TEXT;
            }
            String lower = target.toLowerCase(Locale.ENGLISH);
            if (lower.startsWith("mailto:") || Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
                return EMAIL;
            }
            if (lower.startsWith("tel:")) {
                return PHONE;
            }
            if (lower.startsWith("http://") || lower.startsWith("https://") || Patterns.WEB_URL.matcher(target).matches()) {
                return WEB_URL;
            }
            if (Patterns.PHONE.matcher(target).matches()) {
                return PHONE;
            }
            return TEXT;
        }
    }

    public interface LinkListener {
        /**
         * linkText is the text the link covers on screen, e.g. "Privacy Policy".
         */
        void onLinkClicked(String linkText, LinkType linkType);

        /**
         * A tap that hit no link; clickableText is the whole text of the view.
         */
        void onTextClicked(String clickableText);
    }
}
