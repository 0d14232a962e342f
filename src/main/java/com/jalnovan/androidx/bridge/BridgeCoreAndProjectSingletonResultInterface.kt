package com.jalnovan.androidx.bridge

/**
 * Receives the outcome of a token renewal asked for through the bridge.
 */
interface BridgeCoreAndProjectSingletonResultInterface {

    /**
     * The renewed tokens: an [AccessTokenData] or a [NewAccessTokenData].
     */
    fun onVerifyToken(data: Any, newBaseViewModelAndChildInterface: NewBaseViewModelAndChildInterface?)

    /**
     * The refresh token was refused or the renewal failed.
     */
    fun onTokenExpire()
}
