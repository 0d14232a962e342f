/*
 * Sends signed form POST requests through OkHttp and exposes each result as an RxJava Observable
 * of a parsed JSON object, a list or the raw string. The public call overloads only reduce their
 * arguments to a Type and wrap execJson or execString in Observable.create. Those run the request
 * on the subscribing thread and refresh the token once on an expired-token reply before retrying.
 * makeCall builds the request from a Params, whose build step adds the nonce, platform and version
 * fields and an HMAC-SHA256 signature. One Params instance is reused and changed across a retry,
 * and the interceptor's listener is whatever the latest makeCall set.
 */
package com.jalnovan.android.data.source.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jalnovan.android.data.source.api.exception.AccessTokenExpiredException
import com.jalnovan.android.data.source.api.model.ResponseError
import com.jalnovan.android.data.source.api.progress.ProgressInterceptor
import com.jalnovan.android.data.source.api.progress.ProgressListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.ByteString.Companion.toByteString
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Suppress("unused")
open class BaseApi(
    private val client: OkHttpClient,
    private val baseUrl: HttpUrl,
    private val gsonBuilder: GsonBuilder,
    private val signKey: ByteArray,
    private val authenticator: Authenticator?,
    private val interceptor: ProgressInterceptor? = null
) {

    /**
     * registerTypeAdapter changes the builder that was passed in and returns it, so the caller's
     * GsonBuilder also gains the ResponseError adapter.
     */
    private val gson: Gson = gsonBuilder
        .registerTypeAdapter(ResponseError::class.java, ResponseError.TypeAdapter.INSTANCE)
        .create()
    private val parser = HttpJsonParser(gson, authenticator)

    fun <T : Any> callList(relativeUrl: String, clazz: KClass<T>, isNewAccessToken: Boolean): Observable<List<T>> {
        return callList(relativeUrl, Params(), clazz.java, isNewAccessToken)
    }

    fun <T : Any> callList(relativeUrl: String, params: Params, clazz: KClass<T>, isNewAccessToken: Boolean): Observable<List<T>> {
        return callList(relativeUrl, params, clazz.java, isNewAccessToken)
    }

    fun <T> callList(relativeUrl: String, params: Params, clazz: Class<T>, isNewAccessToken: Boolean): Observable<List<T>> {
        // Class<T> alone would lose the element type; the parameterized List<T> Type lets the
        // parser build a list of T rather than of generic maps.
        val type: Type = TypeToken.getParameterized(List::class.java, clazz).type
        return callJson(relativeUrl, params, type, isNewAccessToken)
    }

    fun <T : Any> callJson(relativeUrl: String, clazz: KClass<T>, isNewAccessToken: Boolean): Observable<T> {
        return callJson(relativeUrl, Params(), clazz.java, isNewAccessToken)
    }

    fun <T : Any> callJson(relativeUrl: String, params: Params, clazz: KClass<T>, isNewAccessToken: Boolean): Observable<T> {
        return callJson(relativeUrl, params, clazz.java, isNewAccessToken)
    }

    fun <T> callJson(relativeUrl: String, params: Params, clazz: Class<T>, isNewAccessToken: Boolean): Observable<T> {
        val type: Type = clazz
        return callJson(relativeUrl, params, type, isNewAccessToken)
    }

    fun <T> callJson(relativeUrl: String, params: Params, type: Type, isNewAccessToken: Boolean): Observable<T> {
        // Nothing runs until subscription, and each subscriber runs its own blocking request. An
        // exception thrown before execJson's try, such as an unresolvable URL from makeCall, is
        // caught by Observable.create and delivered as onError.
        return Observable.create(ObservableOnSubscribe<T> { emitter ->
            execJson(relativeUrl, params, emitter, type, false, isNewAccessToken)
        })
    }

    fun callString(relativeUrl: String, params: Params, isNewAccessToken: Boolean): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            execString(relativeUrl, params, emitter, false, isNewAccessToken)
        })
    }

    private fun execString(relativeUrl: String, params: Params, emitter: ObservableEmitter<String>, isRetry: Boolean, isNewAccessToken: Boolean) {
        // access_token has no "[]" suffix, so on a retry this overwrites the old token instead of
        // appending a second value.
        authenticator?.let { auth ->
            params.field("access_token", when (isNewAccessToken) {
                true -> auth.newAccessToken()
                else -> auth.accessToken()
            })
        }
        var call = makeCall(relativeUrl, params, isNewAccessToken)

        // Disposing the subscription cancels the OkHttp call, and a cancelled call reports the
        // emitter as disposed, so the checks below stop emitting.
        emitter.setDisposable(ExecStringDisposable(call))

        var isCompleted = false
        try {
            val response = call.execute()
            // The response is closed here because it is discarded, and its connection must be
            // released before the retry opens a new call.
            if (isRequireRefresh(response)) {
                response.close()
                // Only one refresh per subscription. The second refusal throws, is caught by the
                // nested call's own catch and reaches the subscriber as onError, so the outer call
                // sees a normal return.
                if (isRetry) throw AccessTokenExpiredException()
                when (isNewAccessToken) {
                    true -> authenticator?.refreshNewAccessToken()
                    false -> authenticator?.refreshAccessToken()
                }
                // The retry reuses params, so build runs again and replaces the nonce and token
                // before re-signing. The signature goes into the body and never into the fields,
                // so no stale signature piles up.
                execString(relativeUrl, params, emitter, true, isNewAccessToken)
            } else {
                // A response without a body is emitted as an empty string rather than as an error.
                if (!emitter.isDisposed) emitter.onNext(response.body?.string().orEmpty())
                if (!emitter.isDisposed) {
                    isCompleted = true
                    emitter.onComplete()
                }
            }
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            when {
                // An error after onComplete cannot go to the subscriber, so it goes to the global
                // RxJava handler. An error on an already disposed emitter is dropped.
                isCompleted -> RxJavaPlugins.onError(t)
                !emitter.isDisposed -> {
                    try {
                        emitter.onError(t)
                    } catch (e: Throwable) {
                        Exceptions.throwIfFatal(e)
                        // If the subscriber's onError itself throws, both errors are reported
                        // together, and fatal JVM errors are rethrown first.
                        RxJavaPlugins.onError(CompositeException(t, e))
                    }
                }
            }
        }
    }

    /**
     * Same request, refresh and emit sequence as execString, except the body is turned into T by
     * the parser using the requested Type.
     */
    private fun <T> execJson(relativeUrl: String, params: Params, emitter: ObservableEmitter<T>, type: Type, isRetry: Boolean, isNewAccessToken: Boolean) {
        authenticator?.let { auth ->
            params.field("access_token", when (isNewAccessToken) {
                true -> auth.newAccessToken()
                else -> auth.accessToken()
            })
        }
        var call = makeCall(relativeUrl, params, isNewAccessToken)

        emitter.setDisposable(ExecJsonDisposable(call))

        var isCompleted = false
        try {
            val response = call.execute()
            if (isRequireRefresh(response)) {
                response.close()
                if (isRetry) throw AccessTokenExpiredException()
                when (isNewAccessToken) {
                    true -> authenticator?.refreshNewAccessToken()
                    false -> authenticator?.refreshAccessToken()
                }
                execJson(relativeUrl, params, emitter, type, true, isNewAccessToken)
            } else {
                if (!emitter.isDisposed) emitter.onNext(parser.parseJson<T>(response, type))
                if (!emitter.isDisposed) {
                    isCompleted = true
                    emitter.onComplete()
                }
            }
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            when {
                isCompleted -> RxJavaPlugins.onError(t)
                !emitter.isDisposed -> {
                    try {
                        emitter.onError(t)
                    } catch (e: Throwable) {
                        Exceptions.throwIfFatal(e)
                        RxJavaPlugins.onError(CompositeException(t, e))
                    }
                }
            }
        }
    }

    /**
     * Collects form fields and file parts in insertion order. A name ending in "[]" keeps every
     * value added under it, and any other name holds only its latest value.
     */
    class Params {

        companion object {}

        private val fields = LinkedHashMap<String, MutableList<String>>()
        private val files = LinkedHashMap<String, MutableList<FileBody>>()
        var requestProgressListener: ProgressListener? = null

        fun progress(listener: ProgressListener?): Params {
            requestProgressListener = listener
            return this
        }

        fun field(name: String, value: String?): Params {
            // A null value is skipped, which leaves any value already stored under that name
            // untouched.
            if (value == null) return this
            val values = when (name.endsWith("[]")) {
                true -> fields[name] ?: mutableListOf()
                else -> mutableListOf()
            }
            values.add(value)
            fields[name] = values
            return this
        }

        /**
         * With an empty list and a plain name, the key keeps an empty list and contributes nothing
         * to the body or the signature.
         */
        fun field(name: String, values: List<String>): Params {
            val l = when (name.endsWith("[]")) {
                true -> fields[name] ?: mutableListOf()
                else -> mutableListOf()
            }
            l.addAll(values)
            fields[name] = l
            return this
        }

        fun file(name: String, fileName: String, fileType: String, fileContents: ByteArray): Params {
            val f = when (name.endsWith("[]")) {
                true -> files[name] ?: mutableListOf()
                else -> mutableListOf()
            }
            f.add(FileBody(fileName, fileType, fileContents))
            files[name] = f
            return this
        }

        fun build(signKey: ByteArray): RequestBody {
            // The nonce is the Unix seconds followed by a six-digit random number from 100000 to
            // 999998; for example, 1000 seconds and 123456 give "1000123456".
            field("nonce", "" + System.currentTimeMillis() / 1000 + (Random().nextInt(899999) + 100000))
            field("device_os", "android")
            field("app_version", 160309038.toString())
            val body = when {
                // Any file switches the body to multipart/form-data, and otherwise it is
                // application/x-www-form-urlencoded. In both cases only the text fields feed the
                // signature.
                files.isNotEmpty() -> {
                    MultipartBody.Builder().apply {
                        setType(MultipartBody.FORM)
                        fields.forEach {
                            val key = it.key
                            it.value.forEach { value ->
                                addFormDataPart(key, value)
                            }
                        }
                        files.forEach {
                            val key = it.key
                            it.value.forEach { fileBody ->
                                addFormDataPart(key, fileBody.name, fileBody.contents.toRequestBody(fileBody.type.toMediaTypeOrNull()))
                            }
                        }
                        // The signature is added last and never stored in fields, so it is not
                        // part of the string it signs.
                        addFormDataPart("signature", createSignature(signKey))
                    }.build()
                }
                else -> {
                    FormBody.Builder().apply {
                        fields.forEach {
                            val key = it.key
                            it.value.forEach { value ->
                                add(key, value)
                            }
                        }
                        add("signature", createSignature(signKey))
                    }.build()
                }
            }
            return body
        }

        private fun createSignature(signKey: ByteArray): String = hmacSHA256(getRequestBodyString(), signKey)

        /**
         * The string being signed lists fields sorted by key and keeps each key's values in
         * insertion order, joined with "&". The flag puts a separator before every pair except the
         * first.
         */
        private fun getRequestBodyString(): String {
            val isFirst = AtomicBoolean(true)
            return StringBuilder().apply {
                fields.toSortedMap().forEach { (key, values) ->
                    values.forEachIndexed { index, value ->
                        if (!isFirst.getAndSet(false)) append("&")
                        // An escaped "[]" becomes "%5B%5D" and is numbered by position, so
                        // ids[]=a,b signs as "ids%5B0%5D=a&ids%5B1%5D=b" while the body still
                        // sends ids[] twice.
                        append(escape(key).replace("%5B%5D", "%5B$index%5D"))
                            .append("=")
                            .append(escape(value))
                    }
                }
            }.toString()
        }

        /**
         * Form encoding is turned into percent encoding here, so "a b*~" becomes "a+b*%7E" from
         * URLEncoder and then "a%20b%2A~".
         */
        private fun escape(s: String): String {
            return try {
                URLEncoder.encode(s, "UTF-8")
                    .replace("\\+".toRegex(), "%20")
                    .replace("\\*".toRegex(), "%2A")
                    .replace("%7E".toRegex(), "~")
            } catch (e: UnsupportedEncodingException) {
                // If the encoding fails, the raw string is used unescaped.
                e.printStackTrace()
                s
            }
        }

        private fun hmacSHA256(data: String, key: ByteArray): String {
            val hmacSHA256 = "HmacSHA256"
            val keySpec = SecretKeySpec(key, hmacSHA256)
            val mac = try {
                Mac.getInstance(hmacSHA256)
                    .apply { init(keySpec) }
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalStateException(e)
            } catch (e: InvalidKeyException) {
                throw IllegalStateException(e)
            }
            // Kotlin's toByteArray uses UTF-8, and the MAC bytes are sent as standard Base64.
            val result = mac.doFinal(data.toByteArray())
            return result.toByteString(0, result.size).base64()
        }

    }

    /**
     * The two Disposable classes are the same. Each ties an emitter's disposal to cancelling one
     * OkHttp call.
     */
    private class ExecStringDisposable : Disposable {

        private val call: Call

        constructor(call: Call) {
            this.call = call
        }

        override fun dispose() {
            call.cancel()
        }

        override fun isDisposed(): Boolean = call.isCanceled()
    }

    private class ExecJsonDisposable : Disposable {

        private val call: Call

        constructor(call: Call) {
            this.call = call
        }

        override fun dispose() {
            call.cancel()
        }

        override fun isDisposed(): Boolean = call.isCanceled()
    }

    class FileBody(val name: String, val type: String, val contents: ByteArray)

    private fun makeCall(relativeUrl: String, params: Params, isNewAccessToken: Boolean): Call {
        /**
         * A listener is installed only if both it and the interceptor exist, and otherwise the
         * interceptor's listener is cleared, so an earlier request's listener does not carry over.
         */
        params.requestProgressListener
            ?.takeIf { interceptor != null }
            ?.also { interceptor?.setListener(it) }
            ?: interceptor?.setListener(null)
        /**
         * The path is resolved against baseUrl by the usual URL rules, and a path HttpUrl cannot
         * resolve gives IllegalArgumentException.
         */
        val url = baseUrl.resolve(relativeUrl) ?: throw IllegalArgumentException()
        val body = params.build(signKey)
        val builder = Request.Builder()
            .url(url)
            .post(body)
        /**
         * The Token-Type header is sent only for requests that use the newer token type, matching
         * which token execJson or execString put into params.
         */
        if (isNewAccessToken) builder.addHeader("Token-Type", "node")
        return client.newCall(builder.build())
    }

    /**
     * A 401 status short-circuits, so the body is only inspected for other statuses.
     */
    private fun isRequireRefresh(response: Response): Boolean = response.code == 401 || isTokenExpired(response)

    /**
     * The token counts as expired only for a JSON body with status false and a notify object whose
     * error_description equals the exact message. A body that is not JSON, or has the wrong shape,
     * yields false.
     */
    private fun isTokenExpired(response: Response): Boolean {
        var result = false
        val responseBody = response.body
        if (responseBody != null) {
            // The whole body is buffered and read through a clone, so the source stays unread for
            // the parser or the string read that follows.
            val byteArray: Buffer = getResponseBuffer(responseBody)
            val contentType: MediaType? = responseBody.contentType()
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // declared.
            val charset: Charset = contentType?.charset(UTF8) ?: UTF8
            try {
                val json = JSONObject(byteArray.clone().readString(charset))
                if (json.has("status") && !json.getBoolean("status") && json.has("notify")) {
                    val notify = json.getJSONObject("notify")
                    result = "The access token provided has expired" == notify.getString("error_description")
                }
            } catch (e: Exception) {
                // body is not the expected JSON, so the token is not reported as expired
            }
        }
        return result
    }

    private fun getResponseBuffer(responseBody: ResponseBody): Buffer {
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE bytes makes the source buffer everything until the end of the
        // stream, which holds the whole body in memory.
        source.request(Long.MAX_VALUE) // load all the body
        return source.buffer()
    }


    companion object {
        private const val TAG = "BaseApi"
        private val UTF8 = Charset.forName("UTF-8")
    }

}
