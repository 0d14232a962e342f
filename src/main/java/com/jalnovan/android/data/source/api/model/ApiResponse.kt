package com.jalnovan.android.data.source.api.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every reply of the old API: the payload, or an API error (code and message), or
 * an error that is either a plain message or an object of flags (see [ResponseError]).
 */
class ApiResponse<T>(
    @SerializedName("data")
    val data: T?,
    @SerializedName("api_error")
    val apiError: ApiError?,
    @SerializedName("error")
    val responseError: ResponseError?
)
