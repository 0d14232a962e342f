package com.jalnovan.android.app.new_code.utils

import android.util.Patterns

/**
 * Checks the form of an e-mail address before it is sent to the server.
 */
object EmailValidator {

    @JvmStatic
    fun isValid(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
