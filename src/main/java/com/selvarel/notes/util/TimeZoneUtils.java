package com.selvarel.notes.util;

import java.util.TimeZone;

/**
 * Shifts epoch milliseconds between UTC wall-clock time and the device's wall-clock time. The
 * offset is the device zone's offset at the given instant, so daylight saving applies per date.
 */
public class TimeZoneUtils {

    /**
     * A UTC value plus the device offset, e.g. 12:00 UTC becomes 17:30 in a +5:30 zone.
     */
    public static long utcToLocal(long utcMillis) {
        return utcMillis + TimeZone.getDefault().getOffset(utcMillis);
    }

    /**
     * The inverse of utcToLocal: a local value minus the device offset.
     */
    public static long localToUtc(long localMillis) {
        return localMillis - TimeZone.getDefault().getOffset(localMillis);
    }
}
