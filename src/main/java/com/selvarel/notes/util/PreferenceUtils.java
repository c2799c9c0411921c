/*
 * Reads and writes single string, int and boolean values in a private SharedPreferences file named
 * after the app's package. Every call fetches that file again from the given context, so all
 * callers share the same store.
 */
package com.selvarel.notes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file. Every getter takes the default that is
 * returned while the key has no value.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once, so a getString right after sees the new
        // value, while the disk write happens later in the background; the same holds for putInt
        // and putBoolean.
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
