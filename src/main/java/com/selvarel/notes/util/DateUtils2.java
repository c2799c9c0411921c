package com.selvarel.notes.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for challenges. Challenge dates are "yyyy-MM-dd HH:mm:ss" strings in the device
 * time zone (ChallengeData.formatDateInZone converts the server's UTC values first).
 */
public class DateUtils2 {

    /** Challenge is running: started and not yet ended. */
    private static final int STATUS_ACTIVE = 1;
    /** Challenge has not started yet. */
    private static final int STATUS_UPCOMING = 2;
    /** Challenge has ended. */
    private static final int STATUS_PAST = 3;

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long HOUR_MILLIS = 60L * 60L * 1000L;
    private static final long DAY_MILLIS = 24L * HOUR_MILLIS;

    /**
     * Parses dateString with the pattern; null, empty or unparseable text gives the current time.
     */
    public static Date parseDateOrNow(String dateString, String pattern, Locale locale) {
        Date date = parse(dateString, pattern, locale);
        return date != null ? date : new Date();
    }

    public static String formatTimestamp(long timeMillis, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(new Date(timeMillis));
    }

    public static long addHours(long timeMillis, int hours) {
        return timeMillis + hours * HOUR_MILLIS;
    }

    /**
     * 1 (active) when now lies between start and end, 2 (upcoming) before start, 3 (past) after
     * end; 0 when either date cannot be parsed.
     */
    public static int getDateStatus(String startDate, String endDate) {
        Date start = parse(startDate, DATE_TIME_FORMAT, Locale.ENGLISH);
        Date end = parse(endDate, DATE_TIME_FORMAT, Locale.ENGLISH);
        if (start == null || end == null) {
            return 0;
        }
        long now = System.currentTimeMillis();
        if (now < start.getTime()) {
            return STATUS_UPCOMING;
        }
        if (now > end.getTime()) {
            return STATUS_PAST;
        }
        return STATUS_ACTIVE;
    }

    /**
     * Time from now until date in whole units of unit ("days", "hours" or "minutes"), e.g.
     * "3 days" for 3 days and 5 hours, or "1 day". A span shorter than one unit falls back to the
     * next smaller unit ("5 hours"); minutes are rounded up ("1 minute" for 20 seconds), and a date
     * already passed gives "0 minutes". Unparseable dates give "".
     */
    public static String getRelativeTime(String date, String unit) {
        Date target = parse(date, DATE_TIME_FORMAT, Locale.ENGLISH);
        if (target == null) {
            return "";
        }
        long diff = Math.max(0L, target.getTime() - System.currentTimeMillis());
        String u = unit != null ? unit.toLowerCase(Locale.ENGLISH) : "days";
        if (u.startsWith("day") && diff >= DAY_MILLIS) {
            return plural(diff / DAY_MILLIS, "day");
        }
        if ((u.startsWith("day") || u.startsWith("hour")) && diff >= HOUR_MILLIS) {
            return plural(diff / HOUR_MILLIS, "hour");
        }
        return plural(ceilDiv(diff, 60L * 1000L), "minute");
    }

    private static long ceilDiv(long value, long divisor) {
        return (value + divisor - 1) / divisor;
    }

    private static String plural(long count, String word) {
        return count + " " + word + (count == 1 ? "" : "s");
    }

    private static Date parse(String dateString, String pattern, Locale locale) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, locale).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }
}
