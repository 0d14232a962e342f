package com.jalnovan.android.data.source.api

import android.app.Application
import android.os.Handler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalnovan.android.data.model.response.AccessTokenData
import com.jalnovan.android.domain.account.AccountManager
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingleton
import com.jalnovan.androidx.bridge.BridgeCoreAndProjectSingletonResultInterface
import com.jalnovan.androidx.bridge.NewBaseViewModelAndChildInterface
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Hands the APIs the member's tokens and gets them renewed when the server says they expired.
 *
 * A renewal goes through the bridge: the app side (NewBaseViewModel) calls the refresh endpoint and
 * answers through [onVerifyToken] or [onTokenExpire]. The caller (BaseApi, on its own background
 * thread) waits for that answer, at most [REFRESH_WAIT_SECONDS], and then retries once with
 * whatever token the account holds. The renewed tokens are saved to the account.
 *
 * As an okhttp3.Authenticator it renews the token of a request that carries it as a Bearer header
 * and repeats the request once; requests that carry it as a form field are left to BaseApi.
 */
class Authenticator(
    private val application: Application,
    private val accountManager: AccountManager?,
    private val bridge: BridgeCoreAndProjectSingleton
) : okhttp3.Authenticator, BridgeCoreAndProjectSingletonResultInterface {

    private val gson = Gson()

    @Volatile
    private var waiting: CountDownLatch? = null

    /** The access token form fields carry; empty for a guest. */
    fun accessToken(): String = accountManager?.getAccessToken().orEmpty()

    /**
     * The token sent with the Token-Type: node header. The account holds one token pair, which
     * both kinds of call use.
     */
    fun newAccessToken(): String = accountManager?.getToken().orEmpty()

    @Synchronized
    fun refreshAccessToken() {
        val account = accountManager ?: return
        val refreshToken = account.getRefreshToken().orEmpty()
        awaitAnswer { bridge.onBridgeSendRefreshToken(refreshToken, refreshToken, this) }
    }

    @Synchronized
    fun refreshNewAccessToken() {
        val account = accountManager ?: return
        awaitAnswer { bridge.onBridgeSendNewRefreshToken(account.getRefreshToken().orEmpty(), this) }
    }

    /**
     * The server no longer knows the token [request] carried: the account is signed out, unless
     * that token was none (a guest's call) or the account has since changed (a new login). Runs on
     * the main thread, since the account's state is observed there.
     */
    fun onUnauthorized(request: Request) {
        val form = request.body as? FormBody
        val sent = form?.let { f -> (0 until f.size).firstOrNull { f.name(it) == "access_token" }?.let(f::value) } ?: accessToken()
        if (sent.isNotEmpty()) Handler(application.mainLooper).post { if (sent == accessToken()) accountManager?.logout() }
    }

    /** The renewed tokens (AccessTokenData or NewAccessTokenData) come back from the app side. */
    override fun onVerifyToken(data: Any, newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface?) {
        try {
            val json = gson.toJsonTree(data) as? JsonObject
            val account = accountManager
            if (json != null && account != null) {
                // Read by the answer's JSON names, so either answer type fits the account's token
                // data; a refresh token or member the answer does not name is kept. The account
                // holds one token pair, so node tokens stand for it when only they came back.
                if (!json.has("access_token") && json.has("new_access_token")) json.add("access_token", json.get("new_access_token"))
                if (!json.has("refresh_token") && json.has("new_refresh_token")) json.add("refresh_token", json.get("new_refresh_token"))
                if (!json.has("refresh_token")) json.addProperty("refresh_token", account.getRefreshToken())
                if (!json.has("user_id")) json.addProperty("user_id", account.getUserId())
                if (json.has("access_token")) account.saveToken(gson.fromJson(json, AccessTokenData::class.java))
            }
        } finally {
            waiting?.countDown()
        }
    }

    /** The refresh token was refused too: the waiting call goes on with the old token and fails. */
    override fun onTokenExpire() {
        waiting?.countDown()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val header = response.request.header("Authorization") ?: return null
        // One renewal per request: a repeated request that is refused again is given up.
        if (response.priorResponse != null || !header.startsWith("Bearer ") || accountManager == null) return null
        val sent = header.removePrefix("Bearer ").trim()
        synchronized(this) {
            if (sent == newAccessToken()) refreshNewAccessToken()
        }
        val renewed = newAccessToken()
        if (renewed.isEmpty() || renewed == sent) return null
        return response.request.newBuilder().header("Authorization", "Bearer $renewed").build()
    }

    private fun awaitAnswer(ask: () -> Unit) {
        val latch = CountDownLatch(1)
        waiting = latch
        ask()
        latch.await(REFRESH_WAIT_SECONDS, TimeUnit.SECONDS)
        waiting = null
    }

    companion object {
        const val REFRESH_WAIT_SECONDS = 15L
    }
}
