/*
 * Hosts implement this to receive a login result code and optional Intent data.
 */
package com.jalnovan.android.apps.ui.authentication

import android.content.Intent

interface LoginResultCallback {
    fun onLoginResult(resultCode: Int, data: Intent?)
}
