package com.hb.videoeditor;

public final class LayoutIds {
    /**
     * The trim screen: a K4LVideoTrimmer filling the window.
     */
    public static final int activityVideoTrim = R.layout.activity_video_trim;
    /**
     * Spinner shown while a trim or a compression runs.
     */
    public static final int progressDialog = R.layout.progress_dialog;
}
