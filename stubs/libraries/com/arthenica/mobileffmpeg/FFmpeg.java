/*
 * Stand-in for com.arthenica.mobileffmpeg.FFmpeg (mobile-ffmpeg), which no registry reachable here
 * serves. There is no FFmpeg encoder here: executeAsync runs nothing and answers the callback, on
 * the main thread, with a non-zero return code (1, failure), and returns the execution id.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    /** What a failed run returns (any value other than success and cancel). */
    private static final int RETURN_CODE_FAILURE = 1;
    private static final AtomicLong executionIds = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static long executeAsync(String[] arguments, final ExecuteCallback executeCallback) {
        final long executionId = executionIds.incrementAndGet();
        Log.w(Config.TAG, "no FFmpeg encoder here; not run: " + Arrays.toString(arguments));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (executeCallback != null) {
                    executeCallback.apply(executionId, RETURN_CODE_FAILURE);
                }
            }
        });
        return executionId;
    }
}
