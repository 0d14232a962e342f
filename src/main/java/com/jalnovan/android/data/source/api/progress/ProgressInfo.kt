package com.jalnovan.android.data.source.api.progress

/**
 * Bytes of a request body written so far, out of contentLength (-1 when the length is unknown).
 */
data class ProgressInfo(
    val bytesWritten: Long,
    val contentLength: Long
) {
    /** 0 to 100; 0 while the length is unknown. */
    val percent: Int
        get() = if (contentLength <= 0) 0 else (bytesWritten * 100 / contentLength).toInt()

    val isDone: Boolean
        get() = contentLength in 0..bytesWritten
}
