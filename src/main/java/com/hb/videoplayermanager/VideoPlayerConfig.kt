package com.hb.videoplayermanager

import java.io.Serializable

/**
 * What VideoPlayerActivity plays and how; passed in the intent under "videoPlayerConfig".
 *
 * @param playWhenReady whether playback starts as soon as the player is ready
 * @param orientation 0 portrait, 1 landscape, 2 as the user turns the device
 * @param randomText watermark text shown for 2 s every 40 s at a random spot, or null for none
 * @param secure keeps the screen out of screenshots and off non-secure displays
 */
class VideoPlayerConfig(
    val videoPath: String,
    val drmConfig: DrmConfig? = null,
    val volume: Float = 1.0f,
    val playWhenReady: Boolean = true,
    val isLooping: Boolean = false,
    val orientation: Int = 2,
    val randomText: String? = null,
    val secure: Boolean = false
) : Serializable

/**
 * DRM protection of the video: the scheme ("widevine", "playready" or "clearkey") and the URL of
 * its license server.
 */
class DrmConfig(val licenseUrl: String, val scheme: String = "widevine") : Serializable
