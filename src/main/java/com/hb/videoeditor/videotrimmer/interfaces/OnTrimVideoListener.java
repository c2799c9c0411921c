package com.hb.videoeditor.videotrimmer.interfaces;

/**
 * Told how a trim started from K4LVideoTrimmer goes. onTrimmed and onError may come from the
 * trimming thread.
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    /**
     * @param path the trimmed video file
     */
    void onTrimmed(String path);

    void onCancel();

    void onError(String message);
}
