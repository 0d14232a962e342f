/*
 * Turns a password into a compact JWT whose only added claim is "payload", signed with HS256
 * through the jjwt builder.
 */
package com.jalnovan.android.app.new_code.utils

import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.HashMap

class JWTGenerateUtils {
    companion object {
        fun generatePassword(password: String): String {
            val claims: MutableMap<String, String> = HashMap()
            claims["payload"] = password
            decoded(generateJWT(claims))
            val retJwt = generateJWT(claims)
            return retJwt
        }


        private fun generateJWT(paramsMap: Map<String, String>): String {
            // The signing key is the UTF-8 bytes of this literal string, and the alg and typ
            // headers are set explicitly alongside the claims.
            val builder = Jwts.builder().signWith(SignatureAlgorithm.HS256, "YOUR_JWT_SECRET".toByteArray())
                .setHeaderParam("alg", "HS256").setHeaderParam("typ", "JWT")
                .addClaims(paramsMap as Map<String, Any>)
            return builder.compact()
        }

        // Splits the token into its parts; the result is not used
        private fun decoded(jwtValue: String) {
            val parts: Array<String> = jwtValue.split("\\.".toRegex()).toTypedArray()
        }
    }
}
