/*
 * Builds a nonce by appending a six-digit random number, from 100000 to 999998, to the current
 * epoch seconds.
 */
package com.jalnovan.android.app.new_code.utils

import java.security.SecureRandom

class GenerateNonceUtils {
    companion object{
        private val random = SecureRandom()

        @Synchronized
        fun generateNonce(): String {
            return "" + System.currentTimeMillis() / 1000 + (random.nextInt(899999) + 100000)
        }

    }

}
