/*
 * Gson reads the account-settings reply into these classes. Data mixes plain strings with an
 * EmailStatusItem for the e-mail change, while the nickname change comes back as a bare string in
 * nicknameStatus.
 */
package com.jalnovan.android.app.new_code.repository.data.member_service.setting.account.list_status

import com.google.gson.annotations.SerializedName
import com.jalnovan.android.app.new_code.repository.data.model.EmailStatusItem

/**
 * The member's account details and pending changes.
 */
data class ResultListStatusLoginModel(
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
     * The three Boolean flags default to false, so a reply that omits password, facebook or google
     * reads as that sign-in method not being set; the other fields stay null.
     */
    data class Data(
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("email_status")
        val emailStatus: EmailStatusItem? = null,
        @SerializedName("nickname_status")
        val nicknameStatus: String? = null,
        @SerializedName("password")
        val password: Boolean = false,
        @SerializedName("facebook")
        val facebook: Boolean = false,
        @SerializedName("google")
        val google: Boolean = false
    )
}
