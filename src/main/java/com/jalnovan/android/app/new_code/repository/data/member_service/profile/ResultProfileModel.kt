/*
 * Gson reads the profile reply into these classes. Unlike the member-status reply, the standing
 * here is a nested UserStatus object and not a bare number, and keys left out keep their defaults.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.profile

import com.google.gson.annotations.SerializedName

/**
 * The signed-in member's profile and standing.
 */
data class ResultProfileModel(
    @SerializedName("success")
    val isSuccess: Boolean = false,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Alias that returns isSuccess unchanged.
     */
    val success: Boolean get() = isSuccess

    data class Data(
        @SerializedName("user_status")
        val userStatus: UserStatus? = null,
        @SerializedName("display_name")
        val displayName: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null
    )

    /**
     * Holds the standing number with its message and detail; any of them is null when the reply
     * omits it.
     */
    data class UserStatus(
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("detail")
        val detail: String? = null
    )
}
