package com.hb.videoeditor.videotrimmer.interfaces;

public interface OnK4LVideoListener {

    /**
     * The video is loaded and its duration known.
     */
    void onVideoReady();
}
