package com.jalnovan.android.data.util

import android.util.Base64

object Hash {

    // Both branches run the same decoding; a failure in the catch branch propagates to the caller.
    fun decrypt(encrypted: String, pwd: String): ByteArray {
        return try {
            val temp: ByteArray = Base64.decode(encrypted, Base64.NO_WRAP)
            // The outer Base64 text decodes to more Base64 text, trimmed of surrounding whitespace
            // before the next decode.
            val scrambler: ByteArray = Base64.decode(String(temp).trim(), Base64.NO_WRAP)
            val passphrase: ByteArray =
                Base64.decode(String(scrambler).trim().replace(pwd, ""), Base64.NO_WRAP)
            passphrase
        } catch (e: Exception) {
            val temp: ByteArray = Base64.decode(encrypted, Base64.NO_WRAP)
            val scrambler: ByteArray = Base64.decode(String(temp).trim(), Base64.NO_WRAP)
            Base64.decode(String(scrambler).trim().replace(pwd, ""), Base64.NO_WRAP)
        }
    }

}
