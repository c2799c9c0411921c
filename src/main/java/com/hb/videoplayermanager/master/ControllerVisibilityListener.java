/*
 * Passes a player control view's visibility changes to a PlaybackListener as a boolean that is
 * true only for View.VISIBLE, so both INVISIBLE and GONE report false.
 */
package com.hb.videoplayermanager.master;

import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;

final class ControllerVisibilityListener implements PlayerControlView.VisibilityListener {
    final ExoPlayerHelper.PlaybackListener listener;

    ControllerVisibilityListener(ExoPlayerHelper.PlaybackListener playbackListener) {
        listener = playbackListener;
    }

    @Override
    public final void onVisibilityChange(int visibility) {
        listener.onControllerVisibilityChanged(visibility == View.VISIBLE);
    }
}
