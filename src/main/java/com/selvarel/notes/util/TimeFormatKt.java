/*
 * Turns timestamps and date strings into display text. A message time shows as clock time, as
 * "Yesterday" plus the time, or as day, month and time. A UTC millisecond value shows as local
 * HH:mm, and a server date string shows as a relative span. A separate helper collapses newlines
 * into spaces.
 */
package com.selvarel.notes.util;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.Regex;

public final class TimeFormatKt {
    public static final String flattenNewlines(String text) {
        // Null passes through. Each \n becomes one space, so "a\n\nb" turns into "a  b", and \r is
        // left in place.
        return text != null ? new Regex("\n").replace(text, " ") : null;
    }

    public static final String formatMessageTime(long v) {
        String messageTimeText = "";
        // Zero counts as no timestamp and yields an empty string.
        if (v == 0) {
            return messageTimeText;
        }
        long messageTime = TimestampUtils.normalizeTimestamp(v);
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(messageTime);
        // hh:mm aa is 12-hour time with an AM/PM marker, for example 03:07 PM.
        CharSequence time = DateFormat.format("hh:mm aa", msgTime);
        Calendar now = Calendar.getInstance();
        if (DateUtils.isToday(messageTime)) {
            return String.valueOf(time);
        }
        // One day later falls on today, so the message is from yesterday
        if (DateUtils.isToday(messageTime + DateUtils.DAY_IN_MILLIS)) {
            return "Yesterday " + time;
        }
        if ((now.get(Calendar.YEAR) - msgTime.get(Calendar.YEAR)) >= 1) {
            return DateFormat.format("dd MMM hh:mm a", msgTime).toString();
        }
        return DateFormat.format("dd MMM hh:mm a", msgTime).toString();
    }

    public static final String formatLocalTime(long v) {
        long newTime = TimeZoneUtils.utcToLocal(v);
        // utcToLocal has already applied the offset, so formatting in GMT adds no second shift.
        // For example, a shifted value of 3,600,000 ms prints "01:00".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = formatter.format(Long.valueOf(newTime));
        return format;
    }

    public static final String toDisplayTimeAgo(String dateText) {
        // The input must match yyyy-MM-dd HH:mm:ss and is read as GMT. With SECOND_IN_MILLIS as
        // the minimum resolution, the result can be as fine as seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date parsedDate = sdf.parse(dateText);
            CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(parsedDate.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            return timeAgo.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the raw string is shown instead of a relative time.
            return dateText;
        }
    }
}
