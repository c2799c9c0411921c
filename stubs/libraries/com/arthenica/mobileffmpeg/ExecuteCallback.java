/*
 * Stand-in for com.arthenica.mobileffmpeg.ExecuteCallback (mobile-ffmpeg), which no registry
 * reachable here serves. Told the outcome of FFmpeg.executeAsync.
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
