/*
 * Stand-in for com.arthenica.mobileffmpeg.Config (mobile-ffmpeg), which no registry reachable here
 * serves. The constants the app reads.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private Config() {
    }
}
