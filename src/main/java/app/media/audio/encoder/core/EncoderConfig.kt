package app.media.audio.encoder.core

import android.media.MediaFormat

/**
 * 编码参数：视频的类型、宽高（0 表示跟随预览画面）、码率、帧率和关键帧间隔（秒）。
 */
class EncoderConfig(
    var mimeType: String = MediaFormat.MIMETYPE_VIDEO_AVC,
    var width: Int = 0,
    var height: Int = 0,
    var bitRate: Int = 4_000_000,
    var frameRate: Int = 30,
    var iFrameInterval: Int = 1
)
