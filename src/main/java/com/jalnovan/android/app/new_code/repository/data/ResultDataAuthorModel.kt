/*
 * Holds a topic author as parsed by Gson. Every constructor parameter has a default, so a missing
 * id reads 0 and a missing name or avatar reads null.
 */
package com.jalnovan.android.app.new_code.repository.data

import com.google.gson.annotations.SerializedName

/**
 * The author of a topic in the newer services.
 */
data class ResultDataAuthorModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: ResultDataAuthorAvatarModel? = null
) {
    /** The avatar in its sizes. */
    data class ResultDataAuthorAvatarModel(
        @SerializedName("small")
        var small: String?,
        @SerializedName("medium")
        var medium: String?,
        @SerializedName("large")
        var large: String?,
        @SerializedName("original")
        var original: String?
    ) {
        /**
         * Only the medium size serves as the url.
         */
        val url: String? get() = medium
    }
}
