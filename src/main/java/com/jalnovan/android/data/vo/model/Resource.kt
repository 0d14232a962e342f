/*
 * Wraps a load's state; the private constructor leaves only the loading, success and error
 * factories, and a refreshing load still shows content.
 */
package com.jalnovan.android.data.vo.model

/**
 * The state of a load: running (maybe a refresh), done with data, or failed.
 */
class Resource<T> private constructor(
    val isLoading: Boolean,
    val data: T?,
    val error: Throwable?
) {
    /**
     * success(null) still counts as success, since only isLoading and error are checked.
     */
    val isSuccess: Boolean get() = !isLoading && error == null

    val isError: Boolean get() = error != null

    val showLoading: Boolean get() = isLoading
    val showRetry: Boolean get() = isError
    /**
     * Set only by loading(); with loading(true), isSuccess is false but showContent is true.
     */
    private var refreshing: Boolean = false

    val showContent: Boolean get() = isSuccess || refreshing

    companion object ResourceFactory {
        /**
         * JvmOverloads gives Java callers a loading() with refreshing false.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> loading(refreshing: Boolean = false): Resource<T> =
            Resource<T>(true, null, null).also { it.refreshing = refreshing }

        @JvmStatic
        fun <T> success(data: T): Resource<T> = Resource(false, data, null)

        @JvmStatic
        fun <T> error(error: Throwable): Resource<T> = Resource(false, null, error)
    }
}
