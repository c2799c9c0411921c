package com.hb.videoeditor

import java.io.Serializable

/**
 * What VideoEditorActivity trims; passed in the intent under "videoEditorConfig".
 *
 * @param maxDuration longest trimmed clip, in seconds
 * @param destinationPath folder the trimmed video is written to
 * @param videoUri the video to trim
 */
class VideoEditorConfig(
    val maxDuration: Int,
    val destinationPath: String,
    val videoUri: String
) : Serializable
