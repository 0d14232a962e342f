package com.jalnovan.androidx.paging

/**
 * The state of a paged load: running, done, or failed with [error]. [LOADING] and [LOADED] are
 * single instances, so states compare with ==.
 */
data class NetworkState private constructor(
    val status: Status,
    val error: Throwable? = null
) {
    val throwable: Throwable? get() = error

    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        @JvmField
        val LOADED = NetworkState(Status.SUCCESS)

        @JvmField
        val LOADING = NetworkState(Status.RUNNING)

        @JvmStatic
        fun loading(): NetworkState = LOADING

        @JvmStatic
        fun loaded(): NetworkState = LOADED

        @JvmStatic
        fun success(): NetworkState = LOADED

        @JvmStatic
        fun error(error: Throwable?): NetworkState = NetworkState(Status.FAILED, error)
    }
}
