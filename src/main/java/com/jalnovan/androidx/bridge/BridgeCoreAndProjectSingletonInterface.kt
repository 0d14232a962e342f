package com.jalnovan.androidx.bridge

/**
 * The app side of the bridge: renews tokens and tells the config version. Its answers to a renewal
 * go to the given [BridgeCoreAndProjectSingletonResultInterface].
 */
interface BridgeCoreAndProjectSingletonInterface {

    fun onSendNewRefreshToken(
        newRefreshToken: String,
        bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface
    )

    fun onSendRefreshToken(
        refreshToken: String,
        newRefreshToken: String,
        bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface
    )

    /**
     * Whether the sprint-4 2021 config version (the non-PHP backend) is in effect.
     */
    fun onSendConfigVersionSprint4Y2021(): Boolean
}
