/*
 * Helpers that read resources through the application context from AppContextHolder, choosing the
 * themed overloads on API 23 and newer. They also compute an MD5 hex digest of a string. Every
 * resource getter shares the one context captured on first use, so values resolve against the
 * application's theme and configuration.
 */
package com.jalnovan.androidx.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import com.jalnovan.android.common.utils.AppContextHolder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

object ResourceUtils {
        private val appContext: Context
        private val leadingNulPattern = Pattern.compile("^\u0000+")
        private val trailingNulPattern = Pattern.compile("\u0000+$")

        /**
         * Read once when the object is first touched, so AppContextHolder must already
         * hold a context before any method here is called.
         */
        init {
            appContext = AppContextHolder.getInstance().getContext()
        }

        fun getDrawable(res: Int): Drawable {
            // Build.VERSION_CODES.M is API 23, where the overload that takes a theme appeared;
            // older releases use the deprecated form with one argument.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appContext.resources.getDrawable(res, appContext.theme)
            } else {
                appContext.resources.getDrawable(res)
            }
        }

        fun getInteger(res: Int): Int {
            return appContext.resources.getInteger(res)
        }

        fun getDimension(res: Int): Float {
            return appContext.resources.getDimension(res)
        }

        fun getString(res: Int): String {
            return appContext.resources.getString(res)
        }

        /**
         * This fills txt into the format arguments of the string resource, as String.format would.
         */
        fun getString(res: Int, txt: String): String {
            return appContext.resources.getString(res, txt)
        }

        fun getColor(res: Int): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appContext.resources.getColor(res, appContext.theme)
            } else appContext.resources.getColor(res)
        }

        fun getBoolean(res: Int): Boolean {
            return appContext.resources.getBoolean(res)
        }

        /**
         * The caller must recycle the returned TypedArray once it has been read.
         */
        fun getTypedArray(res: Int): TypedArray? {
            return appContext.resources.obtainTypedArray(res)
        }

        /**
         * Hashes the UTF-8 bytes of s and returns 32 lowercase hex characters, or an empty string
         * when MD5 is unavailable.
         */
        fun getMD5(s: String): String {
            return try {
                val md = MessageDigest.getInstance("MD5")
                md.update(s.toByteArray())
                val digest = md.digest()
                val sb = StringBuilder()
                val length: Int = digest.size
                for (i in 0 until length) {
                    val b = digest[i]
                    // Masking with 0xFF maps the signed byte to 0..255, so byte -1 gives "ff" and
                    // byte 10 gives "a", which is padded to "0a" below.
                    var hex = Integer.toHexString(b.toInt() and 0xFF)
                    // pad each byte to two hex digits
                    while (hex.length < 2) {
                        val sb3 = StringBuilder()
                        sb3.append("0").append(hex)
                        hex = sb3.toString()
                    }
                    sb.append(hex)
                }
                sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                ""
            }
        }
}
