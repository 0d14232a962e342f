package com.jalnovan.android.app.new_code.model

/**
 * The state of a load as the new screens read it: a [status] code, the [error] when it failed,
 * and, for the list's status row, the screen and forum the analytics events name.
 *
 * Codes: -4 no internet, -5 something went wrong, -6 (full-screen) loading, -7 loaded,
 * -8 an action or refresh in progress, -10 / -3 a later page failed (the message tells the row
 * what to show), -11 nothing to show, -12 end of the list (the row shows "more"), -13 idle:
 * waiting for the next page to be asked for.
 */
data class NetworkState(
    val status: Int,
    val error: Throwable? = null,
    val screenName: String? = null,
    val forumId: String? = null
) {
    val code: Int get() = status

    val throwable: Throwable? get() = error

    val message: String? get() = error?.message

    companion object {
        const val STATUS_NO_INTERNET = -4
        const val STATUS_ERROR = -5
        const val STATUS_LOADING = -6
        const val STATUS_LOADED = -7
        const val STATUS_ACTION_LOADING = -8
        const val STATUS_LOAD_MORE_FAILED = -10
        const val STATUS_LOAD_MORE_ERROR = -3
        const val STATUS_NO_DATA = -11
        const val STATUS_END_OF_LIST = -12
        const val STATUS_IDLE = -13

        @JvmField
        val LOADING = NetworkState(STATUS_LOADING)

        @JvmField
        val LOADED = NetworkState(STATUS_LOADED)

        @JvmField
        val ERROR = NetworkState(STATUS_ERROR)

        @JvmField
        val IDLE = NetworkState(STATUS_IDLE)

        @JvmStatic
        fun loading(): NetworkState = LOADING

        @JvmStatic
        fun loaded(): NetworkState = LOADED

        @JvmStatic
        fun success(): NetworkState = LOADED

        @JvmStatic
        fun idle(): NetworkState = IDLE

        @JvmStatic
        fun error(): NetworkState = ERROR

        @JvmStatic
        fun error(message: String?): NetworkState = NetworkState(STATUS_ERROR, Throwable(message))

        @JvmStatic
        fun error(error: Throwable?): NetworkState = NetworkState(STATUS_ERROR, error)

        @JvmStatic
        fun actionLoading(): NetworkState = NetworkState(STATUS_ACTION_LOADING)

        @JvmStatic
        fun refresh(): NetworkState = NetworkState(STATUS_ACTION_LOADING)

        @JvmStatic
        fun noInternet(error: Throwable?): NetworkState = NetworkState(STATUS_NO_INTERNET, error)

        @JvmStatic
        fun noConnection(): NetworkState = NetworkState(STATUS_NO_INTERNET)

        @JvmStatic
        fun noData(): NetworkState = NetworkState(STATUS_NO_DATA)

        @JvmStatic
        fun endOfList(): NetworkState = NetworkState(STATUS_END_OF_LIST)
    }
}
