package com.selvarel.notes.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Describes the app and the device for the default parameters of every API request
 * (app_version, app_version_code, device_name, device_os).
 */
public class DeviceInfo {

    public enum Key {
        /** versionName of the installed package, e.g. "1.0". */
        APP_VERSION,
        /** versionCode of the installed package, e.g. "1". */
        APP_VERSION_CODE,
        /** Maker and model of the device, e.g. "Google Pixel 7". */
        DEVICE_SYSTEM_NAME,
        /** Android release, e.g. "14". */
        DEVICE_VERSION
    }

    /**
     * Never null: a value that cannot be read gives "".
     */
    public static String getInfo(Context context, Key key) {
        switch (key) {
            case APP_VERSION: {
                PackageInfo info = getPackageInfo(context);
                return info != null && info.versionName != null ? info.versionName : "";
            }
            case APP_VERSION_CODE: {
                PackageInfo info = getPackageInfo(context);
                return info != null ? String.valueOf(PackageInfoCompat.getLongVersionCode(info)) : "";
            }
            case DEVICE_SYSTEM_NAME:
                return getDeviceName();
            case DEVICE_VERSION:
                return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
            default:
                return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The model alone when it already starts with the maker's name ("Pixel" does not, so Google
     * devices read "Google Pixel 7").
     */
    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        String model = Build.MODEL != null ? Build.MODEL : "";
        if (TextUtils.isEmpty(manufacturer) || model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1) + " " + model;
    }
}
