package com.jalnovan.androidx.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import com.jalnovan.androidx.app.AppContextHolder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

class ResourceUtils {
    companion object {
        private val appContext: Context
        private val leadingNulPattern = Pattern.compile("^\u0000+")
        private val trailingNulPattern = Pattern.compile("\u0000+$")

        /**
         * Read once when the companion object is first touched, so AppContextHolder must already
         * hold a context before any method here is called.
         */
        init {
            appContext = AppContextHolder.getInstance().getContext()
        }

        fun getDrawableById(res: Int): Drawable {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appContext.resources.getDrawable(res, appContext.theme)
            } else {
                appContext.resources.getDrawable(res)
            }
        }

        fun getIntegerById(res: Int): Int {
            return appContext.resources.getInteger(res)
        }

        fun getDimenById(res: Int): Float {
            return appContext.resources.getDimension(res)
        }

        fun getStringById(res: Int): String {
            return appContext.resources.getString(res)
        }

        fun getStringById(res: Int, txt: String): String {
            return appContext.resources.getString(res, txt)
        }

        fun getColorById(res: Int): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appContext.resources.getColor(res, appContext.theme)
            } else appContext.resources.getColor(res)
        }

        fun getBooleanById(res: Int): Boolean {
            return appContext.resources.getBoolean(res)
        }

        fun getObtainTypedArrayById(res: Int): TypedArray? {
            return appContext.resources.obtainTypedArray(res)
        }

        fun getMD5(s: String): String {
            return try {
                val md = MessageDigest.getInstance("MD5")
                // Kotlin's toByteArray() defaults to UTF-8, so the same text always hashes the
                // same.
                md.update(s.toByteArray())
                val digest = md.digest()
                val sb = StringBuilder()
                val length: Int = digest.size
                for (i in 0 until length) {
                    val b = digest[i]
                    // Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives "ff"
                    // rather than "ffffffff".
                    var hex = Integer.toHexString(b.toInt() and 0xFF)
                    // pad each byte to two hex digits
                    while (hex.length < 2) {
                        // For example, byte 0x0a yields "a" and becomes "0a", keeping the result
                        // at 32 characters for the 16-byte digest.
                        val sb3 = StringBuilder()
                        sb3.append("0").append(hex)
                        hex = sb3.toString()
                    }
                    sb.append(hex)
                }
                sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                // Returns an empty string instead of throwing if MD5 is unavailable.
                e.printStackTrace()
                ""
            }
        }
    }
}
