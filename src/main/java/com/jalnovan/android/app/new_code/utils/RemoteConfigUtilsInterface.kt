package com.jalnovan.android.app.new_code.utils

/**
 * The result of [RemoteConfigUtils.fetchDiscount]: whether the app may run, the staging authorization,
 * and the URL to show when the remote config closes the Android app (null when it is open).
 */
interface RemoteConfigUtilsInterface {
    fun onRemoteConfigResult(isEnable: Boolean, stgAuthorization: String, closeUrl: String?)
}
