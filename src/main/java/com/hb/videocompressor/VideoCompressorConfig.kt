package com.hb.videocompressor

import java.io.Serializable

/**
 * Asks VideoEditorActivity to compress the trimmed video (passed in the intent under
 * "videoCompressorConfig"). The compression settings are fixed (480x320, 25 fps, mpeg4 at
 * 950 kbit/s), so it carries no fields.
 */
class VideoCompressorConfig : Serializable
