/*
 * Computes a request signature by turning a field map into a key-sorted, URL-encoded query string,
 * signing it with HMAC under the given key bytes, and returning it as Base64. The fields pass
 * through one companion map shared by every caller. generateSignature clears that map, refills it
 * through field, and then calls createSignature, so the clear, fill and sign steps must run in
 * that order. The whole sequence runs under a lock so that concurrent callers cannot mix their
 * fields.
 */
package com.jalnovan.android.app.new_code.utils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okio.ByteString.Companion.toByteString

class GenerateSignatureUtils {

    companion object {

        // -- Main Conf -- //
        private var SIGN_ALGORITHM = "HmacSHA256" // HmacSHA3, HmacSHA512, HmacMD5
        /**
         * Holds the fields of the signature being built; because every caller shares it,
         * generateSignature is synchronized.
         */
        private val fields: MutableMap<String, MutableList<String>> = mutableMapOf<String, MutableList<String>>()

        // -- Public Method -- //
        fun sign(fields: Map<String, String>, signKey: ByteArray): String = generateSignature(fields, signKey)

        @Synchronized
        fun generateSignature(fields: Map<String, String>, signKey: ByteArray): String {
            this.fields.clear()
            for (entry: Map.Entry<String, String> in fields.entries) {
                field(entry.key, entry.value)
            }
            return createSignature(signKey)
        }

        // -- Private Method -- //
        private fun field(name: String, value: String?) {
            if (value == null) {
                return
            }
            // Array fields ("name[]") collect all their values; other fields keep only the latest one
            val values: MutableList<String> = if (name.contains("[]")) {
                this.fields.getOrElse(name) { mutableListOf<String>() }
            } else {
                mutableListOf<String>()
            };
            values.add(value)
            this.fields[name] = values
        }

        private fun createSignature(signKey: ByteArray): String = hmacSHA256(getRequestBodyString(), signKey)

        private fun getRequestBodyString(): String {
            val noEntryYet: AtomicBoolean = AtomicBoolean(true)
            val bodyString: StringBuilder = StringBuilder()
            // Sorting by key makes the string, and so the signature, independent of the input
            // map's iteration order.
            for (field: MutableMap.MutableEntry<String, MutableList<String>> in this.fields.toSortedMap().entries) {
                var counter: Int = 0
                for (_value: String in field.value) {
                    // getAndSet returns true only for the very first value, so '&' goes between
                    // pairs but never at the start; e.g. {b=2, a=x y} gives a=x%20y&b=2.
                    if (!noEntryYet.getAndSet(false)) {
                        bodyString.append("&")
                    }
                    // Each encoded [] receives the index of this value within its key, e.g. ids[]
                    // becomes ids%5B0%5D.
                    bodyString.append(escape(field.key).replace("%5B%5D", "%5B${counter}%5D"))
                    bodyString.append("=")
                    bodyString.append(escape(_value))
                    counter++
                }
            }
            return bodyString.toString()
        }

        private fun escape(content: String): String {
            return try {
                // URLEncoder writes spaces as +, leaves * bare and encodes ~, so these
                // replacements yield %20, %2A and a bare ~.
                URLEncoder.encode(content, "UTF-8")
                        .replace(Regex("\\+"), "%20")
                        .replace(Regex("\\*"), "%2A")
                        .replace(Regex("%7E"), "~")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                // If encoding fails, the raw text is used in the signed string.
                content
            }
        }

        private fun hmacSHA256(requestString: String, signKey: ByteArray): String {
            val keySpec: SecretKeySpec = SecretKeySpec(signKey, SIGN_ALGORITHM)
            val sha256HMAC: Mac
            try {
                sha256HMAC = Mac.getInstance(SIGN_ALGORITHM).apply {
                    init(keySpec)
                }
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalStateException(e)
            } catch (e: InvalidKeyException) {
                throw IllegalStateException(e)
            }
            // toByteArray encodes the string as UTF-8, and the 32-byte HMAC-SHA256 result becomes
            // a 44-character Base64 string.
            val signedData: ByteArray = sha256HMAC.doFinal(requestString.toByteArray())
            return signedData.toByteString(0, signedData.size).base64();
        }

    }

}
