/*
 * Static helpers reached through the single companion instance: one builds a random string of the
 * requested length from the character set below, the other takes the local time seven days ago and
 * returns it after passing it through TimeZoneUtils.localToUtc.
 */
package com.selvarel.notes.data.model.chat;

import android.util.Log;

import com.selvarel.notes.util.TimeZoneUtils;

import java.util.Calendar;

public final class ChatIdUtils {

    public static final ChatIdUtilsCompanion companion = new ChatIdUtilsCompanion();

    public static final class ChatIdUtilsCompanion {
        private ChatIdUtilsCompanion() {
        }

        public final String generateRandomId(int length) {
            StringBuilder sb = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                // Math.random() is in [0, 1), so the index runs from 0 to 60; a draw of 0.5 gives
                // (int) 30.5 = 30.
                sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz".charAt((int) (61 * Math.random())));
            }
            String sb2 = sb.toString();
            return sb2;
        }

        public final long getWeekAgoMillis() {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            Log.e("MiliisSecond", String.valueOf(TimeZoneUtils.localToUtc(calendar.getTimeInMillis())));
            return TimeZoneUtils.localToUtc(calendar.getTimeInMillis());
        }
    }
}
