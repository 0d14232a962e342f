package com.jalnovan.android.app.new_code.repository

/**
 * What a view model hears from [JalnovanRepositoryHelper] about one request, told apart by its
 * type code: it started, it answered, it failed (data: the error text; "HTTP 401" when the token
 * is no longer valid) or there is no internet. onRefresh asks it to load again.
 */
interface JalnovanRepositoryHelperInterface {
    fun onRefresh()
    fun onProgress(type: Int, data: Any?)
    fun onSuccess(type: Int, data: Any)
    fun onError(type: Int, isNecessary: Boolean, data: Any?)
    fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?)
}
