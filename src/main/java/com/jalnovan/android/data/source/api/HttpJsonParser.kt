/*
 * Turns an OkHttp response into the data payload of an ApiResponse envelope, or into a typed
 * exception when the envelope reports an error. Gson reads the body into ApiResponse parameterized
 * by the caller's type. responseError is checked first, then the apiError code, and data is
 * returned only when neither throws. The optional Authenticator is told about the request before
 * UnauthorizedException is raised for two codes. A missing response, body, envelope or data ends
 * in NullResponseException.
 */
package com.jalnovan.android.data.source.api

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.jalnovan.android.data.source.api.model.AccessToken
import com.jalnovan.android.data.source.api.model.ApiResponse
import com.jalnovan.android.data.source.api.model.ApiTopic
import com.jalnovan.android.data.source.api.exception.AcknowledgementException
import com.jalnovan.android.data.source.api.exception.ApiErrorException
import com.jalnovan.android.data.source.api.exception.ApiException
import com.jalnovan.android.data.source.api.exception.CountDownException
import com.jalnovan.android.data.source.api.exception.DeprecatedException
import com.jalnovan.android.data.source.api.exception.EmptyListException
import com.jalnovan.android.data.source.api.exception.HasBanException
import com.jalnovan.android.data.source.api.exception.NullResponseException
import com.jalnovan.android.data.source.api.exception.RequireConnectAccountException
import com.jalnovan.android.data.source.api.exception.UnauthorizedException
import com.jalnovan.android.data.source.api.exception.UserSuspendedException
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type

class HttpJsonParser constructor(
    val gson: Gson,
    val authenticator: Authenticator?
) {

    @Throws(JsonSyntaxException::class)
    fun <T> parseJson(response: Response?, clazz: Type): T {
        if (response != null) {
            response.body?.let { body ->
                try {
                    // Builds the type ApiResponse<clazz> at runtime so Gson fills the data field
                    // with the right class; for example, SearchAccountData gives
                    // ApiResponse<SearchAccountData>.
                    val mType = TypeToken.getParameterized(
                        ApiResponse::class.java, clazz
                    ).type
                    val apiResponse = gson.fromJson<Any>(body.charStream(), mType) as ApiResponse<T>?
                        ?: throw NullResponseException()
                    val apiError = apiResponse.apiError
                    val responseError = apiResponse.responseError
                    // A responseError with a message throws ApiException at once, and its json
                    // object is inspected only when that message is null.
                    responseError?.apply {
                        message?.let { message ->
                            throw ApiException(apiError?.code?.toInt(), message)
                        }
                        json?.let {
                            // Takes the first non-empty text in the order admin_message,
                            // error_message, message, error_description, then apiError.message.
                            // For example, {message: m, error_description: d} yields m.
                            val message = when {
                                it.optString("admin_message").isNotEmpty() -> it.optString("admin_message")
                                it.optString("error_message").isNotEmpty() -> it.optString("error_message")
                                it.optString("message").isNotEmpty() -> it.optString("message")
                                it.optString("error_description").isNotEmpty() -> it.optString("error_description")
                                else -> apiError?.message.orEmpty().let { message ->
                                    if (message.isNotBlank()) {
                                        message
                                    } else {
                                        "Unknow Error"
                                    }
                                }
                            }
                            // The flags are tested in a fixed order, so a body that has both error
                            // invalid_token and has_ban raises UnauthorizedException. With none of
                            // them set, the result is a plain ApiException carrying the apiError
                            // code, if any, as an Int.
                            if (it.optString("error").equals("invalid_token", true)) {
                                throw UnauthorizedException(message, apiError)
                            } else if (it.optInt("waiting_time") != 0) {
                                // The same json is also parsed as ApiTopic, so the exception
                                // carries topic details along with the wait; for example,
                                // waiting_time 30 gives a CountDownException with 30.
                                val topic = gson.fromJson(it.toString(), ApiTopic::class.java)
                                val waitingTime = it.optInt("waiting_time", 15)
                                throw CountDownException(message, apiError, waitingTime, topic)
                            } else if (it.optBoolean("has_acknowledge")) {
                                val token = gson.fromJson(it.toString(), AccessToken::class.java)
                                val id = it.optString("id")
                                throw AcknowledgementException(message, apiError, id, token)
                            } else if (it.optBoolean("has_ban")) {
                                throw HasBanException(message, apiError)
                            } else if (it.optBoolean("need_add_meta")) {
                                val name = it.optString("nickname")
                                val name1 = it.optString("nickname")
                                val email = it.optString("email")
                                throw RequireConnectAccountException(message, apiError, name1, email)
                            } else {
                                throw ApiException(apiError?.code?.toInt(), message)
                            }
                        }
                    }
                    // Reached when there is no responseError, or when its message and json are
                    // both null. Each listed code string maps to one exception type, and any other
                    // non-null apiError becomes ApiErrorException, so a response that carries an
                    // apiError never returns data.
                    apiError?.let {
                        when (it.code) {
                            "2100724" -> {
                                // This code path reads no waiting_time from the body, so a fixed
                                // 15 and a null topic are used.
                                throw CountDownException(it.message, it, 15, null)
                            }
                            "2100404", "2100601", "2100602", "2100603", "2100604", "2100801", "2100806", "2100807", "2100808", "2200706", "2200707" -> {
                                throw EmptyListException(it.message, it)
                            }
                            "2300404", "2300900" -> {
                                // let the authenticator react to the rejected token before reporting it
                                authenticator?.onUnauthorized(response.request)
                                throw UnauthorizedException(it.message, it)
                            }
                            "2100721" -> {
                                throw UserSuspendedException(it.message, it)
                            }
                            "9000000" -> {
                                throw DeprecatedException(it.message, it.code)
                            }
                            else -> throw ApiErrorException(it.message, it)
                        }
                    }
                    // Returning data here skips the final throw, so a success envelope whose data
                    // is null falls through to NullResponseException.
                    apiResponse.data?.let { return it }
                } catch (e: JsonSyntaxException) {
                    throw e
                }
            }
        }
        throw NullResponseException()
    }
}
