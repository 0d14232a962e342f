package com.jalnovan.android.app.new_code.utils

/**
 * The Authorization value for the app-level calls (app config, token check).
 */
class ApiHeaderUtils {
    companion object {
        /** "Bearer <token>" for a member, else the guest header. */
        fun getAPIHeader(token: String? = null): String = NewAPIUtils.getNewForceAPIHeader(token)
    }
}
