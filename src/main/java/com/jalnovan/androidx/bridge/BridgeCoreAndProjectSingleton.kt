/*
 * Relays refresh-token calls and the config flag from callers to whichever
 * BridgeCoreAndProjectSingletonInterface was last registered, through the one shared instance from
 * getInstance. Registration must happen first: before it, both token methods drop the call without
 * invoking the result callback, and the config query returns false.
 */
package com.jalnovan.androidx.bridge

class BridgeCoreAndProjectSingleton {


    private var bridgeCoreAndProjectSingletonInterface: BridgeCoreAndProjectSingletonInterface? = null

    /**
     * Replaces any earlier implementation, and nothing here can clear it back to null.
     */
    fun setBridgeCoreAndProjectSingletonInterface(bridgeCoreAndProjectSingletonInterface: BridgeCoreAndProjectSingletonInterface) {
        this.bridgeCoreAndProjectSingletonInterface = bridgeCoreAndProjectSingletonInterface
    }

    fun onBridgeSendNewRefreshToken(newRefreshToken: String, bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface) {
        bridgeCoreAndProjectSingletonInterface?.onSendNewRefreshToken(newRefreshToken, bridgeCoreAndProjectSingletonResultInterface)
    }

    fun onBridgeSendRefreshToken(refreshToken: String, newRefreshToken: String, bridgeCoreAndProjectSingletonResultInterface: BridgeCoreAndProjectSingletonResultInterface) {
        bridgeCoreAndProjectSingletonInterface?.onSendRefreshToken(refreshToken, newRefreshToken, bridgeCoreAndProjectSingletonResultInterface)
    }

    fun onBridgeSendConfigVersionSprint4Y2021(): Boolean {
        return bridgeCoreAndProjectSingletonInterface?.onSendConfigVersionSprint4Y2021() ?: false
    }

    companion object {
        @Synchronized
        fun getInstance(): BridgeCoreAndProjectSingleton {
            return mInstance
        }

        /**
         * Built eagerly when the companion loads, so getInstance only returns it.
         */
        private val mInstance: BridgeCoreAndProjectSingleton = BridgeCoreAndProjectSingleton()
    }
}
