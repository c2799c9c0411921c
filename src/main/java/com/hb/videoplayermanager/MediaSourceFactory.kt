package com.hb.videoplayermanager

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.util.Util

/**
 * Builds the media source for a URI; DASH, HLS, SmoothStreaming or a plain file is picked from the
 * URI.
 */
object MediaSourceFactory {

    fun createDefault(context: Context, uri: Uri): MediaSource =
        DefaultMediaSourceFactory(context).createMediaSource(MediaItem.fromUri(uri))

    fun create(context: Context, uri: Uri, drmConfig: DrmConfig): MediaSource {
        val drm = MediaItem.DrmConfiguration.Builder(Util.getDrmUuid(drmConfig.scheme)!!)
            .setLicenseUri(drmConfig.licenseUrl)
            .build()
        val mediaItem = MediaItem.Builder().setUri(uri).setDrmConfiguration(drm).build()
        return DefaultMediaSourceFactory(context).createMediaSource(mediaItem)
    }
}
