package com.jalnovan.android.data.source.api.progress

/**
 * Upload progress of one request body, told as it is written to the network.
 */
interface ProgressListener {
    fun onProgress(progressInfo: ProgressInfo)

    fun onError(e: Exception)
}
