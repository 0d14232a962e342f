/*
 * Classifies a Throwable as a network-related failure by its type, covering HTTP, IO and JSON
 * parsing errors.
 */
package com.jalnovan.android.common.rx

import com.google.gson.JsonParseException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException

/**
 * Any IOException subclass matches, including timeouts and unknown hosts, and so does a
 * JsonParseException.
 */
fun Throwable.isNetworkException(): Boolean =
    this is HttpException ||
        this is SocketTimeoutException ||
        this is IOException ||
        this is JsonParseException ||
        this is UnknownHostException ||
        this is SSLPeerUnverifiedException
