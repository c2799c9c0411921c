package com.selvarel.notes.util;

/**
 * Brings timestamps that arrive in seconds or in milliseconds to milliseconds.
 */
public class TimestampUtils {

    /**
     * Values below 100,000,000,000 are taken as seconds (in milliseconds that bound is March 1973,
     * in seconds it is far in the future) and multiplied by 1000; larger values are returned as
     * they are.
     */
    public static long normalizeTimestamp(long timestamp) {
        if (Math.abs(timestamp) < 100_000_000_000L) {
            return timestamp * 1000L;
        }
        return timestamp;
    }
}
