package com.jalnovan.android.app.new_code.utils

class ReplaceLettersWithDotsUtils {
    companion object{
        fun getNameBtnGoogle(name: String): String {
            // The name must be non-empty, or substring throws. For example, "abcdef" becomes
            // "(ab●●●f)".
            val firstChar = name.substring(0, 1)
            val restOfName = name.substring(1, name.length)

            // Masks every character of the rest except its first and last
            val maskedRestOfName = restOfName.replace("(?!^).(?!$)".toRegex(), "\u25cf")

            return "($firstChar$maskedRestOfName)"
        }
    }
}
