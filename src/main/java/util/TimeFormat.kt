package util

import app.music.MusicCodec

/**
 * Formats milliseconds as an LRC time tag body, mm:ss.SSS.
 */
fun Long.toMinSec(): String = MusicCodec.formatTime(this)
