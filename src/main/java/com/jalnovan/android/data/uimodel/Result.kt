package com.jalnovan.android.data.uimodel

/**
 * The state of a one-shot load.
 */
sealed class Result<out T> {

    fun isLoading(): Boolean = this is Loading

    object Loading : Result<Nothing>()

    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val throwable: Throwable) : Result<Nothing>()
}
