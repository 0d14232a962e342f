/*
 * Wraps three account-recovery endpoints: finding an account by username, requesting a
 * reset-password email, and submitting a new password with a token. Each method passes callJson
 * from BaseApi an endpoint name, a Params form, the expected response class and the value read
 * from BridgeCoreAndProjectSingleton. It returns the resulting Observable unchanged.
 */
package com.jalnovan.android.data.source.api

import com.google.gson.GsonBuilder
import com.jalnovan.android.data.model.response.ResetPasswordData
import com.jalnovan.android.data.model.response.SearchAccountData
import com.jalnovan.android.data.model.response.SendResetPasswordEmailData
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Passes null for the last two BaseApi arguments, so unlike FollowApi this API is built with no
 * Authenticator.
 */
class AccountApi(client: OkHttpClient, baseUrl: HttpUrl, gsonBuilder: GsonBuilder, signKey: ByteArray) :
        BaseApi(client, baseUrl, gsonBuilder, signKey, null, null) {

    fun searchAccount(username: String): Observable<SearchAccountData> {
        return callJson("search_account",
                Params()
                        .field("username", username),
                SearchAccountData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    fun sendResetPasswordEmail(username: String): Observable<SendResetPasswordEmailData> {
        return callJson("send_reset_password_email",
                Params()
                        .field("username", username),
                SendResetPasswordEmailData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }

    fun resetPassword(
            token: String,
            password: String,
            confirmPassword: String
    ): Observable<ResetPasswordData> {
        // The form sends password and confirmPassword as separate fields, and this method does not
        // compare them itself.
        return callJson("reset_password",
                Params()
                        .field("new_password", password)
                        .field("confirm_password", confirmPassword)
                        .field("token", token),
                ResetPasswordData::class,
            BridgeCoreAndProjectSingleton.getInstance().onBridgeSendConfigVersionSprint4Y2021()
        )
    }
}
