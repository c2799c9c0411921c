package com.hb.videoplayermanager

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer

object PlaybackSpeedHelper {

    /**
     * Plays at the given speed, for example 1.5f for one and a half times normal speed.
     */
    fun setPlaybackSpeed(player: SimpleExoPlayer, speed: Float) {
        player.setPlaybackParameters(PlaybackParameters(speed))
    }
}
