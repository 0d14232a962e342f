package com.jalnovan.android.data.source.api.progress

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Reports the upload progress of request bodies to the listener set for the call being made.
 * BaseApi sets (or clears) the listener just before each call; the listener in place when a request
 * reaches this interceptor is the one that hears of it.
 */
class ProgressInterceptor : Interceptor {

    @Volatile
    private var listener: ProgressListener? = null

    fun setListener(listener: ProgressListener?) {
        this.listener = listener
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        val current = listener
        if (body == null || current == null) return chain.proceed(request)
        return try {
            chain.proceed(request.newBuilder().method(request.method, ProgressRequestBody(body, current)).build())
        } catch (e: IOException) {
            current.onError(e)
            throw e
        }
    }

    private class ProgressRequestBody(
        private val delegate: RequestBody,
        private val listener: ProgressListener
    ) : RequestBody() {

        override fun contentType(): MediaType? = delegate.contentType()

        override fun contentLength(): Long = delegate.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val length = contentLength()
            val counting = object : ForwardingSink(sink) {
                var written = 0L

                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener.onProgress(ProgressInfo(written, length))
                }
            }
            val buffered = counting.buffer()
            delegate.writeTo(buffered)
            buffered.flush()
        }
    }
}
