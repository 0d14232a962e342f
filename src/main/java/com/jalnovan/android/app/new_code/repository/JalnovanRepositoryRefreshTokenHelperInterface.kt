package com.jalnovan.android.app.new_code.repository

/**
 * The callbacks of a token renewal request (type 108), in the same form as
 * [JalnovanRepositoryHelperInterface].
 */
interface JalnovanRepositoryRefreshTokenHelperInterface {
    fun onProgress(type: Int, data: Any?)
    fun onSuccess(type: Int, data: Any)
    fun onError(type: Int, isNecessary: Boolean, data: Any?)
    fun onNoInternet(type: Int, isNecessary: Boolean, data: Any?)
}
